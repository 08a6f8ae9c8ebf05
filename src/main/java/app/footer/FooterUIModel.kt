/*
 * Holds the text, background color, minimum height and up to two images for an offer's footer,
 * parsed from an optional JSON object. A null object gives a shared empty instance, the only
 * parsed model whose isEmpty is true.
 */
package app.footer

import java.io.Serializable
import org.json.JSONObject

internal class FooterUIModel(
    val text: String? = null,
    val backgroundColor: String? = null,
    val minHeight: Int = 0,
    val firstImage: ImageInfo? = null,
    val secondImage: ImageInfo? = null,
    val isEmpty: Boolean = false
) : Serializable {

    companion object FooterUIModelParser {
        val EMPTY = FooterUIModel(isEmpty = true)

        fun parse(json: JSONObject?): FooterUIModel {
            if (json == null) {
                return FooterUIModel.EMPTY
            }
            var firstImage: ImageInfo? = null
            var secondImage: ImageInfo? = null

            // Only the first two entries of "images" are read, and each must be a JSONObject or
            // the cast throws ClassCastException.
            if (json.has("images")) {
                val images = json.getJSONArray("images")

                firstImage = if (images.length() > 0) {
                    ImageInfo.parse(
                        (images.get(0) as JSONObject).optJSONObject("image")
                    )
                } else {
                    null
                }

                secondImage = if (images.length() > 1) {
                    ImageInfo.parse(
                        (images.get(1) as JSONObject).optJSONObject("image")
                    )
                } else {
                    null
                }
            }
            // The optString calls return "" rather than null for absent keys, and min_height
            // defaults to 51.
            return FooterUIModel(
                json.optString("text"),
                json.optString("background_color"),
                json.optInt("min_height", 51),
                firstImage,
                secondImage
            )
        }

        fun empty(): FooterUIModel {
            return FooterUIModel.EMPTY
        }
    }
}
