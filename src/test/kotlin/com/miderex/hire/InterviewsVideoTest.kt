/*
 * Records a video interview answer for job 202 from the interview details screen and checks its
 * upload, then checks that a take cut too short is refused. openQuestions signs in, grants camera,
 * audio and storage, and registers the front camera. It then opens InterviewDetails with the job
 * id, starts the interview and returns the questions screen in front. The upload is checked by the
 * question id in the last videointupload request and by comparing the bytes Backend holds under
 * the screen's submittedUrl.
 */
package com.miderex.hire

import android.Manifest
import android.view.View
import com.miderex.hire.VideoInterview.InterviewDetails
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.customCamera.base.RecordTestVideoActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** D1: a video interview answer recorded with the front camera and uploaded, from the interview's details. */
@RunWith(RobolectricTestRunner::class)
class InterviewsVideoTest {
    /** The questions screen of job 202's video interview, reached from its details as My Jobs opens them. */
    private fun openQuestions(mobile: String): QuestionsScreenActivity {
        ProfileRun.signIn(mobile)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        InterviewsRun.frontCamera()
        // The details screen gets the job id as INTERVIEW_JOB_ID.
        val details = ProfileRun.open(InterviewDetails::class.java) { putExtra("INTERVIEW_JOB_ID", "202") }
        details.findViewById<View>(R.id.llStartInterview).performClick()
        AppRun.settle(3)
        return AppRun.screen as QuestionsScreenActivity
    }

    @Test
    fun recordsAnAnswerAndUploadsIt() {
        val questions = openQuestions("9300000075")
        assertTrue(AppRun.texts().contains("Tell us about yourself."))
        questions.findViewById<View>(R.id.llRecordAnswer).performClick()
        AppRun.settle(1)
        assertTrue(AppRun.screen is RecordTestVideoActivity)
        // Each byte is seven times its index, wrapped by toByte, so index 40 gives 280, stored as
        // 24.
        val video = ByteArray(4096) { (it * 7).toByte() }
        InterviewsRun.recordAnswer(video)
        AppRun.returnTo(questions)
        // The answer is uploaded against question 91.
        assertEquals("91", Backend.requests("profile/videointupload").last().get("VideoQuestionId").asString)
        assertArrayEquals(video, Backend.uploaded(questions.submittedUrl))
        // texts(questions) reads the questions screen itself, which counts one of two answers
        // done.
        assertTrue(AppRun.texts(questions).contains("1 of 2 completed"))
    }

    @Test
    fun aTakeShorterThanTheMinimumIsNotKept() {
        val questions = openQuestions("9300000076")
        questions.findViewById<View>(R.id.llRecordAnswer).performClick()
        AppRun.settle(1)
        val recorder = AppRun.screen as RecordTestVideoActivity
        recorder.findViewById<View>(R.id.llTimeController).performClick()
        // Stopping right after starting lets no time pass, so the take is under the 10-second
        // minimum.
        recorder.findViewById<View>(R.id.llVideoTimer).performClick()
        assertEquals("Please answer for at least 10 seconds", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The recorder stays open after the refusal, so no result is handed back.
        assertTrue(!recorder.isFinishing)
    }
}
