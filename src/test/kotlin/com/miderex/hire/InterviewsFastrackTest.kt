/*
 * Walks the fast-track stages of job 202 through the app's own screens. These are the pre-screen
 * question and its result, then the six-step interview checklist. Last comes the offer screen in
 * its selected, waiting, delayed and rejected forms. Each private step helper taps a checklist
 * row, works the dialog or screen it opens and, where a screen opened, returns with
 * AppRun.returnTo. So each helper needs the checklist in front, and completeChecklist runs them in
 * a fixed order. Permissions, the front camera and the recording come from Robolectric shadows and
 * InterviewsRun. Backend records the requests, hands out the Aadhaar OTPs and holds the employer's
 * decision per mobile and job.
 */
package com.miderex.hire

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.miderex.hire.customCamera.base.RecordTestVideoActivity
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.fastrack.FastrackPreScreenResultActivity
import com.miderex.hire.fastrack.FastrackPreScreeningActivity
import com.miderex.hire.fastrack.LanguageTestActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.CustomEdit
import com.miderex.hire.utility.WebViewCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer

/** D2-D4: the fast-track stages of job 202 (pre-screen, interview checklist, offer), opened as FastackUtility opens them. */
@RunWith(RobolectricTestRunner::class)
class InterviewsFastrackTest {
    /**
     * Opens the pre-screen for job 202 with FASTRACK_JOBID and FASTRACK_DISTANCE extras, as the
     * dashboard's start button sends them.
     */
    private fun openPreScreen(mobile: String): FastrackPreScreeningActivity {
        ProfileRun.signIn(mobile)
        val screen = ProfileRun.open(FastrackPreScreeningActivity::class.java) {
            putExtra("FASTRACK_JOBID", "202"); putExtra("FASTRACK_DISTANCE", "3")
        }
        AppRun.settle(2) // the questions come on a second request
        return screen
    }

    /**
     * Camera, audio and storage are granted and the front camera registered before the checklist
     * opens, so the video step later finds them in place.
     */
    private fun openChecklist(mobile: String): FastrackInterviewActivity {
        ProfileRun.signIn(mobile)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        InterviewsRun.frontCamera()
        return ProfileRun.open(FastrackInterviewActivity::class.java) { putExtra("INTERVIEW_ID", "202") }
    }

    /** Taps step `n` of the checklist (0 Aadhaar, 1 PAN, 2 DL, 3 video, 4 questions, 5 language). */
    private fun step(screen: Activity, n: Int) {
        // Clicks the llFastInterview view inside row n of the checklist's rvIntQuestions list.
        ProfileRun.tapRow(screen, R.id.rvIntQuestions, n, R.id.llFastInterview)
        AppRun.settle(1)
    }

    /**
     * Looks only in the most recently shown dialog, so the helpers that use it must run while
     * their dialog is the latest one.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** Types `number` into the Aadhaar / DL entry dialog and taps Verify. */
    private fun enterNumber(number: String) {
        (dialogView(R.id.etAdhValue) as EditText).setText(number)
        dialogView(R.id.llVerifyAdhar).performClick()
        AppRun.settle(2)
    }

    private fun verifyAadhaar(screen: Activity, aadhaar: String) {
        step(screen, 0)
        enterNumber(aadhaar)
        // The !! fails the test if Backend issued no OTP for this number; the loop below puts one
        // character in each of six boxes, so the OTP needs at least six.
        val otp = Backend.lastOtp(aadhaar)!!
        val boxes = intArrayOf(R.id.etOtp11, R.id.etOtp21, R.id.etOtp31, R.id.etOtp41, R.id.etOtp51, R.id.etOtp61)
        for (i in boxes.indices) (dialogView(boxes[i]) as EditText).setText(otp[i].toString())
        dialogView(R.id.llConfirmAdhar).performClick()
        AppRun.settle(2)
    }

    /** The PAN step's form: the card's picture from the gallery, cropped, uploaded, then submitted. */
    private fun uploadPan(screen: Activity) {
        step(screen, 1)
        // The PAN step opens a form screen rather than a dialog, so the form is read from the
        // screen in front.
        val form = AppRun.screen as FastrackCustomFormActivity
        form.findViewById<View>(R.id.llUploadLayout).performClick()
        form.findViewById<View>(R.id.ll_gallery).performClick()
        // The picked picture must be cropped before submit, and InterviewsRun.crop first lets 200
        // ms pass on the main looper.
        ProfileRun.pick(form, ProfileRun.photo("pan.png"))
        InterviewsRun.crop(form)
        form.findViewById<View>(R.id.tvSubmitDetail).performClick()
        AppRun.settle(2)
        AppRun.returnTo(screen)
    }

    private fun answerQuestions(screen: Activity, address: String) {
        step(screen, 4)
        val form = AppRun.screen as FastrackCustomFormActivity
        (form.findViewById<ViewGroup>(R.id.llForm).getChildAt(0) as CustomEdit).editView.setText(address)
        form.findViewById<View>(R.id.tvSubmitDetail).performClick()
        AppRun.settle(2)
        AppRun.returnTo(screen)
    }

    /** The spoken-language step: the recogniser (a device) hears `said`. */
    private fun speak(screen: Activity, said: String) {
        step(screen, 5)
        // The step's intro dialog must be continued before the speaking screen is in front.
        dialogView(R.id.tvContinueForm).performClick()
        AppRun.settle(2)
        // Without the microphone, start asks for it first.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        AppRun.screen!!.findViewById<View>(R.id.llStartSpeaking).performClick()
        // The first click, with the microphone denied, must request RECORD_AUDIO as its first
        // permission.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(AppRun.screen!!).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission now granted, the second click starts the recogniser whose shadow
        // delivers the result below.
        AppRun.screen!!.findViewById<View>(R.id.llStartSpeaking).performClick()
        // One recognition result holding exactly `said`.
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(said)) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        AppRun.settle(2)
        AppRun.returnTo(screen)
    }

    private fun recordVideo(screen: Activity) {
        // The video step's intro dialog leads to RecordTestVideoActivity, where recordAnswer
        // writes 2048 bytes; toByte wraps, so index 128 becomes -128.
        step(screen, 3)
        dialogView(R.id.tvContinueForm).performClick()
        AppRun.settle(1)
        assertTrue(AppRun.screen is RecordTestVideoActivity)
        InterviewsRun.recordAnswer(ByteArray(2048) { it.toByte() })
        AppRun.returnTo(screen)
    }

    /** All six steps of job 202 done through the checklist's screens. */
    private fun completeChecklist(mobile: String): FastrackInterviewActivity {
        val screen = openChecklist(mobile)
        // The Aadhaar number is ten fixed digits plus the mobile's last two, so "9300000072" gives
        // "234567890172", and each test's mobile gets its own number and OTP.
        verifyAadhaar(screen, "2345678901" + mobile.takeLast(2))
        uploadPan(screen)
        step(screen, 2)
        // The DL dialog is held before Verify, so the close below goes to it even if Verify shows
        // another dialog.
        val dl = ShadowDialog.getLatestDialog()
        enterNumber("KA0120230001234")
        dl.findViewById<View>(R.id.ivCloseAdhar).performClick()
        recordVideo(screen)
        answerQuestions(screen, "12 MG Road, Bengaluru")
        speak(screen, "I sold phone plans on calls for a year")
        return screen
    }

    @Test
    fun passingThePreScreenLeadsToTheInterview() {
        // The fast-track job's details offer Get offer, which starts its pre-screen.
        JobsRun.tap(JobsRun.open("9300000070", "202"), R.id.rl_get_offer)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvStartPrescreen).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.screen is FastrackPreScreeningActivity)
        assertTrue(AppRun.texts().contains("Can you speak Hindi fluently?"))
        // A Yes answer passes: it leads to the result screen and sends callhrnew with ActionType
        // "Call Hr".
        JobsRun.answer("Yes")
        assertTrue(AppRun.screen is FastrackPreScreenResultActivity)
        assertEquals("Call Hr", Backend.requests("profile/callhrnew").last().get("ActionType").asString)
        AppRun.screen!!.findViewById<View>(R.id.llProceedInterview).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.screen is FastrackInterviewActivity)
        // Proceeding asks interviewlist for job 202's checklist.
        assertEquals("202", Backend.requests("api/v1/fasttrack/interviewlist").last().get("JobId").asString)
        // Applied now, the details offer Track status.
        assertTrue(JobsRun.open("9300000070", "202").findViewById<View>(R.id.tv_track_status).isShown)
    }

    @Test
    fun aWrongAnswerShowsTheFailedPanel() {
        val screen = openPreScreen("9300000071")
        JobsRun.answer("No")
        // A wrong answer keeps the same pre-screen instance in front rather than opening a result
        // screen.
        assertTrue(AppRun.screen === screen)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llPreScreenFailed).visibility)
        assertTrue(AppRun.texts().contains("You are not eligible for this job"))
    }

    @Test
    fun theCompletedChecklistSubmitsToTheOffer() {
        val screen = completeChecklist("9300000072")
        // Submit is enabled once all six steps are done.
        assertTrue(screen.findViewById<View>(R.id.tvSubmitInterview).isEnabled)
        // The spoken text is expected as the first answer_text of the last interviewdetailsadd
        // request, so the language step sends it.
        assertEquals("I sold phone plans on calls for a year",
            Backend.requests("api/v1/fasttrack/interviewdetailsadd").last().getAsJsonArray("InterviewDetailsJson")[0].asJsonObject.get("answer_text").asString)
        screen.findViewById<View>(R.id.tvSubmitInterview).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.screen is FastrackOfferActivity)
        assertTrue(AppRun.texts().contains("You are selected for Telecaller (Hindi) at BrightCall"))
    }

    @Test
    fun checklistStepsRefuseWrongInput() {
        val screen = openChecklist("9300000073")
        step(screen, 0)
        enterNumber("")
        // An empty Aadhaar number is refused with the blank_aadhaar string as a toast.
        assertEquals(screen.getString(R.string.blank_aadhaar), SignInRun.lastToast())
        dialogView(R.id.ivCloseAdhar).performClick()
        step(screen, 4)
        // The questions form is submitted with the address left empty.
        AppRun.screen!!.findViewById<View>(R.id.tvSubmitDetail).performClick()
        // The message shows for 3 s.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(AppRun.texts().contains("Please enter Your current address"))
        AppRun.returnTo(screen)
        // With steps left undone, submit stays disabled on the checklist.
        assertFalse(screen.findViewById<View>(R.id.tvSubmitInterview).isEnabled)
    }

    @Test
    fun theOfferShowsTheLetterTheWayAndTheHr() {
        completeChecklist("9300000074").findViewById<View>(R.id.tvSubmitInterview).performClick()
        AppRun.settle(3)
        val offer = AppRun.screen as FastrackOfferActivity
        assertTrue(AppRun.texts().containsAll(listOf("Vikram Shah", "Whitefield, Bengaluru")))
        offer.findViewById<View>(R.id.ivDirection).performClick()
        // nextStartedActivity takes the started intent off the shadow's queue, so it is read once
        // here.
        assertEquals(Intent.ACTION_VIEW, shadowOf(offer).nextStartedActivity.action)
        offer.findViewById<View>(R.id.llCallOffer).performClick()
        AppRun.settle(2)
        // Calling from the offer sends callhrnew for job 202.
        assertEquals("202", Backend.requests("profile/callhrnew").last().get("JobId").asString)
        offer.findViewById<View>(R.id.llConfirmLetter).performClick()
        AppRun.settle(2)
        assertTrue(AppRun.screen is WebViewCommon)
        // The offer letter opens in WebViewCommon with a LoadUrl ending in the job id.
        assertTrue(AppRun.screen!!.intent.getStringExtra("LoadUrl")!!.endsWith("/202"))
    }

    /** The employer's other answers: waiting on submit, then a delay and a rejection, each opened from its push. */
    @Test
    fun theOfferFollowsTheEmployersDecision() {
        val mobile = "9640000001"
        val checklist = completeChecklist(mobile)
        // The decision must be set before submit, because the offer screen shows whichever
        // decision Backend holds when it loads.
        Backend.setOfferDecision(mobile, "202", "waiting", "")
        checklist.findViewById<View>(R.id.tvSubmitInterview).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.texts().containsAll(listOf("Your interview is with BrightCall", "48", "BrightCall will answer within 48 hours")))
        // Sets the next decision, then opens PushActivity with the interview-result Type and JobId
        // extras, as a push would. It expects the offer screen in front and returns its texts.
        fun pushed(stage: String, reason: String): List<String> {
            Backend.setOfferDecision(mobile, "202", stage, reason)
            AppRun.open(Intent(RuntimeEnvironment.getApplication(), PushActivity::class.java)
                .putExtra("Type", "FASTRACK_INTERVIEW_RESULT").putExtra("JobId", "202"))
            AppRun.settle(3)
            assertTrue(AppRun.screen is FastrackOfferActivity)
            return AppRun.texts()
        }
        assertTrue(pushed("delay", "").containsAll(listOf("BrightCall needs more time", "Sorry for the wait",
            "We will tell you as soon as BrightCall decides")))
        // A rejection shows the reason given to Backend, together with the job and the other jobs
        // offered.
        assertTrue(pushed("rejected", "Needs a year in sales").containsAll(listOf("Not selected this time",
            "Needs a year in sales", "Telecaller (Hindi) at BrightCall", "Try these jobs instead", "Similar jobs")))
    }
}
