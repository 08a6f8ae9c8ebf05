package app.utility

import app.core.JsonFieldUtils.JsonFieldReaders.FieldReader.read
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONObject

/**
 * Reads URL fields of ad JSON.
 */
object UrlResolver {
    object UrlFieldResolver {
        /**
         * The URL in [key], or [default] when the field is absent. A malformed URL is reported and
         * gives [default]; in debug it throws instead.
         */
        fun resolve(
            json: JSONObject,
            key: String,
            default: String?,
            isDebug: Boolean,
            clientErrorController: ClientErrorControllerIf
        ): String? {
            val value = json.read(key) ?: return default
            try {
                URL(value)
                return value
            } catch (exception: MalformedURLException) {
                val message = "Invalid URL in $key: $value"
                if (isDebug) {
                    throw IllegalArgumentException(message, exception)
                }
                clientErrorController.sendClientError(ErrorType.HYPRErrorTypeInvalidURL, message, 2)
                return default
            }
        }
    }
}
