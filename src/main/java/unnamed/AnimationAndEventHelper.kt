package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.internal.MultiViewUpdateListener
import com.whiteelephant.monthpicker.MonthPickerDialog
import kotlin.jvm.internal.Intrinsics

/**
 * Shared callbacks and small static helpers:
 * 1. a - scales a view by the animator's current value
 * 2. invoke - notifies a player listener that a seek was processed
 * 3. onYearChanged - ignores year changes of the month picker
 */
class AnimationAndEventHelper : ListenerSet.Event<Player.EventListener>, MultiViewUpdateListener.a_2,
    MonthPickerDialog.OnYearChangedListener {

    companion object {
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, value: String, delimiter: Char): String {
            // This mutates builder and returns its entire content. For example, "a," with "b" and
            // ',' returns "a,b,".
            builder.append(value).append(delimiter)
            return builder.toString()
        }

        @JvmStatic
        fun <T> iterateSequence(sequence: Sequence<T>?, sequenceParamName: String, function: Function1<*, *>?, functionParamName: String): Iterator<T> {
            // Both arguments must be non-null; a null one throws, naming the given parameter.
            Intrinsics.checkNotNullParameter(sequence, sequenceParamName)
            Intrinsics.checkNotNullParameter(function, functionParamName)
            return sequence!!.iterator()
        }

        @JvmStatic
        fun colorName(kgColor: Int): String {
            // Values outside 1..3 return the string "null", not a null reference.
            return when (kgColor) {
                1 -> "RED"
                2 -> "GREEN"
                3 -> "BLUE"
                else -> "null"
            }
        }
    }

    override fun a(scaleAnim: ValueAnimator?, scaleAnimView: View) {
        val valueAnimator = scaleAnim as ValueAnimator
        // The animator must produce Float values. The same value on both axes keeps the view's
        // proportions.
        val animatedValue = valueAnimator.getAnimatedValue() as Float
        scaleAnimView.setScaleX(animatedValue)
        scaleAnimView.setScaleY(animatedValue)
    }

    /**
     * A null listener fails the cast.
     */
    override fun invoke(listener: Player.EventListener?) {
        (listener as Player.EventListener).onSeekProcessed()
    }

    override fun onYearChanged(year: Int) {
        // Year changes need no handling here
    }
}
