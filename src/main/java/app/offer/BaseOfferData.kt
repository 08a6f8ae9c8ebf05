package app.offer

/**
 * The fields shared by all offers; the offer itself when its type has no fields of its own.
 */
data class BaseOfferData(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val type: String,
    val catalogFrameUrl: String?,
    override val rewardToken: String?,
    override val isShowCloseButton: Boolean,
    override val offerInitiationTimeoutInSeconds: Int,
    override val orientation: Orientation,
    override val webviewTimeout: Int,
    override val cancellationDialog: CancellationDialog?,
    val userAgent: String?
) : Offer
