/*
 * A horizontal row view that implements the footer's View contract. It adds back and forward
 * buttons, a text and two image views in that order. Button taps go to whichever presenter was
 * last set, and detaching from the window calls that presenter's cleanup. The contract's
 * setMinimumHeight and setBackgroundColor are met by the methods this view inherits from Android's
 * View, not by overrides here.
 */
package app.views

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hyprmx.android.sdk.footer.FooterContract

/**
 * The footer bar: back and forward buttons, a text and two images, in one row. Leaving its window
 * cleans up its presenter.
 */
class FooterViewImpl(context: Context) : LinearLayout(context), FooterContract.View {
    /**
     * Nullable, so taps or a detach that happen before setPresenter are ignored rather than
     * failing.
     */
    private var presenter: FooterContract.Presenter? = null
    val backButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_media_previous) }
    val forwardButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_media_next) }
    val textView = TextView(context)
    val firstImageView = ImageView(context)
    val secondImageView = ImageView(context)

    init {
        // The order of these addView calls fixes the left-to-right order of the row.
        listOf(backButton, forwardButton, textView, firstImageView, secondImageView).forEach { addView(it) }
        backButton.setOnClickListener { presenter?.didTapBack() }
        forwardButton.setOnClickListener { presenter?.didTapForward() }
    }

    fun setPresenter(presenter: FooterContract.Presenter) {
        this.presenter = presenter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called after super, so a presenter that was never set is simply skipped.
        presenter?.cleanup()
    }

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun enableNavigation(enable: Boolean) {
        // Both buttons share one visibility: forward copies the value just given to back.
        backButton.visibility = if (enable) VISIBLE else GONE
        forwardButton.visibility = backButton.visibility
    }

    override fun setText(text: String) {
        textView.text = text
    }

    override fun enableBackNavigation(enable: Boolean) {
        backButton.isEnabled = enable
    }

    override fun enableForwardNavigation(enable: Boolean) {
        forwardButton.isEnabled = enable
    }

    override fun setFirstImage(bitmap: Bitmap, width: Int, height: Int, onTap: () -> Unit) =
        showImage(firstImageView, bitmap, width, height, onTap)

    override fun setSecondImage(bitmap: Bitmap, width: Int, height: Int, onTap: () -> Unit) =
        showImage(secondImageView, bitmap, width, height, onTap)

    private fun showImage(imageView: ImageView, bitmap: Bitmap, width: Int, height: Int, onTap: () -> Unit) {
        imageView.setImageBitmap(bitmap)
        // The sizes become raw layout-parameter values in pixels, so a width of 10 gives a
        // 10-pixel-wide view. Each call replaces any earlier params.
        imageView.layoutParams = LayoutParams(width, height)
        imageView.setOnClickListener { onTap() }
    }
}
