/*
 * Covers the pre-screen that some jobs ask before applying, its result screen, and the My Jobs
 * list. startPreScreen opens a job's details, taps Apply and starts the pre-screen from the pop-up
 * that follows. Tests then answer with JobsRun.answer, one question per call, and check the next
 * screen. The later tests open the dashboard's My Jobs tab, through ll_track or a link, and check
 * its rows, their call and open actions, and the interview question it asks.
 */
package com.miderex.hire

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * C3, C12: applying to a job with pre-screen questions (answered, then the result), an applied job in My Jobs, and
 * My Jobs asking whether the interview of a job whose HR was called happened.
 */
@RunWith(RobolectricTestRunner::class)
class JobsPreScreenTest {
    /** Signs `mobile` in, taps Apply on the details of `jobId` and starts its pre-screen from the pop-up. */
    private fun startPreScreen(mobile: String, jobId: String) {
        // The pop-up must be the latest dialog. Its start button leads to the questions screen
        // once settled.
        JobsRun.tap(JobsRun.open(mobile, jobId), R.id.tv_apply)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tvStartPrescreen).performClick()
        AppRun.settle(3)
    }

    @Test
    fun opensThePreScreenQuestionsBeforeApplying() {
        startPreScreen("9300000003", "201")
        assertTrue(AppRun.screen is CallHrPreScreenActivity)
        assertTrue(AppRun.texts().contains("Do you own a two-wheeler?"))
        // Questions are fetched for the job whose details were opened.
        assertEquals("201", Backend.requests("v2/getPrescreenQuestions").last().get("job_id").asString)

        JobsRun.answer("Yes")
        // The first Yes is saved as option "11". The next question then shows, with the counter
        // texts "2" and " of 2 Questions".
        assertEquals("11", Backend.requests("v2/savePrescreenAnswers").last().get("option").asString)
        assertTrue(AppRun.texts().containsAll(listOf("Do you have a driving licence?", "2", " of 2 Questions")))
        JobsRun.answer("Yes")
        // After the last Yes, the apply is sent with action Apply and the result screen follows.
        assertTrue(AppRun.screen is CallHrPreScreenResultActivity)
        assertEquals("Apply", Backend.requests("profile/callhrnew").last().get("ActionType").asString)
        assertTrue(AppRun.texts().contains("Your application has been sent to Quick Deliveries"))
    }

    @Test
    fun theResultScreenGoesOnThroughItsWidgetsAndSendsTheFeedbackAsGiven() {
        // Both of job 201's questions get Yes, so the pre-screen passes.
        startPreScreen("9300000049", "201")
        JobsRun.answer("Yes")
        JobsRun.answer("Yes")
        val result = AppRun.screen as CallHrPreScreenResultActivity
        // Extra rounds let the result screen's widgets load.
        AppRun.settle(4)
        // The widgets after one the screen does not know (courses) still come: the bulk jobs with Apply to all.
        val content = result.findViewById<ViewGroup>(R.id.ll_dynamic_content)
        // Each child of ll_dynamic_content is one widget. The bulk widget is found by its Apply to
        // all label, and first throws if no child has it.
        val bulk = (0 until content.childCount).map { content.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvApplyAll)?.text == "Apply to all" }
        val applyAll = bulk.findViewById<TextView>(R.id.tvApplyAll)
        val jobs = bulk.findViewById<RecyclerView>(R.id.rvJobsMatching)
        assertTrue(jobs.adapter!!.itemCount > 1)
        // Applying to the last of them leaves Apply to all for the others.
        jobs.scrollToPosition(jobs.adapter!!.itemCount - 1)
        JobsRun.row(jobs, jobs.adapter!!.itemCount - 1).findViewById<View>(R.id.tvApplyText).performClick()
        AppRun.settle(2)
        // A single apply from the bulk list is tagged bulk_apply_single.
        assertEquals("bulk_apply_single", Backend.requests("profile/callhrnew").last().get("Page").asString)
        assertTrue(applyAll.isShown)

        // "No, I did not speak with HR" is sent as no.
        result.findViewById<View>(R.id.cvNo).performClick()
        // No first, then llYes, then submit: the feedback must still carry the no.
        result.findViewById<View>(R.id.llYes).performClick()
        result.findViewById<View>(R.id.llSubmitFeed).performClick()
        AppRun.settle(2)
        // This screen sends "0" for no, while the details flow in JobsDetailsTest sends "no".
        assertEquals("0", Backend.requests("profile/feedback").last().get("SpeakWithHR").asString)
    }

    @Test
    fun aWrongAnswerFailsThePreScreen() {
        startPreScreen("9300000040", "205")
        // No to job 205's question fails the pre-screen.
        JobsRun.answer("No")
        val screen = AppRun.screen as CallHrPreScreenActivity
        assertEquals(View.VISIBLE, screen.llPreScreenFailed.visibility)
        assertTrue(AppRun.texts().contains("You are not eligible for this job"))
        // No question or Submit remains. Any text ending in ? counts as a question.
        assertFalse(AppRun.texts().toString(), AppRun.texts().any { it == "Submit" || it.endsWith("?") })
        // Trying again gives the same answer, now with the cooling period the job check reports.
        JobsRun.tap(screen, R.id.llTryAgain)
        val again = AppRun.screen as CallHrPreScreenActivity
        assertEquals("7 days", again.coolingPeriod)
        assertEquals(View.VISIBLE, again.llPreScreenFailed.visibility)
        assertEquals(View.GONE, again.llTryAgain.visibility)
    }

    @Test
    fun tracksTheAppliedJobsInMyJobs() {
        // The same user applies to 204 and then 203. Track status on the second confirmation opens
        // 203's detail.
        JobsRun.tap(JobsRun.open("9300000004", "204"), R.id.tv_apply)
        JobsRun.tap(JobsRun.open("9300000004", "203"), R.id.tv_apply)
        AppRun.settle(2)
        JobsRun.tap(AppRun.screen!!, R.id.tv_track_status)
        assertTrue(AppRun.screen is MyJobDetailActivity)
        assertEquals("203", Backend.requests("profile/jobdetail").last().get("JobId").asString)
        assertTrue(AppRun.texts().containsAll(listOf("Store Assistant", "Applied")))

        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        JobsRun.tap(dashboard, R.id.ll_track)
        val list = DashboardHomeRun.front(dashboard as DashboardActivity)!!.requireView().findViewById<RecyclerView>(R.id.rvMyJobs)
        // Rows list 204's Data Entry Operator before 203's Store Assistant, which is the order of
        // applying here.
        val names = (0 until list.adapter!!.itemCount).map { JobsRun.row(list, it).findViewById<TextView>(R.id.tv_role_name).text.toString() }
        assertEquals(listOf("Data Entry Operator", "Store Assistant"), names)
        // A card's call icon calls that job's HR.
        JobsRun.row(list, 0).findViewById<View>(R.id.iv_call_icon).performClick()
        // Row 0's call icon dials that job's HR and records callhrnew for 204.
        assertEquals("tel:9000000804", JobsRun.nextOutsideIntent()!!.dataString)
        assertEquals("204", Backend.requests("profile/callhrnew").last().get("JobId").asString)
        // Tapping a card opens that job's tracking page.
        JobsRun.row(list, 1).findViewById<View>(R.id.ll_root).performClick()
        // settle returns the screen now in front, which is the opened job detail.
        val detail = AppRun.settle(2)
        assertTrue(detail is MyJobDetailActivity)
        assertEquals("203", detail!!.intent.getStringExtra("MY_JOB_ID"))
    }

    @Test
    fun myJobsAsksWhetherTheInterviewOfACalledJobHappened() {
        // The applicant id is used below to select this user's interviewfeedback requests.
        val applicant = fgSignIn("9300000041").getData(Constants.APPLICANT_ID)
        // Sends a call-HR action for 204 directly, without the details screen, so My Jobs has a
        // called job to ask about.
        ProfileRun.send(Constants.URLS.JD_CALL_HR, JSONObject().put("JobId", "204").put("ActionType", Constants.CallHr_ActionType.CALL_HR))
        // A link to My Jobs opens that tab first.
        val dashboard = AppRun.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://hire.example/iv"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(4)
        // The question dialog is the last shown dialog that is still showing and holds
        // tvMainQuestion.
        val ask = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tvMainQuestion) != null }
        assertEquals("Did your interview for Data Entry Operator at Metro Retail happen?", ask.findViewById<TextView>(R.id.tvMainQuestion).text.toString())
        ask.findViewById<View>(R.id.llYes).performClick()
        AppRun.settle(2)
        // single() requires exactly one such request from this applicant.
        assertEquals("Yes", fgSent("profile/interviewfeedback", applicant).single().get("InterviewFeedback").asString)

        JobsRun.tap(dashboard, R.id.ll_track)
        val list = DashboardHomeRun.front(dashboard)!!.requireView().findViewById<RecyclerView>(R.id.rvMyJobs)
        // Row 0's status reflects the Yes answer.
        assertEquals("Interview attended", JobsRun.row(list, 0).findViewById<TextView>(R.id.tv_status).text.toString())
        // Exactly one dialog with llYes has been shown, so opening the tab does not ask a second
        // time.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.llYes) != null })
    }
}
