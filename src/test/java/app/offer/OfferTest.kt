/*
 * Tests Offer.parse on three things: every field of a web-traffic offer, the offer class chosen
 * for each type with its defaults, and reporting of malformed URLs and broken JSON. The fake
 * controller records each reported error as its type and severity in errors. This lets a test
 * check exactly what was sent.
 */
package app.offer

import app.footer.ImageInfo
import app.utility.ErrorType
import app.utility.Result
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfferTest {
    private val errors = mutableListOf<Pair<ErrorType, Int>>()
    private val clientErrorController = object : ClientErrorControllerIf {
        override fun sendClientError(type: ErrorType, message: String, severity: Int) {
            errors += type to severity
        }
    }

    /**
     * isDebug defaults to false, so a malformed URL is reported rather than thrown unless a test
     * asks otherwise.
     */
    private fun parse(json: String, isDebug: Boolean = false) = Offer.parse(json, isDebug, clientErrorController)

    /**
     * The cast to Success makes a parse failure end the test with a ClassCastException.
     */
    private fun offer(json: String) = (parse(json) as Result.Success).value

    /**
     * The values a sparse offer is expected to get: initiation timeout 8, orientation ANY, webview
     * timeout 1200, no close button, and a default catalog frame URL.
     */
    private fun base(type: String, catalogFrameUrl: String = "http://localhost/embedded_offers/player") =
        BaseOfferData("1", null, null, type, catalogFrameUrl, null, false, 8, Orientation.ANY, 1200, null, null)

    @Test
    fun parsesWebTrafficOfferWithEveryField() {
        val offer = offer(
            """{"id": "1", "type": "web_traffic", "title": "T", "description": "D", "reward_token": "R",
            "catalog_frame_url": "https://ads.test/frame", "show_close_button": true, "webview_timeout": 30,
            "offer_initiation_timeout_in_seconds": 5, "allowed_orientation": "landscape", "user_agent": "UA",
            "cancellation_dialog": {"title": "Leave?", "message": "M", "exit_button": "E", "continue_button": "C"},
            "skip_proscenium": true, "web_traffic_header": {"background_color": "#111111"},
            "footer": {"text": "F", "background_color": "#222222", "min_height": 60,
            "images": [{"image": {"url": "https://ads.test/i", "width": 10, "height": 20, "tap_url": "https://t"}}]}}"""
        ) as WebTrafficOffer
        // Expected to be built from the nested cancellation_dialog object.
        val dialog = CancellationDialog("Leave?", "M", "E", "C")
        assertEquals(
            BaseOfferData("1", "T", "D", "web_traffic", "https://ads.test/frame", "R", true, 5, Orientation.LANDSCAPE, 30, dialog, "UA"),
            offer.baseOfferData
        )
        // skip_thank_you_screen is absent and expected to be false. The header keeps its color
        // string as given.
        assertEquals(listOf(true, false, "#111111"), listOf(offer.skipProscenium, offer.skipThankYouScreen, offer.webTrafficHeader.backgroundColor))
        val footer = offer.footerUIModel
        val image = ImageInfo("https://ads.test/i", 10, 20, "https://t")
        // One image in the array fills firstImage and leaves secondImage null. The footer color
        // stays an unparsed string.
        assertEquals(listOf("F", "#222222", 60, image, null), listOf(footer.text, footer.backgroundColor, footer.minHeight, footer.firstImage, footer.secondImage))
    }

    @Test
    fun eachTypeGivesItsOfferWithDefaults() {
        // A dialog missing three fields does not fail the offer: base has a null dialog, and the
        // MRAID page-ready timeout falls back to 8.
        assertEquals(
            MraidOffer(base("mraid"), 8, "https://ads.test/player"),
            offer("""{"id": "1", "type": "mraid", "preload_player_url": "https://ads.test/player", "cancellation_dialog": {"title": "x"}}""")
        )
        // Type matching is case-sensitive: "MRAID" does not match mraid and gives a plain
        // BaseOfferData.
        assertEquals(base("MRAID"), offer("""{"id": "1", "type": "MRAID"}"""))
        // With no footer, the footer model is expected to be empty but to take its background
        // color from the web-traffic header.
        val webTraffic = offer("""{"id": "1", "type": "web_traffic", "web_traffic_header": {"background_color": "#123456"}}""") as WebTrafficOffer
        assertTrue(webTraffic.footerUIModel.isEmpty)
        assertEquals("#123456", webTraffic.footerUIModel.backgroundColor)
        // None of the lenient cases above, including the partial dialog, may report an error.
        assertEquals(emptyList<Any>(), errors)
    }

    @Test
    fun malformedUrlIsReportedAndGivesDefault() {
        // An invalid catalog_frame_url is replaced by the default and reported once as InvalidURL
        // with severity 2, as UrlResolver does.
        assertEquals(base("other"), offer("""{"id": "1", "type": "other", "catalog_frame_url": "not a url"}"""))
        assertEquals(listOf(ErrorType.HYPRErrorTypeInvalidURL to 2), errors)
    }

    @Test
    fun brokenAdIsReportedAsFailure() {
        // Each case must fail and send exactly one JSONParsingFailure of severity 2. The cases are
        // a missing id, an images entry that is a string, and in debug a malformed URL, which
        // UrlResolver throws for.
        listOf(
            """{"type": "mraid"}""" to false,
            """{"id": "1", "type": "web_traffic", "footer": {"images": ["image"]}}""" to false,
            """{"id": "1", "type": "other", "catalog_frame_url": "not a url"}""" to true
        ).forEach { (json, isDebug) ->
            errors.clear()
            assertTrue(json, parse(json, isDebug) is Result.Failure)
            assertEquals(listOf(ErrorType.HYPRErrorTypeJSONParsingFailure to 2), errors)
        }
    }
}
