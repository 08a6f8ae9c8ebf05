package com.hyprmx.android.sdk.utility

import android.util.Log

/**
 * Writes the SDK's log lines through android.util.Log.
 */
object HyprMXLog {
    fun e(message: String, throwable: Throwable) {
        Log.e(javaClass.simpleName, message, throwable)
    }
}
