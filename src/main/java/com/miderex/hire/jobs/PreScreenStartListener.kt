/*
 * Starts CallHrPreScreenActivity when the pre-screen start button is pressed. It passes the job
 * id, distance and button type given at construction, plus HR id, phone and WhatsApp text read
 * from SearchActivity.
 */
package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.utility.StartInterface

// Class to handle the start event of the PreScreen dialog.
class PreScreenStartListener(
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

        // These three are read at click time, so they hold whatever BlockerCallback last stored on
        // the activity.
        intent.putExtra("HrId", activity.employeeId)
        intent.putExtra("HrPhone", activity.hrNumber)
        intent.putExtra("WhatsAppText", activity.whatsAppText)
        activity.startActivity(intent)
    }
}
