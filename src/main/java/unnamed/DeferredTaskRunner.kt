/*
 * Runs one deferred action on target, and number selects both the action and the type target is
 * cast to. Numbers 0, 1, 5 and 6 have their own cases, and every other number treats target as a
 * JobConfirmationActivity.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_question_screen.*
import androidx.activity.ComponentActivity
import com.airbnb.lottie.utils.Utils
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import java.io.InputStream

class DeferredTaskRunner(val number: Int, val target: Any) : Runnable {
    override fun run() {
        when (number) {
            0 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            1 -> {
                Utils.closeQuietly(target as InputStream)
            }

            5 -> {
                (target as CallHrPreScreenResultActivity).skipWidget()
            }
            6 -> {
                val activity = target as QuestionsScreenActivity
                // The progress bar follows placeholderCount only while it is below 90. For
                // example, 89 is shown, and at 90 the bar stays unchanged.
                if (activity.placeholderCount < 90) {
                    activity.uploadProgress.progress = activity.placeholderCount
                }
            }
            else -> {
                (target as JobConfirmationActivity).advanceWidget()
            }
        }
    }
}
