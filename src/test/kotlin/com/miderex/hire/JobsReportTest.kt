package com.miderex.hire

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C11: reporting a job from its details lists the reasons to choose from. */
@RunWith(RobolectricTestRunner::class)
class JobsReportTest {
    @Test
    fun listsTheReportReasonsOfAJob() {
        ProfileRun.signIn("9300000005")
        val jd = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "205"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        jd.findViewById<View>(R.id.ll_report).performClick()
        AppRun.settle(2)
        assertEquals("205", Backend.requests("v2/job/getRecruiterReportList").last().get("JobId").asString)
        val reasons = (ShadowDialog.getLatestDialog() as Dialog).findViewById<RecyclerView>(R.id.rv_reports)
        assertEquals(2, reasons.adapter!!.itemCount)
    }
}
