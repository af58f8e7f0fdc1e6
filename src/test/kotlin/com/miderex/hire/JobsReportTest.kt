/*
 * Reports a job from its details screen through two dialogs. The first lists the reasons loaded
 * for the job, and the second shows the chosen reason's fields, whose submit sends the answers.
 * Both tests open job 205 with the same extras and tap ll_report. They differ in which reason row
 * is tapped and in whether its choice must be made by hand.
 */
package com.miderex.hire

import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.dashboard.report.ReportSuccessBottomDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C11: reporting a job from its details: the reasons, a reason's questions, the report sent. */
@RunWith(RobolectricTestRunner::class)
class JobsReportTest {
    @Test
    fun reportsAJobWithAReasonAndItsAnswers() {
        ProfileRun.signIn("9300000005")
        val jd = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "205"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        jd.findViewById<View>(R.id.ll_report).performClick()
        AppRun.settle(2)
        // The reasons are fetched for job 205.
        assertEquals("205", Backend.requests("v2/job/getRecruiterReportList").last().get("JobId").asString)
        val list = ShadowDialog.getLatestDialog() as Dialog
        // Job 205 offers two reasons.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_reports).adapter!!.itemCount)

        ProfileRun.tapRow(list, R.id.rv_reports, 0)
        val fields = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(SignInRun.dialogTexts().contains("Asked for money"))
        val submit = fields.findViewById<View>(R.id.tv_submit)
        // The reason's choice is required: submit stays off until one is picked.
        assertFalse(submit.isEnabled)
        val choices = JobsRun.row(fields.findViewById(R.id.rv_report_fields), 0).findViewById<RadioGroup>(R.id.rg_group)
        // RadioGroup.check takes a view id, so this picks the button whose id is 1.
        choices.check(1)
        assertTrue(submit.isEnabled)
        submit.performClick()
        AppRun.settle(2)
        val sent = Backend.requests("v2/job/saveRecruiterReportList").last()
        assertEquals("205", sent.get("job_id").asString)
        val answers = sent.getAsJsonArray("report_list").map { it.asJsonObject }
        // Each field gives one entry, in order: the chosen option, then an empty value for the
        // unanswered field, both under reason 1.
        assertEquals(listOf("Training fee", ""), answers.map { it.get("option_value").asString })
        assertTrue(answers.all { it.get("report_master_id").asInt == 1 })
        // Submitting closes the fields dialog and shows the success sheet.
        assertFalse(fields.isShowing)
        assertTrue(ShadowDialog.getLatestDialog() is ReportSuccessBottomDialog)
    }

    @Test
    fun aChoiceTheReasonPreselectsIsAnAnswer() {
        ProfileRun.signIn("9300000096")
        val jd = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "205"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        jd.findViewById<View>(R.id.ll_report).performClick()
        AppRun.settle(2)
        // Row 1's reason arrives with its choice already made, so submit is enabled at once and
        // that choice, Salary, is sent.
        ProfileRun.tapRow(ShadowDialog.getLatestDialog() as Dialog, R.id.rv_reports, 1)
        val submit = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit)
        assertTrue(submit.isEnabled)
        submit.performClick()
        AppRun.settle(2)
        assertEquals("Salary", Backend.requests("v2/job/saveRecruiterReportList").last().getAsJsonArray("report_list")[0].asJsonObject.get("option_value").asString)
    }
}
