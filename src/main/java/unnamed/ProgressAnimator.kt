/*
 * Runs a blocking loop that steps a ProgressBar from 0 to 100, sleeping delayMillis between steps.
 * On reaching 100 it posts a follow-up action to the UI thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ProgressAnimator(
    val progress: Ref.IntRef,
    val progressBar: ProgressBar,
    val context: Context,
    val delayMillis: Long,
    val startTextView: TextView
) : Runnable {
    override fun run() {
        progress.element = 0
        // The loop runs 101 steps, so a 50 ms delay takes about 5 s; progress ends at 101.
        while (progress.element <= 100) {
            progressBar.progress = progress.element
            if (progress.element == 100) {
                context as Activity
                context.runOnUiThread(DeferredActionRunnable2(3, startTextView))
            }
            try {
                Thread.sleep(delayMillis)
            } catch (e: Exception) {
            }
            progress.element++
        }
    }
}
