package com.miderex.hire

import android.app.Dialog
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C3, C12: applying to a job with pre-screen questions opens them; an applied job shows in My Jobs. */
@RunWith(RobolectricTestRunner::class)
class JobsPreScreenTest {
    @Test
    fun opensThePreScreenQuestionsBeforeApplying() {
        ProfileRun.signIn("9300000003")
        val jd = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "201"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        jd.findViewById<View>(R.id.tv_apply).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tvStartPrescreen).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.screen is CallHrPreScreenActivity)
        assertTrue(AppRun.texts().contains("Do you own a two-wheeler?"))
        assertEquals("201", Backend.requests("v2/getPrescreenQuestions").last().get("job_id").asString)
    }

    @Test
    fun showsTheAppliedJobInMyJobs() {
        ProfileRun.signIn("9300000004")
        val jd = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "204"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        jd.findViewById<View>(R.id.tv_apply).performClick()
        AppRun.settle(3)
        ProfileRun.open(MyJobDetailActivity::class.java) { putExtra("MY_JOB_ID", "204") }
        assertEquals("204", Backend.requests("profile/jobdetail").last().get("JobId").asString)
        val texts = AppRun.texts()
        assertTrue(texts.contains("Data Entry Operator"))
        assertTrue(texts.contains("Applied"))
    }
}
