/*
 * Checks the dashboard of a signed-in user: the tabs built from the profile/tabcount reply, and
 * switching between the home and profile tabs. It also covers the home tab's job sections and
 * cards, the word each card's action button shows, and what that button starts. The last two tests
 * cover a section's view-all list and the search icon's fast-track offers. Each test signs in with
 * its own mobile number, opens or launches the dashboard and waits with AppRun.settle. It then
 * asserts on views, on the screen in front, and on the JSON bodies Backend recorded for each path.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** B1, B2: the dashboard of a signed-in user, its tabs, and the recommended jobs of the home tab. */
@RunWith(RobolectricTestRunner::class)
class DashboardHomeTest {

    @Before
    fun freshSession() = DashboardHomeRun.freshSession()

    @Test
    fun tabsFollowTheTabCountReplyAndSwitch() {
        SignInRun.signedIn("9200000001")
        // Counting tabcount requests before launch shows that launching makes at least one more.
        val before = Backend.requests("profile/tabcount").size
        AppRun.launch()
        val dashboard = AppRun.settle(8) as DashboardActivity
        assertTrue(Backend.requests("profile/tabcount").size > before)
        // The signed-in store is expected to hold JOB_LIST_TYPE "NEW" once the dashboard is up.
        assertEquals("NEW", SignInRun.store.getData("JOB_LIST_TYPE"))
        assertEquals("My Jobs", dashboard.findViewById<TextView>(R.id.tvTrack).text.toString())
        assertTrue(DashboardHomeRun.front(dashboard) is HomeNewFragment)

        dashboard.findViewById<View>(R.id.ll_profile).performClick()
        AppRun.settle(3)
        assertTrue(DashboardHomeRun.front(dashboard) is ProfileFragment)

        dashboard.findViewById<View>(R.id.ll_home).performClick()
        AppRun.settle(3)
        assertTrue(DashboardHomeRun.front(dashboard) is HomeNewFragment)
    }

    @Test
    fun homeListsSectionsAndACardOpensItsDetails() {
        SignInRun.signedIn("9200000002")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // The snapshot of all texts is also passed as the failure message, so a miss shows what
        // was on screen.
        val texts = AppRun.texts()
        assertTrue(texts.toString(), "Trending jobs near you" in texts)
        // The first card's job name is read before the click, so it can be looked for on the
        // details screen afterwards.
        val card = DashboardHomeRun.views(dashboard.window.decorView, R.id.cv_content).first()
        val jobName = card.findViewById<TextView>(R.id.tv_job_name).text.toString()
        assertTrue(texts.count { it.startsWith("Rs.") } > 1)

        card.performClick()
        val details = AppRun.settle(4)
        assertTrue(details is JobDetailsActivity)
        // The details screen must receive a non-empty JOBID extra from the card.
        assertTrue(details!!.intent.getStringExtra("JOBID")!!.isNotEmpty())
        assertTrue(AppRun.texts().toString(), jobName in AppRun.texts())
    }

    @Test
    fun eachCardOffersItsJobsButtonAndApplyAppliesFromTheCard() {
        SignInRun.signedIn("9200000005")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // Reads the action word of the card whose job is named `name`.
        fun word(name: String) = DashboardHomeRun.card(dashboard, name).findViewById<TextView>(R.id.tv_action_text).text.toString()
        // Pairs each job with the word its card must show, so a swap between two cards fails.
        assertEquals(listOf("Apply Now", "Get offer", "Call HR"), listOf(word("Store Assistant"), word("Telecaller (Hindi)"), word("Customer Support Executive")))

        // ll_call_hr is each card's action button whatever its word; on the Apply Now card for job
        // 203 it sends callhrnew with ActionType "Apply" and lands on JobConfirmationActivity.
        DashboardHomeRun.card(dashboard, "Store Assistant").findViewById<View>(R.id.ll_call_hr).performClick()
        AppRun.settle(4)
        val sent = Backend.requests("profile/callhrnew").last()
        assertEquals(listOf("203", "Apply"), listOf(sent.get("JobId").asString, sent.get("ActionType").asString))
        assertTrue(AppRun.screen is com.miderex.hire.jobs.JobConfirmationActivity)
    }

    @Test
    fun aFastTrackCardStartsTheFastTrackPreScreen() {
        SignInRun.signedIn("9200000006")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // The Get offer card opens a dialog with the fast-track pop-up visible, and its start
        // button opens the pre-screen for job 202.
        DashboardHomeRun.card(dashboard, "Telecaller (Hindi)").findViewById<View>(R.id.ll_call_hr).performClick()
        AppRun.settle(3)
        val start = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.flFastrackPopUp).visibility)
        start.findViewById<View>(R.id.tvStartPrescreen).performClick()
        assertTrue(AppRun.settle(3) is com.miderex.hire.fastrack.FastrackPreScreeningActivity)
        assertEquals("202", AppRun.screen!!.intent.getStringExtra("FASTRACK_JOBID"))
    }

    @Test
    fun viewAllOfASectionListsItsJobs() {
        val applicant = SignInRun.signedIn("9200000003").getData(com.miderex.hire.utility.Constants.APPLICANT_ID)
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // The first view-all link belongs to the section the title check below names.
        DashboardHomeRun.views(dashboard.window.decorView, R.id.ll_type_view_all).first().performClick()
        val all = AppRun.settle(4)
        assertTrue(all is com.miderex.hire.dashboard.ViewAllJobsActivity)
        assertEquals("Trending jobs near you", all!!.intent.getStringExtra("TITLE"))
        assertTrue(AppRun.texts().toString(), "Trending jobs near you" in AppRun.texts())
        // The last jobList request of this applicant must ask for type trending_jobs.
        val sent = Backend.requests("v2/job/jobList").last { it.get("applicant_id")?.asString == applicant }
        assertEquals("trending_jobs", sent.get("type").asString)
        val list = all.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_jobs)
        assertTrue(list.adapter!!.itemCount > 1)
        // Each row's button reads its job's action.
        val words = (0 until list.adapter!!.itemCount).map { JobsRun.row(list, it).findViewById<TextView>(R.id.tv_action_text).text.toString() }
        // containsAll checks that both words appear among the rows, in any order.
        assertTrue(words.toString(), words.containsAll(listOf("Apply Now", "Get offer")))
    }

    @Test
    fun searchIconOpensTheFastTrackOffers() {
        val applicant = SignInRun.signedIn("9200000004").getData(com.miderex.hire.utility.Constants.APPLICANT_ID)
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        dashboard.findViewById<View>(R.id.ivSearch).performClick()
        val offers = AppRun.settle(4) as com.miderex.hire.jobs.ClientSearchActivity
        assertTrue(AppRun.texts().toString(), "Fastrack Offers" in AppRun.texts())
        val sent = Backend.requests("v2/job/jobList").last { it.get("applicant_id")?.asString == applicant }
        // The search icon's request asks for fast-track jobs with IsFt "1".
        assertEquals("1", sent.get("IsFt").asString)
        // Non-empty first, so the following all check cannot pass on an empty list.
        assertTrue(offers.recommendedJobs.isNotEmpty())
        assertTrue(offers.recommendedJobs.all { it.isFT == "Y" })
    }
}
