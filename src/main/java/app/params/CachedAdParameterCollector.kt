package app.params

import org.json.JSONObject

/**
 * Collects the parameters of the ads in [adCacheStore]; its own parameters are the preloaded ads.
 */
class CachedAdParameterCollector(override val adCacheStore: AdCacheStore) : AdParameterCollector, ParameterSource {
    override suspend fun getParameters(): JSONObject = collectAllPreloadParameters()
}
