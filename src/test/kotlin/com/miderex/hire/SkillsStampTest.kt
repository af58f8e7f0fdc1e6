/*
 * Covers what happens after passing a test. For test 601, the completed test screen lists its jobs
 * and links to the certificate. For test 602, the passed screen asks for a rating, and a low one
 * opens a form whose feedback is sent to interviewfeedback. Both tests reach those screens through
 * fgTakeTest and fgCompletedTests.
 */
package com.miderex.hire

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import com.willy.ratingbar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A completed test and its jobs (F14); rating the app after passing one (F15). */
@RunWith(RobolectricTestRunner::class)
class SkillsStampTest {
    @Test
    fun completedTestListsItsJobsAndCertificate() {
        fgSignIn("9600000057")
        fgTakeTest("601")
        // Row 0 of the completed tests list opens the completed test screen.
        fgRow(fgCompletedTests(), 0).performClick()
        val done = AppRun.settle(2)
        assertTrue(done is StampCompletedActivity)
        assertEquals("Hindi calling test", done!!.findViewById<TextView>(R.id.tvTestName).text.toString())
        val jobs = done.findViewById<RecyclerView>(R.id.skillJobRecycler)
        assertEquals(2, jobs.adapter!!.itemCount)
        fgRow(jobs, 1).findViewById<View>(R.id.ll_job_row).performClick()
        val job = AppRun.settle(2)
        assertTrue(job is JobDetailsActivity)
        // The second job row opens the job whose JOBID is "206".
        assertEquals("206", job!!.intent.getStringExtra("JOBID"))

        // The completed screen is opened again from its own intent, because the job screen is now
        // in front.
        AppRun.open(done.intent)
        AppRun.settle(2)!!.findViewById<View>(R.id.llViewCert).performClick()
        val certificate = AppRun.settle(2)
        assertTrue(certificate is SkillCertificateDetailsActivity)
        assertEquals("You earned the Hindi calling test certificate", certificate!!.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun lowRatingAsksWhyAndSendsTheFeedback() {
        fgSignIn("9600000058")
        fgTakeTest("602")
        val passed = AppRun.screen as StampPassedActivity
        // The dimmed overlay with the rating bar is shown as soon as the test is passed.
        assertEquals(View.VISIBLE, passed.findViewById<View>(R.id.bgDim).visibility)
        // Two of five stars: the form for what went wrong.
        val stars = passed.findViewById<ScaleRatingBar>(R.id.ratingBar)
        // With five stars over 500 pixels, x = 150 falls in the second star, and the test expects
        // a rating of 2.0.
        stars.layout(0, 0, 500, 100)
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make one tap on the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 50f, 0))
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150f, 50f, 0))
        assertEquals(View.VISIBLE, passed.findViewById<View>(R.id.llNegativeFeedback).visibility)
        passed.findViewById<EditText>(R.id.etReasonOther).setText("The questions were too short")
        passed.findViewById<View>(R.id.tvNegFeedSubmit).performClick()
        AppRun.settle(2)
        val sent = Backend.requests("profile/interviewfeedback").last()
        // The star count is sent as the string "2.0" in Feedback, with RefType "feedback".
        assertEquals("2.0", sent.get("Feedback").asString)
        assertEquals("feedback", sent.get("RefType").asString)
        // Submitting the form hides the overlay as well.
        assertEquals(View.GONE, passed.findViewById<View>(R.id.bgDim).visibility)
    }
}
