package com.hyprmx.android.sdk.analytics

import app.utility.ErrorType

/**
 * Reports client errors; the caller hands it in.
 */
interface ClientErrorControllerIf {
    fun sendClientError(type: ErrorType, message: String, severity: Int)
}
