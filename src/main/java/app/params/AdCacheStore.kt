package app.params

import java.util.concurrent.ConcurrentHashMap

/**
 * The ads held in memory, by ad id.
 */
class AdCacheStore {
    private val ads = ConcurrentHashMap<String, CachedAd>()

    fun cachedAds(): Map<String, CachedAd> = ads

    fun put(ad: CachedAd) {
        ads[ad.id] = ad
    }
}
