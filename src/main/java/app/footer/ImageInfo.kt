package app.footer

import java.io.Serializable
import org.json.JSONObject

/**
 * An image of the footer: where to load it, its size, and the URL a tap on it opens.
 */
internal data class ImageInfo(val url: String, val width: Int, val height: Int, val tapUrl: String) : Serializable {

    companion object {
        fun parse(json: JSONObject?): ImageInfo? = json?.let {
            ImageInfo(it.optString("url"), it.optInt("width"), it.optInt("height"), it.optString("tap_url"))
        }
    }
}
