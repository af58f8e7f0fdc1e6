/*
 * Gathers several unrelated callbacks in one object: an extractors factory that yields only a
 * Matroska extractor, a cache key builder, a view scale updater for animations and a failure
 * listener that does nothing. It also holds two static string helpers.
 */
package unnamed

import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.internal.MultiViewUpdateListener

class ExtractorCallbacks() : ExtractorsFactory, CacheKeyFactory, MultiViewUpdateListener.a_2, OnFailureListener {
    override fun a(animation: ValueAnimator, expandedView: View) {
        // Assumes the animator produces Float values. The same value sets both axes, so 0.5 halves
        // the width and height.
        val scale: Float = animation.animatedValue as Float
        expandedView.scaleX = scale
        expandedView.scaleY = scale
    }

    override fun createExtractors(): Array<Extractor> {
        return arrayOf(MatroskaExtractor())
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        // A DataSpec with its own key keeps that key. Otherwise the URI text becomes the key, so
        // equal URIs share cache entries.
        return dataSpec.key ?: dataSpec.uri.toString()
    }

    override fun createExtractors(uri: Uri, headers: Map<String?, List<String?>>): Array<Extractor> {
        return ExtractorFactory.createExtractors(this, uri, headers)
    }

    // Failures are ignored.
    override fun onFailure(exception: Exception) {
    }

    companion object {
        @JvmStatic
        public inline fun joinStrings(capacity: Int, a: String, b: String, c: String, d: String): StringBuilder {
            return StringBuilder(capacity).apply { append(a); append(b); append(c); append(d) }
        }

        @JvmStatic
        public inline fun stateName(state: Int): String = when (state) {
            1 -> "IDLE"
            2 -> "QUEUING"
            3 -> "QUEUED"
            4 -> "RUNNING"
            else -> "null"
        }

    }
}
