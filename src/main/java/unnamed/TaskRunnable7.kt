/*
 * Runs one of three deferred actions on a target chosen by kind. Kind 0 moves the view read from
 * the target down by its own height, then starts the animator set returned by the target with a
 * listener attached. Kind 1 saves a list of strings as one joined string, and any other kind calls
 * JobConfirmationActivity.runPendingAction.
 */
package unnamed

import com.miderex.hire.jobs.JobConfirmationActivity

class TaskRunnable7(
    private val kind: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val bottomSheet = (this.target as com.google.android.material.search.g).c
                val sheetHeight = bottomSheet.height
                // The offset is applied before the animator starts, so the animation begins from
                // that position.
                bottomSheet.translationY = sheetHeight.toFloat()
                val animatorSet = (this.target as com.google.android.material.search.g).g(true)
                animatorSet.addListener(
                    com.google.android.material.search.e(
                        (this.target as com.google.android.material.search.g)
                    )
                )
                animatorSet.start()
            }
            1 -> {
                val listPrefs = this.target as StringListPrefs
                // Holding the lock on values while joining keeps code that locks the same list
                // from changing it mid-loop.
                synchronized(listPrefs.values) {
                    // Joins all values, each followed by the separator, and stores them under the key
                    listPrefs.prefs.edit()
                        .putString(listPrefs.key, StringBuilder().run {
                            for (s in listPrefs.values) {
                                this.append(s)
                                // Each value is followed by the separator, so ["a", "b"] with ","
                                // is stored as "a,b,".
                                this.append(listPrefs.separator)
                            }
                            this.toString()
                        }).commit()
                }
            }
            else -> {
                (this.target as JobConfirmationActivity).runPendingAction()
            }
        }
    }
}
