package app.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches bitmaps by URL off the main thread and keeps them by URL, so that each is fetched once.
 */
class ImageCacheManager {
    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    suspend fun getBitmap(url: String): Bitmap? = bitmaps[url] ?: withContext(Dispatchers.IO) {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    }?.also { bitmaps[url] = it }
}
