/*
 * When start is pressed, opens CallHrPreScreenActivity for one job. The job id, distance and
 * button type are fixed at construction. The HR id, HR phone and WhatsApp text are read from the
 * fragment at click time, so they carry whatever the fragment holds then.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.utility.StartInterface

class BlockerCallHrStartCallBack (private val fragment: HomeNewFragment,private val jobId: String,private val distance: String,private val buttonType: String) :
    StartInterface {
    override fun onStartButtonClicked() {
        val intent = Intent(fragment.dashboardActivity, CallHrPreScreenActivity::class.java)
        intent.putExtra("FASTRACK_JOBID", jobId)
        intent.putExtra("FASTRACK_DISTANCE", distance)
        intent.putExtra("CALL_BUTTONTYPE", buttonType)
        intent.putExtra("HrId", fragment.employeeId)
        intent.putExtra("HrPhone", fragment.hrNumber)
        intent.putExtra("WhatsAppText", fragment.whatsappText)
        fragment.dashboardActivity.startActivity(intent)
    }

}
