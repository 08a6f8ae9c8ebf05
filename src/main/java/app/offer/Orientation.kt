package app.offer

/**
 * The orientations an offer may be shown in.
 */
enum class Orientation {
    PORTRAIT, LANDSCAPE, ANY;

    companion object {
        fun fromString(value: String): Orientation = when (value) {
            "portrait" -> PORTRAIT
            "landscape" -> LANDSCAPE
            else -> ANY
        }
    }
}
