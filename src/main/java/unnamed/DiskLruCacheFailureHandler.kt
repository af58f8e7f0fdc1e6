/*
 * Reacts to an IOException for a DiskLruCache by setting the cache's i field to true; with OkHttp
 * assertions on, the calling thread must hold the cache's monitor or an AssertionError is thrown.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.Util
import okhttp3.internal.cache.DiskLruCache

class DiskLruCacheFailureHandler(private val cache: DiskLruCache) : Function1<IOException, Unit> {
    override fun invoke(it: IOException) {
        if (Util.assertionsEnabled && !Thread.holdsLock(
                cache
            )
        ) {
            throw AssertionError("Thread " + Thread.currentThread().name + " MUST hold lock on " + cache)
        }
        cache.i = true
    }
}
