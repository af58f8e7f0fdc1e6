/*
 * One object serving four unrelated callback roles: it ignores task completion, supplies a
 * FLAC-only extractor list, eases values along the anticipate curve, and switches codeless event
 * tracking on or off as the feature check reports.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import com.google.android.exoplayer2.util.Assertions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ExtractorFactoryHelper : OnCompleteListener<Void>, Interpolator, FeatureManager.Callback, ExtractorsFactory {

    companion object {
        @JvmStatic
        fun buildString(capacity: Int, part1: String, part2: Int, part3: String, part4: Int): String {
            return StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4).toString()
        }
    }

    override fun onComplete(task: Task<Void>) {

    }

    override fun createExtractors(): Array<Extractor> {
        // A new FlacExtractor is created on each call, so every caller gets its own instance.
        return arrayOf(FlacExtractor())
    }

    override fun getInterpolation(value: Float): Float {
        return Easing.getInterpolator("anticipate").get(value.toDouble()).toFloat()
    }

    override fun onCompleted(enabled: Boolean) {
        if(enabled)
            CodelessManager.enable()
        else
            CodelessManager.disable()
    }
}
