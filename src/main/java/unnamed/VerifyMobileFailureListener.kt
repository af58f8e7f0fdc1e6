/*
 * Implements the task failure callback with an empty body.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener

class VerifyMobileFailureListener(): OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Failures are ignored here.
    }
}
