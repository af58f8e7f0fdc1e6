/*
 * Gathers small callback implementations: a Play services task-completion listener, a Facebook
 * feature check, a decelerate interpolator and an AMR-only extractor factory. The companion adds
 * static helpers for inflating views and joining strings.
 */
package unnamed

import android.app.Activity
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.amr.AmrExtractor
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Intrinsics

/**
 * Bundles several small SDK and app callbacks in one class.
 */
class StartupCallbacks : FeatureManager.Callback,
    OnCompleteListener<Any>, Interpolator, ExtractorsFactory {
    companion object {

        @JvmStatic
        fun inflateView(
            activity: Activity,
            layoutRes: Int,
            parent: ViewGroup?,
            attachToRoot: Boolean,
            tag: String
        ): View {
            val view = LayoutInflater.from(activity).inflate(layoutRes, parent, attachToRoot)
            // If inflation returned null, this throws a NullPointerException that carries tag, so
            // callers always receive a non-null View.
            Intrinsics.checkNotNullExpressionValue(view, tag)
            return view
        }

        /**
         * Null arguments are appended as the text "null", so concatStrings(8, "a", null, "b")
         * gives "anullb". The capacity only sizes the initial buffer.
         */
        @JvmStatic
        fun concatStrings(capacity: Int, first: String?, second: String?, third: String?): String =
            StringBuilder(capacity).append(first).append(second).append(third).toString()
    }

    /**
     * Each call returns a new one-element array, so extractors from this factory recognise only
     * AMR streams.
     */
    override fun createExtractors(): Array<Extractor> =
        arrayOf<Extractor>(AmrExtractor())

    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            val result = task.result as String?
        }
    }

    override fun getInterpolation(fraction: Float): Float {
        // The decelerate curve is looked up on every call and evaluated at the fraction,
        // converting from Float to Double and back.
        return Easing.getInterpolator("decelerate").get(fraction.toDouble()).toFloat()
    }

    override fun onCompleted(enabled: Boolean) {
        // A false flag leaves the CAPI manager untouched rather than disabling it.
        if (enabled) AppEventsCAPIManager.enable()
    }
}
