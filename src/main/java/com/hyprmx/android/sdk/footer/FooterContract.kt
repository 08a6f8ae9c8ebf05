/*
 * Interfaces that split the footer into a passive View, a Presenter that drives it, and two narrow
 * presenters. The narrow presenters receive image-URL taps and back/forward taps. The full
 * Presenter extends both narrow ones, so it can receive taps itself.
 */
package com.hyprmx.android.sdk.footer

import android.graphics.Bitmap

/**
 * The contract between the footer bar of a web-traffic offer, its presenter and the presenters
 * that its taps reach.
 */
interface FooterContract {
    interface URLPresenter {
        fun didTapURL(url: String)
    }

    interface NavigationPresenter {
        fun didTapBack()
        fun didTapForward()
    }

    interface Presenter : URLPresenter, NavigationPresenter {
        fun enableBackwardNavigation(enable: Boolean)
        fun enableForwardNavigation(enable: Boolean)
        fun setVisible(visible: Boolean)
        fun cleanup()
    }

    /**
     * setMinimumHeight and setBackgroundColor have the same signatures as Android's View methods,
     * so a View subclass satisfies them without overriding.
     */
    interface View {
        fun setVisible(visible: Boolean)
        fun setMinimumHeight(minHeight: Int)
        fun enableNavigation(enable: Boolean)
        fun setText(text: String)
        fun setBackgroundColor(color: Int)
        fun enableBackNavigation(enable: Boolean)
        fun enableForwardNavigation(enable: Boolean)
        fun setFirstImage(bitmap: Bitmap, width: Int, height: Int, onTap: () -> Unit)
        fun setSecondImage(bitmap: Bitmap, width: Int, height: Int, onTap: () -> Unit)
    }
}
