/*
 * Gathers small callbacks from several libraries in one class: an extractor factory with no
 * extractors, an accelerate easing curve, a feature check that can turn on purchase auto logging,
 * and an empty year listener. It also holds static helpers for strings and canvas state.
 */
package unnamed

import android.graphics.Canvas
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.fragment.app.Fragment
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.whiteelephant.monthpicker.MonthPickerDialog

// Small callbacks used by several features, plus shared helpers
class MiscCallbacks : FeatureManager.Callback, Interpolator, ExtractorsFactory,
    MonthPickerDialog.OnYearChangedListener {

    // Provides no extractors
    override fun createExtractors(): Array<Extractor> = emptyArray()

    /**
     * The accelerate curve is looked up on every call, and v is mapped through it in double
     * precision before narrowing back to a float.
     */
    override fun getInterpolation(v: Float): Float =
        Easing.getInterpolator("accelerate").get(v.toDouble()).toFloat()

    /**
     * A false result leaves auto logging as it is.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            InAppPurchaseManager.enableAutoLogging()
        }
    }

    // Year changes need no handling
    override fun onYearChanged(year: Int) {
    }


    companion object {
        /**
         * A null text becomes the string "null", so lengthPlus(null, 2) gives 6.
         */
        @JvmStatic
        fun lengthPlus(text: String?, extra: Int): Int = text.toString().length + extra

        /**
         * A null prefix or suffix appears as the word null in the result, and the fragment
         * contributes its toString() text.
         */
        @JvmStatic
        fun concat(prefix: String?, fragment: Fragment?, suffix: String?): String = prefix + fragment + suffix

        /**
         * Restoring to saveCount pops every canvas save made after that count.
         */
        @JvmStatic
        fun restoreCanvas(start: Int, canvas: Canvas, saveCount: Int, end: Int) {
            canvas.restoreToCount(saveCount)
        }
    }
}
