/*
 * Builds JSON parameters for ads held in the ad cache, either for every cached ad or for one ad
 * id. Implementers must also implement ParameterSource, because every method casts this to reach
 * adCacheStore. The preload variants wrap the array under "preloaded_ads" and leave that key out
 * when the array is empty.
 */
package app.params

import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects parameters for a set of ads
 */
interface AdParameterCollector : ParameterCollectorIf {

    /**
     * Collects parameters for a set of ads
     */
    suspend fun collectAllParameters(): JSONArray {
        val adParameters = JSONArray()
        (this as ParameterSource).adCacheStore.cachedAds().forEach { (_, ad) ->
            adParameters.put(ad.getParameters())
        }
        return adParameters
    }

    /**
     * Collects parameters for a single ad.
     */
    suspend fun collectPreloadParameters(adId: String): JSONObject {
        val params = JSONObject()
        val adParameters: JSONArray = appendParametersFor(adId)
        // With no matching ad, the result is an empty JSONObject rather than one with an empty
        // array.
        if (adParameters.length() != 0) {
            params.put("preloaded_ads", adParameters)
        }
        return params
    }

    /**
     * Collects parameters for a list of ads.
     */
    suspend fun collectAllPreloadParameters(): JSONObject {
        val params = JSONObject()
        val adParameters = collectAllParameters()
        if (adParameters.length() != 0) {
            params.put("preloaded_ads", adParameters)
        }
        return params
    }

    suspend fun appendParametersFor(id: String): JSONArray {
        val adsJsonArray = JSONArray()
        this as ParameterSource
        // An unknown id, or an ad whose parameters are null, yields an empty array.
        this.adCacheStore.cachedAds()[id]?.let {
            it.getParameters()?.let { params ->
                adsJsonArray.put(params)
            }
        }
        return adsJsonArray
    }
}
