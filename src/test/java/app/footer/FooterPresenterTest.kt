/*
 * Robolectric tests of FooterPresenter against a real FooterViewImpl. Each test builds a presenter
 * from footer JSON with show, then checks the view's visibility, height, text, color, images and
 * tap routing. Taps from both fake presenters go into one list, so their order can be compared.
 * Images are a 4x4 PNG in a temp file read through a file URI. They are fetched off the main
 * thread, so tests poll the main looper before checking them.
 */
package app.footer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.utility.ImageCacheManager
import app.views.FooterViewImpl
import com.hyprmx.android.sdk.footer.FooterContract
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.job
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FooterPresenterTest {
    /**
     * Shared by both fake presenters: back and forward taps record words, and URL taps record the
     * URL.
     */
    private val taps = mutableListOf<String>()
    private val urlPresenter = object : FooterContract.URLPresenter {
        override fun didTapURL(url: String) {
            taps += url
        }
    }
    private val navigationPresenter = object : FooterContract.NavigationPresenter {
        override fun didTapBack() {
            taps += "back"
        }

        override fun didTapForward() {
            taps += "forward"
        }
    }
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh view and tap list.
     */
    private val view = FooterViewImpl(RuntimeEnvironment.getApplication())
    /**
     * Deleted when the JVM exits. The pixels don't matter, only that the file decodes as an image.
     */
    private val imageFile = File.createTempFile("footer", ".png").apply {
        deleteOnExit()
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this)
    }

    /**
     * Height is fixed at 8. The default URL points at the temp PNG, and a caller can pass a URL
     * that does not exist.
     */
    private fun image(width: Int, tapUrl: String, url: String = imageFile.toURI().toString()) =
        """{"image": {"url": "$url", "width": $width, "height": 8, "tap_url": "$tapUrl"}}"""

    /**
     * Each call gets a new ImageCacheManager, so no bitmap carries over between shows.
     */
    private fun show(footer: String, enableNavigation: Boolean = true) = FooterPresenter(
        urlPresenter, navigationPresenter, FooterUIModel.parse(JSONObject(footer)), view, enableNavigation, ImageCacheManager()
    )

    /** Runs the main looper until the image is shown, while it is fetched on another thread. */
    private fun awaitImage(imageView: ImageView) {
        // Runs at most 500 rounds of 10 ms, about five seconds. If the image never appears it
        // returns silently and the caller's assertions decide.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (imageView.drawable != null) return
            Thread.sleep(10)
        }
    }

    @Test
    fun showsTextColorAndImages() {
        // With navigation off, the back button is expected to be hidden. min_height 60 and #FF0000
        // are expected as the view's minimum height and red background.
        show("""{"text": "Hello", "background_color": "#FF0000", "min_height": 60, "images": [${image(10, "a")}, ${image(12, "b")}]}""", false)
        awaitImage(view.secondImageView)
        awaitImage(view.firstImageView)
        assertEquals(listOf(View.VISIBLE, 60, View.GONE, "Hello", Color.RED), listOf(view.visibility, view.minimumHeight, view.backButton.visibility, view.textView.text.toString(), (view.background as ColorDrawable).color))
        // Widths 10 and 12 must land on the first and second image views, in array order.
        assertEquals(listOf(10, 12), listOf(view.firstImageView.layoutParams.width, view.secondImageView.layoutParams.width))
    }

    @Test
    fun forwardsTapsToPresenters() {
        // A full URL as tap_url lets the test check that it reaches the URL presenter unchanged.
        show("""{"text": "Hello", "images": [${image(10, "https://ads.test/tap")}]}""")
        awaitImage(view.firstImageView)
        view.backButton.performClick()
        view.forwardButton.performClick()
        view.firstImageView.performClick()
        assertEquals(listOf("back", "forward", "https://ads.test/tap"), taps)
    }

    @Test
    fun laterCallsChangeTheView() {
        // Text of one space is expected to leave the footer hidden; enabling back navigation
        // afterwards is expected to show it.
        val presenter = show("""{"text": " "}""")
        assertEquals(View.GONE, view.visibility)
        presenter.enableBackwardNavigation(true)
        presenter.enableForwardNavigation(false)
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(view.backButton.isEnabled)
        assertFalse(view.forwardButton.isEnabled)
        // An explicit setVisible(false) must hide the footer again even with navigation enabled.
        presenter.setVisible(false)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun blankTextWithImageShowsFooterAndSkipsImageOfWidthZero() {
        // The width-0 image is expected to be skipped, so the width-5 image lands in the second
        // view and the first stays empty. With no background_color, the background is expected to
        // be white.
        show("""{"text": "", "images": [${image(0, "a")}, ${image(5, "b")}]}""")
        awaitImage(view.secondImageView)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(Color.WHITE, (view.background as ColorDrawable).color)
        assertNull(view.firstImageView.drawable)
    }

    @Test
    fun imageThatFailsToLoadIsLeftOutWithoutCrash() {
        // Exceptions escaping on this thread are collected instead of failing the test at once, so
        // the test can assert that none occurred.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        // Appending .missing makes the file URL point nowhere, so the fetch fails and
        // ImageCacheManager returns null.
        val presenter = show("""{"images": [${image(5, "a", "${imageFile.toURI()}.missing")}]}""")
        // Idles the looper until the presenter's coroutine scope has no child jobs left, meaning
        // the failed fetch has finished.
        while (presenter.coroutineContext.job.children.any()) shadowOf(Looper.getMainLooper()).idle()
        // Restores the thread's handler before asserting, so later tests are not affected.
        thread.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(view.firstImageView.drawable)
    }
}
