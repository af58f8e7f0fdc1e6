package com.miderex.hire

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** C1, C2: a job's details with its similar jobs (from a card and from a deep link), then applying to it. */
@RunWith(RobolectricTestRunner::class)
class JobsDetailsTest {
    @Test
    fun showsDetailsAndSimilarJobsThenApplies() {
        ProfileRun.signIn("9300000001")
        val screen = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "203"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        AppRun.settle(2)
        val texts = AppRun.texts(screen)
        assertTrue(texts.contains("Store Assistant"))
        assertEquals("203", Backend.requests("profile/jobdescription").last().get("JobId").asString)
        assertEquals("203", Backend.requests("profile/similarjobs").last().get("JobId").asString)
        assertEquals("5 other jobs", 5, screen.findViewById<RecyclerView>(R.id.rv_similar_jobs).adapter!!.itemCount)
        assertTrue(texts.contains("Similar jobs"))

        screen.findViewById<android.view.View>(R.id.tv_apply).performClick()
        AppRun.settle(3)
        val sent = Backend.requests("profile/callhrnew").last()
        assertEquals("Apply", sent.get("ActionType").asString)
        assertEquals("203", sent.get("JobId").asString)
        assertTrue(AppRun.screen is JobConfirmationActivity)
        assertTrue(AppRun.texts().contains("Your application has been sent to Metro Retail"))
    }

    @Test
    fun callsHrFromTheDetails() {
        ProfileRun.signIn("9300000006")
        val screen = ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", "204"); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
        screen.findViewById<android.view.View>(R.id.rl_call_hr).performClick()
        AppRun.settle(3)
        assertEquals("Call Hr", Backend.requests("profile/callhrnew").last().get("ActionType").asString)
        assertTrue(AppRun.screen is JobConfirmationActivity)
        assertEquals("1", AppRun.screen!!.intent.getStringExtra("BUTTONTYPE"))
    }

    @Test
    fun opensTheJobOfADeepLink() {
        ProfileRun.signIn("9300000002")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://hire.example/jobs/204"))
            .setClass(RuntimeEnvironment.getApplication(), JobDetailsActivity::class.java)
        AppRun.open(link)
        AppRun.settle(3)
        assertEquals("204", Backend.requests("profile/jobdescription").last().get("JobId").asString)
        assertTrue(AppRun.texts().contains("Data Entry Operator"))
    }
}
