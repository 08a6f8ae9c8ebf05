/*
 * Turns a JSON ad description into an Offer, wrapped in a Result. The fields shared by all offers
 * are read into one BaseOfferData. The "type" field then decides the result: an MraidOffer or a
 * WebTrafficOffer wraps that data with extra fields, and any other type returns the base data
 * itself. Parsing exceptions are not rethrown: they are logged, reported through the client error
 * controller and returned as a Result.Failure.
 */
package app.offer

import app.core.JsonFieldUtils.JsonFieldReaders.FieldReader.read
import app.footer.FooterUIModel
import app.utility.ErrorType
import app.utility.Result
import app.utility.UrlResolver.UrlFieldResolver
import app.webtraffic.WebTrafficHeader
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Offer extends Serializable, so every implementation and the models it holds, such as
 * FooterUIModel and CancellationDialog, must be serializable too.
 */
interface Offer : Serializable {
    val id: String
    val type: String
    val title: String?
    val description: String?
    val rewardToken: String?
    val orientation: Orientation
    val webviewTimeout: Int
    val offerInitiationTimeoutInSeconds: Int
    val cancellationDialog: CancellationDialog?
    val isShowCloseButton: Boolean

    companion object OfferParser {
        @JvmOverloads
        fun parse(
            jsonString: String,
            isDebug: Boolean = false,
            clientErrorController: ClientErrorControllerIf
        ): Result<Offer> {
            try {
                val jsonObject = JSONObject(jsonString)

                // The id and type fields are required: getString throws JSONException when a key
                // is missing, and that ends the parse in the JSONException branch.
                val id = jsonObject.getString("id")
                val title = jsonObject.read("title")
                val description = jsonObject.read("description")
                val type = jsonObject.getString("type")
                // When catalog_frame_url is absent, the resolver is given a default path under
                // HyprMXProperties.baseUrl.
                val catalogFrameUrl = UrlFieldResolver.resolve(
                    jsonObject,
                    "catalog_frame_url",
                    "${HyprMXProperties.baseUrl}/embedded_offers/player",
                    isDebug,
                    clientErrorController
                )
                val rewardToken = jsonObject.read("reward_token")
                // Missing fields fall back to defaults: no close button, an 8 second initiation
                // timeout, a 1200 webview timeout and an empty orientation string passed to
                // Orientation.fromString.
                val showCloseButton = jsonObject.optBoolean("show_close_button")
                val offerInitiationTimeout =
                    jsonObject.optInt("offer_initiation_timeout_in_seconds", 8)
                val orientation = Orientation.fromString(jsonObject.optString("allowed_orientation", ""))
                val webviewTimeout = jsonObject.optInt("webview_timeout", 1200)
                val cancellationDialogResult = CancellationDialog.parse(jsonObject.read("cancellation_dialog"))
                // A cancellation dialog that fails to parse does not fail the offer; any result
                // other than Success becomes null.
                val cancellationDialog = (cancellationDialogResult as? Result.Success<CancellationDialog>)?.value
                val userAgent = jsonObject.read("user_agent")

                val baseOfferData = BaseOfferData(
                    id,
                    title,
                    description,
                    type,
                    catalogFrameUrl,
                    rewardToken,
                    showCloseButton,
                    offerInitiationTimeout,
                    orientation,
                    webviewTimeout,
                    cancellationDialog,
                    userAgent
                )

                // The branch is picked by exact match, so a type such as "MRAID" takes the else
                // branch.
                val offer: Offer = when (type) {
                    "mraid" -> {
                        val preloadPlayerUrl = UrlFieldResolver.resolve(
                            jsonObject, "preload_player_url", null, isDebug, clientErrorController
                        )
                        // The page-ready timeout defaults to the initiation timeout; with no such
                        // field and an initiation timeout of 8, it is also 8.
                        val preloadedMraidPageReadyTimeout =
                            jsonObject.optInt("preloaded_mraid_page_ready_timeout", offerInitiationTimeout)

                        MraidOffer(
                            baseOfferData,
                            preloadedMraidPageReadyTimeout,
                            preloadPlayerUrl
                        )
                    }
                    "web_traffic" -> {
                        val skipProscenium = jsonObject.optBoolean("skip_proscenium")
                        val skipThankYouScreen = jsonObject.optBoolean("skip_thank_you_screen")
                        val webTrafficHeaderUiModel = WebTrafficHeader.parse(jsonObject.optJSONObject("web_traffic_header"))
                        var footerUIModel = FooterUIModel.parse(jsonObject.optJSONObject("footer"))
                        // A footer parsed from missing JSON takes the header's background color,
                        // so both bars share one color. A new empty model carries it, leaving the
                        // shared empty model unchanged.
                        if (footerUIModel.isEmpty) {
                            footerUIModel = FooterUIModel(backgroundColor = webTrafficHeaderUiModel.backgroundColor, isEmpty = true)
                        }
                        WebTrafficOffer(
                            baseOfferData,
                            skipProscenium,
                            skipThankYouScreen,
                            webTrafficHeaderUiModel,
                            footerUIModel
                        )
                    }
                    else -> {
                        // Unknown types return the shared fields alone as the Offer.
                        baseOfferData
                    }
                }
                return Result.Success(offer)
            } catch (runtimeException: RuntimeException) {
                // RuntimeException is caught separately from JSONException; both are reported with
                // the same error type and value 2.
                HyprMXLog.e("Exception was thrown parsing Ad: ", runtimeException)
                clientErrorController.sendClientError(
                    ErrorType.HYPRErrorTypeJSONParsingFailure,
                    runtimeException.message!!,
                    2
                )
                // The failure carries code 0 and the original exception.
                return Result.Failure("Runtime exception thrown while parsing ad", 0, runtimeException)
            } catch (jsonException: JSONException) {
                HyprMXLog.e("Exception was thrown parsing Ad: ", jsonException)
                clientErrorController.sendClientError(
                    ErrorType.HYPRErrorTypeJSONParsingFailure,
                    jsonException.message!!,
                    2
                )
                return Result.Failure("JSON Exception thrown while parsing ad", 0, jsonException)
            }
        }
    }
}
