package app.params

import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

/**
 * An ad in the cache; its parameters are what the cache knows of it.
 */
class CachedAd(val id: String) : ParameterCollectorIf {
    override suspend fun getParameters(): JSONObject = JSONObject().put("id", id)
}
