/*
 * Exercises a job's details screen: loading a job and its similar jobs, applying, and calling HR
 * after answering the job's extra questions. It also covers the call feedback that follows,
 * playing an audio or video description, and opening a job from a link. Tests reach the screen in
 * four ways: ProfileRun.open with the JOBID, PAGETYPE and ANSWER_PAGE extras, JobsRun.open, a
 * dashboard home card, or an ACTION_VIEW link. Most checks pair what the screen shows with the
 * last request body the backend recorded for a path.
 */
package com.miderex.hire

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.CallApplyFlow.CallHrFeedbackDialog
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** C1, C2, C5: a job's details with its similar jobs (from a card and from a deep link) and its audio or video description, applying, calling HR (after the job's extra questions). */
@RunWith(RobolectricTestRunner::class)
class JobsDetailsTest {
    @Test
    fun showsDetailsAndSimilarJobsThenApplies() {
        ProfileRun.signIn("9300000001")
        // A normal apply from the details page. These three extras are repeated in JobsReportTest.
        val screen = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "203"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        AppRun.settle(2)
        val texts = AppRun.texts(screen)
        assertTrue(texts.contains("Store Assistant"))
        assertEquals("203", Backend.requests("profile/jobdescription").last().get("JobId").asString)
        assertEquals("203", Backend.requests("profile/similarjobs").last().get("JobId").asString)
        // The message names the expected count: job 203's similar list holds 5 jobs.
        assertEquals("5 other jobs", 5, screen.findViewById<RecyclerView>(R.id.rv_similar_jobs).adapter!!.itemCount)
        assertTrue(texts.contains("Similar jobs"))
        // An apply job offers Apply alone: its Call HR button is hidden with its word.
        assertTrue(texts.contains("Apply") && !texts.contains("Call HR"))

        JobsRun.tap(screen, R.id.tv_apply)
        // Apply sends callhrnew with action Apply for the job shown.
        val sent = Backend.requests("profile/callhrnew").last()
        assertEquals("Apply", sent.get("ActionType").asString)
        assertEquals("203", sent.get("JobId").asString)
        assertTrue(AppRun.screen is JobConfirmationActivity)
        assertTrue(AppRun.texts().contains("Your application has been sent to Metro Retail"))
    }

    @Test
    fun callsHrThenGivesFeedbackOnTheCall() {
        val screen = JobsRun.open("9300000006", "206")
        JobsRun.tap(screen, R.id.rl_call_hr)
        // The job's additional questions come first, and each of them needs an answer.
        val questions = ShadowDialog.getLatestDialog()
        val rows = questions.findViewById<RecyclerView>(R.id.rvReqQues)
        // Only the first question is answered, so submitting is refused with a toast.
        JobsRun.row(rows, 0).findViewById<android.view.View>(R.id.tvAnsYes).performClick()
        questions.findViewById<android.view.View>(R.id.cvTryAgainAdditional).performClick()
        assertEquals("Please answer all the questions.", SignInRun.lastToast())
        // Answering the second question as No completes the set. The saved AdditionalAns is an
        // array of Id and Value pairs in row order, and a call-HR request with action Call Hr is
        // also recorded.
        JobsRun.row(rows, 1).findViewById<android.view.View>(R.id.tvAnsNo).performClick()
        questions.findViewById<android.view.View>(R.id.cvTryAgainAdditional).performClick()
        AppRun.settle(3)
        val answers = Backend.requests("profile/qjobssaveanswers").last()
        assertEquals("206", answers.get("JobId").asString)
        assertEquals("""[{"Id":"1","Value":"Yes"},{"Id":"2","Value":"No"}]""", answers.get("AdditionalAns").toString())
        assertEquals("Call Hr", Backend.requests("profile/callhrnew").last().get("ActionType").asString)
        assertTrue(AppRun.screen is JobConfirmationActivity)
        // BUTTONTYPE "1" marks a confirmation reached through Call HR.
        assertEquals("1", AppRun.screen!!.intent.getStringExtra("BUTTONTYPE"))
        // A call-based job: the call-connect service is asked; the call did not connect, so the feedback sheet opens.
        assertEquals("206", Backend.requests("api/v1/job/checkCallConnected").last().get("job_id").asString)
        // The feedback sheet is already the latest dialog before any time passes.
        val feedback = ShadowDialog.getLatestDialog() as CallHrFeedbackDialog
        // Advancing the main looper by 61 seconds lets a delayed step run. After it,
        // triggerApplicantCall has been sent for 206 and the sheet asks whether the user spoke
        // with HR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        AppRun.settle(1)
        assertEquals("206", Backend.requests("api/v1/job/triggerApplicantCall").last().get("job_id").asString)
        assertTrue(SignInRun.dialogTexts().contains("Did you speak with HR?"))
        // Yes sends call_status 1 and closes the sheet.
        feedback.findViewById<android.view.View>(R.id.rl_yes).performClick()
        AppRun.settle(2)
        assertEquals(1, Backend.requests("api/v1/job/callFeedback").last().get("call_status").asInt)
        assertTrue(!feedback.isShowing)

        // Once the service finds the call connected, the call button leads to the dialer, and back from it to the call's feedback.
        Backend.setCallStatus("206", 1)
        // The finally block sets the status back to 0, so a failing assertion does not leave job
        // 206 marked as connected.
        try {
            val done = AppRun.screen!!
            JobsRun.tap(done, R.id.rl_make_call)
            // The call button sends callhrnew tagged with Page after_apply.
            assertEquals("after_apply", Backend.requests("profile/callhrnew").last().get("Page").asString)
            // The redirect dialog is found among all shown dialogs as the one holding
            // tvStartCallHr, rather than taken as the latest dialog.
            val redirect = ShadowDialog.getShownDialogs().last { it.findViewById<android.view.View>(R.id.tvStartCallHr) != null }
            redirect.findViewById<android.view.View>(R.id.tvStartCallHr).performClick()
            // The call opens the dialer with the HR number as a tel: link, which shows the number
            // without placing the call.
            val dial = shadowOf(done).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:9000000806", dial.dataString)
            // Coming back from the dialer shows the did-you-speak dialog. No plus a reason sends
            // SpeakWithHR "no" along with the reason's text.
            JobsRun.back(done)
            val asked = ShadowDialog.getLatestDialog()
            asked.findViewById<android.view.View>(R.id.ll_no).performClick()
            asked.findViewById<android.widget.RadioGroup>(R.id.rg_reason).check(R.id.rb_role_vacant)
            asked.findViewById<android.view.View>(R.id.tv_submit).performClick()
            AppRun.settle(2)
            val told = Backend.requests("profile/feedback").last()
            assertEquals("no", told.get("SpeakWithHR").asString)
            assertEquals("This role is no longer vacant", told.get("Reason").asString)
        } finally {
            Backend.setCallStatus("206", 0)
        }
    }

    @Test
    fun playsTheAudioOrVideoOfAJobOpenedFromAHomeCard() {
        // Starts from a fresh session, then signs in and opens the dashboard. Six settle rounds
        // let the home cards load.
        DashboardHomeRun.freshSession()
        SignInRun.signedIn("9300000007")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)

        // The audio description plays as the details open (it is short: no time passes); the pause button pauses and resumes it.
        val audio = fromHomeCard(dashboard, "Delivery Executive")
        assertTrue(audio.findViewById<View>(R.id.rl_audio_player).isShown)
        assertFalse(audio.findViewById<View>(R.id.yt_video_player).isShown)
        // The player's data source is the backend's base URL plus the job's audio file path.
        assertEquals(DataSource.toDataSource(Backend.base() + "files/static/job201_audio.wav"), shadowOf(audio.audioPlayer).dataSource)
        assertTrue(audio.audioPlayer.isPlaying)
        val pause = audio.findViewById<View>(R.id.iv_audio_pause)
        // The same button toggles playback: the first click pauses and the second resumes.
        pause.performClick()
        assertFalse(audio.audioPlayer.isPlaying)
        pause.performClick()
        assertTrue(audio.audioPlayer.isPlaying)
        // Returns to the dashboard so the next card's started activity is read from it.
        AppRun.returnTo(dashboard)

        // The video job's details hand its video id to the player, which shows it.
        val video = fromHomeCard(dashboard, "Telecaller (Hindi)")
        assertTrue(video.findViewById<View>(R.id.yt_video_player).isShown)
        assertFalse(video.findViewById<View>(R.id.rl_audio_player).isShown)
        // The video id must appear among the screen's texts. If it does not, the failure message
        // prints them all.
        assertTrue(AppRun.texts(video).toString(), "q7ZtR2vLm0k" in AppRun.texts(video))
        AppRun.returnTo(dashboard)

        // A job with neither shows neither.
        val plain = fromHomeCard(dashboard, "Delivery Partner")
        assertFalse(plain.findViewById<View>(R.id.rl_audio_player).isShown)
        assertFalse(plain.findViewById<View>(R.id.yt_video_player).isShown)
    }

    /** Taps the home card of `jobName` and lets the details' reply come in, with no time passing. */
    private fun fromHomeCard(dashboard: Activity, jobName: String): JobDetailsActivity {
        // Picks the card whose tv_job_name matches exactly among all cv_content views. first
        // throws if none matches.
        DashboardHomeRun.views(dashboard.window.decorView, R.id.cv_content)
            .first { it.findViewById<TextView>(R.id.tv_job_name).text == jobName }.performClick()
        // Opens the activity the dashboard started for that card.
        val details = AppRun.open(shadowOf(dashboard).nextStartedActivity) as JobDetailsActivity
        // Runs up to 150 rounds. While the name is missing, each round idles the main looper and
        // sleeps 20 ms, so at most 3 s of real time pass. Once the name shows, the remaining
        // rounds do nothing. The looper's clock never advances, so delayed tasks do not run.
        repeat(150) { if (jobName !in AppRun.texts(details)) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        return details
    }

    @Test
    fun opensTheJobOfADeepLink() {
        ProfileRun.signIn("9300000002")
        // The link's path ends in job id 204, which the screen sends as JobId. setClass aims the
        // intent straight at the details screen.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://hire.example/jobs/204"))
            .setClass(RuntimeEnvironment.getApplication(), JobDetailsActivity::class.java)
        AppRun.open(link)
        AppRun.settle(3)
        assertEquals("204", Backend.requests("profile/jobdescription").last().get("JobId").asString)
        assertTrue(AppRun.texts().contains("Data Entry Operator"))
    }
}
