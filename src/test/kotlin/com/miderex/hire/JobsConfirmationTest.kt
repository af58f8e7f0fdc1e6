/*
 * Drives the confirmation screen shown after applying to job 203 and checks what it shows and what
 * it sends. Every test starts with applied(), which opens the job's details for its own mobile,
 * taps Apply and waits for the confirmation. Views are then read from ll_dynamic_content through
 * widgets(). The checks compare the screen's own bulkJobsArr with the request bodies the backend
 * recorded, so the list the screen holds and the ids it sent must match in both content and order.
 */
package com.miderex.hire

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.RatingDialog
import com.miderex.hire.standin.Backend
import com.willy.ratingbar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C8, C9, C10: the next steps shown after applying, applying to all relevant jobs, rating the app. */
@RunWith(RobolectricTestRunner::class)
class JobsConfirmationTest {
    /** Applies to the store assistant job and lets the confirmation's widgets load. */
    private fun applied(mobile: String): JobConfirmationActivity {
        // Opens the details of job 203 for this mobile. The confirmation appears only after the
        // Apply tap and the settle below.
        val jd = JobsRun.open(mobile, "203")
        JobsRun.tap(jd, R.id.tv_apply)
        // Three settle rounds let the widget list and the lists it triggers reply before the
        // screen is read. The cast throws if Apply did not lead to the confirmation.
        AppRun.settle(3)
        return AppRun.screen as JobConfirmationActivity
    }

    /** The shown views with this id among the confirmation's widgets. */
    private fun widgets(screen: JobConfirmationActivity, id: Int) =
        DashboardHomeRun.views(screen.findViewById(R.id.ll_dynamic_content), id)

    @Test
    fun showsTheNextStepsAfterApplying() {
        val screen = applied("9300000046")
        // The widget list is requested for the job just applied to.
        assertEquals("203", Backend.requests("profile/widgetcontrollist").last().get("JobId").asString)
        val texts = AppRun.texts()
        assertTrue(texts.contains("Your application has been sent to Metro Retail"))
        assertTrue(texts.contains("Jobs matching your profile"))
        // Relevant jobs, then similar ones that leave the relevant ones out.
        val lists = widgets(screen, R.id.rv_bulk_jobs).map { it as RecyclerView }.filter { it.adapter != null }
        // The relevant list is fetched for job 203. Only recycler views with an adapter count, and
        // the first of them must hold more than one job.
        val relevant = Backend.requests("profile/relevantjobs").last()
        assertEquals("203", relevant.get("JobId").asString)
        assertTrue(lists.first().adapter!!.itemCount > 1)
        val similar = Backend.requests("profile/similarjobs").last()
        assertEquals("after_apply", similar.get("Type").asString)
        // SimilarJobIds must equal the ids in bulkJobsArr, in order, joined by commas with no
        // spaces. For example, ids 204 and 205 give "204,205".
        assertEquals(screen.bulkJobsArr.joinToString(",") { it.jobId }, similar.get("SimilarJobIds").asString)
        // The profile fetch is tagged with the page it came from.
        assertEquals("job_confirmation", Backend.requests("v2/getProfile").last().get("page_source").asString)
        assertTrue(texts.contains("Update your profile to improve your score and more chances of getting a job"))
    }

    @Test
    fun appliesToAllRelevantJobsAtOnce() {
        val screen = applied("9300000047")
        // The count is taken before the click, because the success text must name how many jobs
        // were in the list.
        val count = screen.bulkJobsArr.size
        // More than one tv_bulk_apply_all may be shown. The one whose text reads Apply to all is
        // picked, and first throws if none does.
        val all = widgets(screen, R.id.tv_bulk_apply_all).first { (it as TextView).text == "Apply to all" }
        all.performClick()
        AppRun.settle(2)
        val sent = Backend.requests("profile/applybulkwidgetjob").last()
        assertEquals("203", sent.get("ParentJobId").asString)
        // JobId carries all the bulk ids joined by commas, and ParentJobId carries 203.
        assertEquals(screen.bulkJobsArr.joinToString(",") { it.jobId }, sent.get("JobId").asString)
        assertTrue(AppRun.texts().contains("You have successfully applied for $count Jobs"))
        assertTrue(screen.bulkJobsArr.all { it.bulkApplied == "1" })
    }

    @Test
    fun ratesTheAppFromTheConfirmation() {
        val screen = applied("9300000048")
        // The first rating image opens the RatingDialog.
        widgets(screen, R.id.iv_rating_image).first().performClick()
        val sheet = ShadowDialog.getLatestDialog() as RatingDialog
        val stars = sheet.findViewById<ScaleRatingBar>(R.id.ratingBar)!!
        // Two stars switch the sheet to its negative feedback section.
        stars.rating = 2f
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llNegativeFeedback)!!.visibility)
        // Submitting a low rating without a reason sends nothing.
        val before = Backend.requests("profile/interviewfeedback").size
        sheet.findViewById<View>(R.id.tvNegFeedSubmit)!!.performClick()
        AppRun.settle(1)
        assertEquals(before, Backend.requests("profile/interviewfeedback").size)
        assertTrue(sheet.isShowing)

        // Raising the rating to 5 on the same sheet swaps in the positive section. Rate on store
        // then sends "Good", closes the sheet and sets ratingShown.
        stars.rating = 5f
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llPositiveFeedback)!!.visibility)
        sheet.findViewById<View>(R.id.tvRateOnStore)!!.performClick()
        AppRun.settle(2)
        val sent = Backend.requests("profile/interviewfeedback").last()
        assertEquals("Good", sent.get("Feedback").asString)
        assertEquals("feedback", sent.get("RefType").asString)
        assertFalse(sheet.isShowing)
        assertTrue(screen.ratingShown)
    }
}
