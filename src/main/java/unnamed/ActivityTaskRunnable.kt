/*
 * Runs one of three actions chosen by type, casting context to the object that action needs; any
 * other type does nothing, and a mismatched context throws a ClassCastException.
 */
package unnamed

import android.os.HandlerThread
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.dashboard.DashboardActivity

class ActivityTaskRunnable(private val type: Int, private val context: Any) : Runnable {
    override fun run() {
        when(type) {
            1 -> {
                val handlerThread = context as HandlerThread
                handlerThread.quit()
            }
            2 -> {
                val questionsScreenActivity = context as QuestionsScreenActivity
                questionsScreenActivity.placeholderCount = 0
                // Counts from 0 to 100 inclusive, so 101 tasks are posted about 100 ms apart,
                // blocking the running thread for roughly ten seconds; placeholderCount is reset
                // first so every run starts over.
                while (questionsScreenActivity.placeholderCount <= 100) {
                    questionsScreenActivity.handler.post(DeferredTaskRunner(6, questionsScreenActivity))
                    try {
                        Thread.sleep(100)
                    } catch (e: Exception) {
                        // ignored
                    }
                    questionsScreenActivity.placeholderCount++
                }
            }
            3 -> {
                val dashboardActivity = context as DashboardActivity
                // Resets and hides the progress ring and score before the profile image is shown
                // and its animation starts.
                dashboardActivity.findViewById<ProgressBar>(R.id.cpb_profile).setProgress(0)
                dashboardActivity.findViewById<ProgressBar>(R.id.cpb_profile).setVisibility(View.INVISIBLE)
                dashboardActivity.findViewById<TextView>(R.id.tv_score).setVisibility(View.INVISIBLE)
                dashboardActivity.ivProfile.setVisibility(View.VISIBLE)
                dashboardActivity.profileAnimationStart()
            }
        }
    }

}
