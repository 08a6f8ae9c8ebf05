package app.offer

/**
 * An MRAID offer: the shared fields plus its preload settings.
 */
data class MraidOffer(
    val baseOfferData: BaseOfferData,
    val preloadedMraidPageReadyTimeout: Int,
    val preloadPlayerUrl: String?
) : Offer by baseOfferData
