/*
 * Starts CallHrPreScreenActivity on the start click, using the job id, distance and button type
 * given when constructed. It also sends employeeId, hrNumber and whatsappText, which are read from
 * the fragment only when the click happens.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.utility.StartInterface

class BlockerPrescreenCallHrStartCallBack (private val fragment: HomeNewFragment,private val jobId: String,private val distance: String,private val buttonType: String) :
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
