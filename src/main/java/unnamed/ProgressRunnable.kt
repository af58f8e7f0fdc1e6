/*
 * Counts the shared progress from 0 to 100 on the calling thread, showing each value and sleeping
 * duration ms per step, so 50 ms takes about 5 s. At 100 it posts an action for startTextView to
 * the UI thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ProgressRunnable(
  val progress: Ref.IntRef,
  val progressBar: ProgressBar,
  val context: Context,
  val duration: Long,
  val startTextView: TextView
) : Runnable {
  override fun run() {
    progress.element = 0
    while (true) {
      val element = progress.element
      if (element > 100) {
        return
      }
      progressBar.progress = element
      if (progress.element == 100) {
        (context as Activity).runOnUiThread(
          MultiActionRunnable2(
            2,
            startTextView
          )
        )
      }
      try {
        Thread.sleep(duration)
      } catch (ex: Exception) {
        // An interrupted wait just moves on to the next step.
      }
      progress.element++
    }
  }
}
