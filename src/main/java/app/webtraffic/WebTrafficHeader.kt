/*
 * Builds a header from JSON. A null object, or a missing or null background_color, gives a null
 * color.
 */
package app.webtraffic

import app.core.JsonFieldUtils.JsonFieldReaders.FieldReader.read
import java.io.Serializable
import org.json.JSONObject

/**
 * The header bar of a web-traffic offer.
 */
data class WebTrafficHeader(val backgroundColor: String?) : Serializable {

    companion object {
        fun parse(json: JSONObject?) = WebTrafficHeader(json?.read("background_color"))
    }
}
