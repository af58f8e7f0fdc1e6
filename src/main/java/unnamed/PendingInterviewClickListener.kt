/*
 * Handles a tap on one pending interview row. It first copies the row's job name, company, salary
 * and banner into the shared FASTRACK_JOB constants, then branches on the row's isFT value. A
 * value of N logs an event and opens JobConfirmationActivity with the row's job, contact and
 * WhatsApp details as extras. Any other value sets HomeFragment's fastrackMyJobs flag, logs a
 * different event and hands the row to FastackUtility to open its next stage.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.adapters.PendingInterviewAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

// Opens the job confirmation for regular jobs, or the next fastrack stage otherwise
class PendingInterviewClickListener(private val adapter: PendingInterviewAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        var fastrackUtility: FastackUtility

        // These globals are written on every click in both branches, so they hold the most
        // recently tapped row.
        Constants.FASTRACK_JOB.JOBNAME = adapter.items[position].jobName
        Constants.FASTRACK_JOB.JOBCOMP = adapter.items[position].client
        Constants.FASTRACK_JOB.JOBSALARY = adapter.items[position].salaryRange
        Constants.FASTRACK_JOB.JOBBANNER = adapter.items[position].icon

        // Only the exact value N takes the regular job path; every other value goes to the
        // fastrack branch.
        if (adapter.items[position].isFT.equals("N")) {
            CommonActivity.logAnalyticsEvent("MyJob_Pending_Detail", "button", "clicks", adapter.mContext)
            val intent = Intent(adapter.mContext, JobConfirmationActivity::class.java)
            intent.putExtra("RESULT_JOBID", adapter.items[position].jobId)
            intent.putExtra("HRNUM", adapter.items[position].phoneNumber)
            intent.putExtra("WHATSAPPTEXT", adapter.items[position].whatsappTxt)
            intent.putExtra("whatsAppEnable", adapter.items[position].enableWhatsapp)
            intent.putExtra("AppliedSuccessMsg", adapter.items[position].appliedSuccessMessage)
            // BUTTONTYPE is the inverse of enableCall: 1 gives 0, and any other value gives 1.
            if (adapter.items[position].enableCall.equals("1")) {
                intent.putExtra("BUTTONTYPE", "0")
            } else {
                intent.putExtra("BUTTONTYPE", "1")
            }
            adapter.mContext.startActivity(intent)
        } else {
            // The static flag is set before the stage screen opens.
            HomeFragment.fastrackMyJobs = true
            CommonActivity.logAnalyticsEvent("Fastrack_Pending_Interview", "button", "clicks", adapter.mContext)
            // The row's jobId, distance, next_stage and employeeId go in with the adapter's
            // context and two empty strings, and the stage is opened with the label myjob_pending.
            fastrackUtility = FastackUtility(adapter.items[position].jobId, adapter.items[position].distance, adapter.mContext, adapter.items[position].next_stage, "", "", adapter.items[position].employeeId)
            fastrackUtility.openStageActivity("myjob_pending")
        }
    }
}
