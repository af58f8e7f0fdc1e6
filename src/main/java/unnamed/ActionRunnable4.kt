/*
 * Runnable that picks one of three actions by its integer type code and casts target to the class
 * that action needs. The caller must pair each code with an object of that class, or run throws
 * ClassCastException.
 */
package unnamed

import com.facebook.login.DeviceAuthDialog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.miderex.hire.jobs.JobConfirmationActivity

class ActionRunnable4(val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as DeviceAuthDialog).B()
            }

            // Wraps the initializer in a CriticalSectionTask and passes it to runCriticalSection
            // on d.
            1 -> {
                (target as WorkInitializer).run {
                    d.runCriticalSection(CriticalSectionTask(this))
                }
            }

            else -> {
                (target as JobConfirmationActivity).run {
                    this.showPopupAndStartIfAllowed()
                }
            }
        }
    }

}
