/*
 * Runs a fast-track progress screen on a background thread. It counts a shared progress value from
 * 0 to 200, posts a FastrackProgressUpdate to the UI thread at each step and sleeps delayMs
 * between steps. At 200 it posts a TimeoutRunnable for the start text.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.clevertap.android.sdk.Utils
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.FastrackProgressUpdate
import kotlin.jvm.internal.Ref

class ProgressLoaderRunnable(private val delayMs: Long, private val context: Context, private val hrImage: ImageView, private val progressBar: ProgressBar, private val title: TextView, private val desc: TextView, private val startTextView: TextView, private val dataStore: DataStore, private val progress: Ref.IntRef) : Runnable {
  override fun run() {
    // progress is a shared Ref, so each posted update reads whatever value it holds when it runs,
    // which can be later than the step that posted it.
    progress.element = 0
    while (progress.element <= 200) {
      val fastrackProgressUpdate = FastrackProgressUpdate(this.context, hrImage, title, desc, dataStore, progress)
      Utils.runOnUiThread(fastrackProgressUpdate)
      progressBar.progress = progress.element
      if (progress.element == 200) {
        this.startTextView.also {
          (this.context as Activity).runOnUiThread(TimeoutRunnable(6, it))
        }
      }
      try {
        // Interrupts are swallowed, so the loop always runs all 201 steps (0 through 200), taking
        // about 201 × delayMs in total.
        Thread.sleep(delayMs)
      } catch (exception: Exception) {
      }

      progress.element = progress.element + 1
    }
  }
}
