package com.hyprmx.android.sdk.utility

/**
 * Settings of the SDK that the embedding app may change.
 */
object HyprMXProperties {
    /** The ad server's base URL; a placeholder on this machine, which knows no server. */
    var baseUrl = "http://localhost"
}
