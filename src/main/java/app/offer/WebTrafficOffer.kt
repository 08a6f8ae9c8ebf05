package app.offer

import app.footer.FooterUIModel
import app.webtraffic.WebTrafficHeader

/**
 * A web-traffic offer: the shared fields plus its screens, header and footer.
 */
internal data class WebTrafficOffer(
    val baseOfferData: BaseOfferData,
    val skipProscenium: Boolean,
    val skipThankYouScreen: Boolean,
    val webTrafficHeader: WebTrafficHeader,
    val footerUIModel: FooterUIModel
) : Offer by baseOfferData
