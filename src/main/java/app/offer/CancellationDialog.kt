/*
 * Parses the JSON text of a cancellation dialog into a Result instead of throwing. A null input
 * gives Failure("No cancellation dialog", 0). Text that is not valid JSON, or that lacks any of
 * the four fields, gives Failure with code 0.
 */
package app.offer

import app.utility.Result
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * The dialog that asks a user who closes an ad early whether to leave.
 */
data class CancellationDialog(
    val title: String,
    val message: String,
    val exitButton: String,
    val continueButton: String
) : Serializable {

    companion object {
        /**
         * getString throws JSONException when a key is missing, and the JSONObject constructor
         * throws it for malformed text. So input such as {"title": "x"} ends in the catch block
         * below, with the exception kept as the cause.
         */
        fun parse(json: String?): Result<CancellationDialog> {
            json ?: return Result.Failure("No cancellation dialog", 0)
            return try {
                val dialog = JSONObject(json)
                Result.Success(
                    CancellationDialog(
                        dialog.getString("title"),
                        dialog.getString("message"),
                        dialog.getString("exit_button"),
                        dialog.getString("continue_button")
                    )
                )
            } catch (jsonException: JSONException) {
                Result.Failure("Invalid cancellation dialog", 0, jsonException)
            }
        }
    }
}
