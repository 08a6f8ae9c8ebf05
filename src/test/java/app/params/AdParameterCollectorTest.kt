/*
 * Checks the JSON that CachedAdParameterCollector builds from an AdCacheStore: every cached ad
 * listed under preloaded_ads, or one ad picked by id.
 */
package app.params

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AdParameterCollectorTest {
    private val store = AdCacheStore()
    private val collector = CachedAdParameterCollector(store)

    @Test
    fun collectsParametersOfCachedAds() = runBlocking {
        store.put(CachedAd("a"))
        store.put(CachedAd("b"))
        // getParameters gives collectAllPreloadParameters, and each entry is that ad's own
        // getParameters output.
        assertEquals("""{"preloaded_ads":[{"id":"a"},{"id":"b"}]}""", collector.getParameters().toString())
        assertEquals("""{"preloaded_ads":[{"id":"b"}]}""", collector.collectPreloadParameters("b").toString())
    }

    @Test
    fun noMatchingAdLeavesOutPreloadedAds() = runBlocking {
        // An empty store, or an id with no match, is expected to give {} with no preloaded_ads
        // key, not an empty array.
        assertEquals("{}", collector.getParameters().toString())
        store.put(CachedAd("a"))
        assertEquals("{}", collector.collectPreloadParameters("z").toString())
    }
}
