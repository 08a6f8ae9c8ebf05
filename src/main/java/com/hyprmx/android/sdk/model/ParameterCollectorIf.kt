package com.hyprmx.android.sdk.model

import org.json.JSONObject

/**
 * Something that gives parameters as JSON.
 */
interface ParameterCollectorIf {
    suspend fun getParameters(): JSONObject?
}
