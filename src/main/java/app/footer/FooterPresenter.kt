/*
 * Sets up the footer view once, from a FooterUIModel, when the presenter is created. This covers
 * visibility, minimum height, text, color and image loading. Afterwards it forwards tap events to
 * the optional URL and navigation presenters. Later calls can turn navigation buttons and
 * visibility on or off. Image loading runs in coroutines on the main dispatcher, tied to this
 * presenter's own Job, which cleanup cancels.
 */
package app.footer

import app.core.JsonFieldUtils.JsonFieldReaders.FieldReader.parseColor
import app.utility.ImageCacheManager
import app.views.FooterViewImpl
import com.hyprmx.android.sdk.footer.FooterContract
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The FooterPresenter is responsible for defining the UI and behaviors for the footer based on the
 * FooterUIModel that's passed in.
 */
internal class FooterPresenter(
    private val urlPresenter: FooterContract.URLPresenter?,
    private val navigationPresenter: FooterContract.NavigationPresenter?,
    footerUIModel: FooterUIModel,
    private val footerView: FooterContract.View,
    enableNavigation: Boolean,
    private val imageCacheManager: ImageCacheManager
) : FooterContract.Presenter, CoroutineScope {
    private val job = Job()

    init {
        (footerView as FooterViewImpl).setPresenter(this)
        val text = footerUIModel.text
        // Because && binds tighter than ||, a first image makes the footer visible even when the
        // text is blank; otherwise it needs a non-empty model with non-blank text.
        val isVisible = !footerUIModel.isEmpty && !text.isNullOrBlank() || footerUIModel.firstImage != null
        footerView.setVisible(isVisible)
        footerView.setMinimumHeight(footerUIModel.minHeight)
        footerView.enableNavigation(enableNavigation)

        if (!text.isNullOrBlank()) {
            footerView.setText(text)
        }

        // A blank color string from parsing still reaches parseColor here, since only null is
        // skipped.
        footerUIModel.backgroundColor?.let { backgroundColor: String ->
            footerView.setBackgroundColor(backgroundColor.parseColor())
        }
        // Images with a zero or negative width or height are skipped and never loaded.
        footerUIModel.firstImage?.takeIf { it.height > 0 && it.width > 0 }?.let { firstImage ->
            launch {
                loadFirstImage(firstImage, this@FooterPresenter)
            }
        }
        footerUIModel.secondImage?.takeIf { it.height > 0 && it.width > 0 }?.let { secondImage ->
            launch {
                loadSecondImage(secondImage, this@FooterPresenter)
            }
        }
    }

    override fun didTapBack() {
        navigationPresenter?.didTapBack()
    }

    override fun didTapForward() {
        navigationPresenter?.didTapForward()
    }

    override fun didTapURL(url: String) {
        urlPresenter?.didTapURL(url)
    }

    /**
     * Enabling a button also shows the footer, even if init hid it; disabling leaves visibility as
     * it is.
     */
    override fun enableBackwardNavigation(enable: Boolean) {
        if (enable) {
            footerView.setVisible(true)
        }
        footerView.enableBackNavigation(enable)
    }

    override fun enableForwardNavigation(enable: Boolean) {
        if (enable) {
            footerView.setVisible(true)
        }
        footerView.enableForwardNavigation(enable)
    }

    /**
     * Coroutines started by launch run on the main thread and belong to job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun setVisible(visible: Boolean) {
        footerView.setVisible(visible)
    }

    override fun cleanup() {
        job.cancel()
    }

    private suspend fun loadFirstImage(image: ImageInfo, presenter: FooterContract.URLPresenter) {
        imageCacheManager.getBitmap(image.url)?.let { bitmap ->
            footerView.setFirstImage(bitmap, image.width, image.height) { presenter.didTapURL(image.tapUrl) }
        }
    }

    private suspend fun loadSecondImage(image: ImageInfo, presenter: FooterContract.URLPresenter) {
        imageCacheManager.getBitmap(image.url)?.let { bitmap ->
            footerView.setSecondImage(bitmap, image.width, image.height) { presenter.didTapURL(image.tapUrl) }
        }
    }
}
