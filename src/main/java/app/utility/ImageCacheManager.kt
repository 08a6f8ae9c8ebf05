package app.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches bitmaps by URL off the main thread and keeps them by URL, so that each is fetched once.
 * A bitmap that fails to load is null.
 */
class ImageCacheManager {
    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    suspend fun getBitmap(url: String): Bitmap? = bitmaps[url] ?: withContext(Dispatchers.IO) {
        runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }?.also { bitmaps[url] = it }
}
