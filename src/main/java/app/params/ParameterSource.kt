package app.params

/**
 * Gives an AdParameterCollector the ad cache that it reads.
 */
interface ParameterSource {
    val adCacheStore: AdCacheStore
}
