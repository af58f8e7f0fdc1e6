/*
 * Dismisses the rating dialog when the task completes, whether it succeeded, failed or was
 * cancelled.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.jobs.RatingDialog

class DismissOnCompleteListener(val dialog: RatingDialog) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        dialog.dismiss()
    }
}
