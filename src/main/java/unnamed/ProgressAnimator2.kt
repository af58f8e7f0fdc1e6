/*
 * Counts progress from 0 to 200 inclusive, pausing delayMillis between steps, so 201 steps take
 * about 201 × delayMillis; at 10 ms that is roughly 2 s. Each step posts a
 * LoadProgressbarFastrackRunnable to the UI thread with the shared progress ref. When the count
 * reaches 200, it also posts a DeferredActionRunnable3 for startTextView.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.clevertap.android.sdk.Utils
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.LoadProgressbarFastrackRunnable
import kotlin.jvm.internal.Ref

class ProgressAnimator2(
    private val delayMillis: Long,
    private val context: Context,
    private val ivHrImage: ImageView,
    private val progressBar: ProgressBar,
    private val title: TextView,
    private val desc: TextView,
    private val startTextView: TextView,
    private val dataStore: DataStore,
    private val progress: Ref.IntRef
) : Runnable {
    override fun run() {
        progress.element = 0
        while (progress.element <= 200) {
            Utils.runOnUiThread(
                LoadProgressbarFastrackRunnable(context, ivHrImage, title, desc, dataStore, progress)
            )
            progressBar.setProgress(progress.element)
            if (progress.element == 200) {
                (context as Activity).runOnUiThread(DeferredActionRunnable3(5, startTextView))
            }
            // An interrupted or failed sleep is ignored, and the count still advances.
            try {
                Thread.sleep(delayMillis)
            } catch (e: Exception) {
            }
            progress.element++
        }
    }
}
