/*
 * Opens CallHrPreScreenActivity with the same extras and keys as PreScreenStartListener.
 * BlockerCallback picks it when question check is off, the job is not applied, and a skill test is
 * pending.
 */
package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.utility.StartInterface

// Class to handle the start event of the second PreScreen dialog.
class SearchActivityPendingSkillTestPreScreenStartListener(
    private val activity: SearchActivity,
    private val jobId: String,
    private val distance: String,
    private val buttonType: String
) : StartInterface {

    override fun onStartButtonClicked() {
        // Start the CallHrPreScreenActivity.
        val intent = Intent(activity, CallHrPreScreenActivity::class.java)
        intent.putExtra("FASTRACK_JOBID", jobId)
        intent.putExtra("FASTRACK_DISTANCE", distance)
        intent.putExtra("CALL_BUTTONTYPE", buttonType)

        // Read from the activity at click time rather than passed in, so they reflect the latest
        // stored reply.
        intent.putExtra("HrId", activity.employeeId)
        intent.putExtra("HrPhone", activity.hrNumber)
        intent.putExtra("WhatsAppText", activity.whatsAppText)
        activity.startActivity(intent)
    }
}
