/*
 * A Robolectric run that drives the library the way an app would. It parses a web-traffic offer
 * from a JSON string and mounts a FooterViewImpl in a real activity. It then attaches a
 * FooterPresenter built from the parsed footer, clicks back, and prints the preload parameters of
 * two cached ads. It asserts nothing and fails only if a step throws.
 */
package app

import android.app.Activity
import app.footer.FooterPresenter
import app.offer.Offer
import app.offer.WebTrafficOffer
import app.params.AdCacheStore
import app.params.CachedAd
import app.params.CachedAdParameterCollector
import app.utility.ErrorType
import app.utility.ImageCacheManager
import app.utility.Result
import app.views.FooterViewImpl
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.footer.FooterContract
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A caller of the library, run in Robolectric: it parses a web-traffic offer, shows its footer,
 * taps back, and collects the preload parameters of two cached ads.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * Prints each reported error, so an invalid URL in the offer would show in the output.
     */
    private val clientErrorController = object : ClientErrorControllerIf {
        override fun sendClientError(type: ErrorType, message: String, severity: Int) =
            println("client error: $type $message $severity")
    }
    private val urlPresenter = object : FooterContract.URLPresenter {
        override fun didTapURL(url: String) = println("didTapURL($url)")
    }
    private val navigationPresenter = object : FooterContract.NavigationPresenter {
        override fun didTapBack() = println("didTapBack()")
        override fun didTapForward() = println("didTapForward()")
    }

    @Test
    fun run() {
        // Only id, type, title and footer are given; every other offer field takes whatever
        // default Offer.parse applies.
        val json = """{"id": "offer-1", "type": "web_traffic", "title": "Visit the shop",
            "footer": {"text": "Back to the ad", "background_color": "#336699"}}"""
        val result = Offer.parse(json, clientErrorController = clientErrorController)
        println("Offer.parse: $result")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val footerView = FooterViewImpl(activity).also { activity.setContentView(it) }
        // The double cast throws if parsing failed or did not give a WebTrafficOffer, which ends
        // the run here.
        val footerUIModel = ((result as Result.Success).value as WebTrafficOffer).footerUIModel
        // The presenter is not stored. The back tap below reaches navigationPresenter only through
        // the presenter the view holds after setPresenter.
        FooterPresenter(urlPresenter, navigationPresenter, footerUIModel, footerView, true, ImageCacheManager())
        println("footer shown: ${footerView.isShown}, text: ${footerView.textView.text}")
        print("tap back: ")
        // performClick runs the listener synchronously, so its output lands on the same line after
        // the "tap back: " prefix.
        footerView.backButton.performClick()

        val store = AdCacheStore().apply {
            put(CachedAd("ad-1"))
            put(CachedAd("ad-2"))
        }
        // runBlocking is needed because collectAllPreloadParameters suspends. Both ads should
        // appear under preloaded_ads, as AdParameterCollectorTest checks.
        val parameters = runBlocking { CachedAdParameterCollector(store).collectAllPreloadParameters() }
        println("collectAllPreloadParameters: $parameters")
    }
}
