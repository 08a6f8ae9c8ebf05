package app.core

import android.graphics.Color
import org.json.JSONObject

/**
 * Helpers for reading fields of ad JSON.
 */
object JsonFieldUtils {
    object JsonFieldReaders {
        object FieldReader {
            /** The value of [key] as a string (a nested object as its JSON text), or null when absent or null. */
            fun JSONObject.read(key: String): String? = if (isNull(key)) null else get(key).toString()

            /** A "#RRGGBB" or "#AARRGGBB" color; a string that is not a color gives white. */
            fun String.parseColor(): Int = runCatching { Color.parseColor(this) }.getOrDefault(Color.WHITE)
        }
    }
}
