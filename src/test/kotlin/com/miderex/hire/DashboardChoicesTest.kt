package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** B3, B4, B5: the older home list, the job location and the job categories of the home tab. */
@RunWith(RobolectricTestRunner::class)
class DashboardChoicesTest {

    /**
     * JUnit runs this before every test, so each one starts on the home tab whatever earlier tests
     * left set.
     */
    @Before
    fun freshSession() = DashboardHomeRun.freshSession()

    /**
     * Returns the dashboard together with the applicant id read from the store after sign-in, so
     * tests can match recorded requests to this account.
     */
    private fun home(mobile: String): Pair<DashboardActivity, String> {
        val applicant = SignInRun.signedIn(mobile).getData(Constants.APPLICANT_ID)
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(6)
        return dashboard to applicant
    }

    /** The texts of the shown views with this id under the last dialog. */
    private fun sheetTexts(id: Int) =
        DashboardHomeRun.views(ShadowDialog.getLatestDialog().window!!.decorView, id).map { (it as TextView).text.toString() }

    /**
     * Returns the first shown view with this id whose text equals the given one; first throws when
     * none matches, which fails the test.
     */
    private fun sheetRow(id: Int, text: String) =
        DashboardHomeRun.views(ShadowDialog.getLatestDialog().window!!.decorView, id).first { (it as TextView).text == text }

    @Test
    fun olderListTypeShowsTheOlderHomeListFromTheNextOpening() {
        val applicant = SignInRun.signedIn("9200000050").getData(Constants.APPLICANT_ID)
        Backend.setJobListType("9200000050", "OLD")
        AppRun.launch()
        // launch goes through the launcher activity, and settle follows it on to the dashboard
        // that it starts.
        val first = AppRun.settle(8) as DashboardActivity
        assertEquals("OLD", SignInRun.store.getData("JOB_LIST_TYPE"))
        // The tab count answers after the home tab is set up, so the stored type counts from the next opening.
        assertTrue(DashboardHomeRun.front(first) is HomeNewFragment)

        val again = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(6)
        assertTrue(DashboardHomeRun.front(again) is HomeFragment)
        assertTrue(Backend.requests("v2/job/jobListConfiguration").any { it.get("applicant_id")?.asString == applicant })
        val texts = AppRun.texts()
        // The older list is recognised by a known job name and more than one text starting with
        // Rs.; the texts serve as the failure message.
        assertTrue(texts.toString(), "Delivery Partner" in texts && texts.count { it.startsWith("Rs.") } > 1)
    }

    @Test
    fun aUserWithAnApplicationStillGetsTheTabSettingsBesideTheMyJobsCount() {
        val (dashboard, _) = home("9200000053")
        // Tapping call HR on a card gives the account an application before the list type is
        // changed.
        DashboardHomeRun.card(dashboard, "Store Assistant").findViewById<View>(R.id.ll_call_hr).performClick()
        AppRun.settle(4)
        Backend.setJobListType("9200000053", "OLD")
        val again = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.tvTabCount).visibility)
        assertEquals("OLD", SignInRun.store.getData("JOB_LIST_TYPE"))
    }

    @Test
    fun pickedCityAndLocalityReloadTheJobsThere() {
        val (dashboard, applicant) = home("9200000051")
        dashboard.findViewById<View>(R.id.rl_select_loc).performClick()
        AppRun.settle(4)
        // Empty titles are dropped, so only the named rows of the city sheet are compared.
        assertEquals(listOf("Bengaluru", "Chennai", "Delhi"), sheetTexts(R.id.tv_title).filter { it.isNotEmpty() })
        // Typing narrows the cities.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_search).setText("Chen")
        AppRun.settle(2)
        assertEquals("Chen", Backend.requests("referral/topcities").last().get("Keyword").asString)
        assertEquals(listOf("Chennai"), sheetTexts(R.id.tv_title).filter { it.isNotEmpty() })

        // Picking a city replaces the sheet's rows with that city's localities.
        sheetRow(R.id.tv_title, "Chennai").performClick()
        AppRun.settle(3)
        assertEquals(listOf("T Nagar", "Velachery"), sheetTexts(R.id.tv_title).filter { it.isNotEmpty() })
        // The job-list requests are counted first, so the check below looks only at those sent
        // after the locality is picked.
        val before = Backend.requests("v2/job/jobList").size
        sheetRow(R.id.tv_title, "Velachery").performClick()
        AppRun.settle(5)

        assertEquals("Velachery", dashboard.findViewById<TextView>(R.id.tv_trend_city).text.toString())
        assertEquals("Chennai", dashboard.findViewById<TextView>(R.id.tv_locality).text.toString())
        assertEquals("102", SignInRun.store.getData(Constants.Location.CITYID))
        val sent = Backend.requests("v2/job/jobList").drop(before).filter { it.get("applicant_id")?.asString == applicant }
        // Every job-list request for this applicant sent since then must carry city 102 and
        // UserLocation N, and an empty list also fails.
        assertTrue(sent.isNotEmpty() && sent.all { it.get("CityId").asString == "102" && it.get("UserLocation").asString == "N" })
        val places = DashboardHomeRun.views(dashboard.window.decorView, R.id.tv_location).map { (it as TextView).text.toString() }
        // Each card's location must end with the city name, and at least one card must show.
        assertTrue(places.toString(), places.isNotEmpty() && places.all { it.endsWith("Chennai") })
    }

    @Test
    fun threePickedCategoriesAreSavedAndListedAsSections() {
        val (dashboard, applicant) = home("9200000052")
        dashboard.findViewById<View>(R.id.rl_category).performClick()
        AppRun.settle(2)
        val sheet = ShadowDialog.getLatestDialog()
        val done = sheet.findViewById<View>(R.id.rl_complete)!!
        val names = sheetTexts(R.id.tvGroupCatName)
        assertTrue(names.toString(), names.size > 3)
        // The first three are the account's, from onboarding. A tap on a name lands on its row: the third is
        // unticked, and two are not enough.
        assertTrue(done.isEnabled)
        (sheetRow(R.id.tvGroupCatName, names[2]).parent as View).performClick()
        AppRun.settle(1)
        assertFalse(done.isEnabled)
        (sheetRow(R.id.tvGroupCatName, names[3]).parent as View).performClick()
        AppRun.settle(1)
        assertTrue(done.isEnabled)
        done.performClick()
        AppRun.settle(6)

        val saved = Backend.requests("v2/job/updateUserCategories").last { it.get("ApplicantId")?.asString == applicant }
        assertEquals(3, saved.get("CategoryId").asString.split(",").size)
        assertFalse(sheet.isShowing)
        assertTrue(AppRun.texts().toString(), "3 Categories" in AppRun.texts())
        // The user scrolls down the list to the sections of the picked categories.
        val list = dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_joblist)
        val seen = HashSet<String>()
        // Each position is scrolled into view and settled, so its rows are laid out before their
        // texts are added to the set.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            AppRun.settle(1)
            seen.addAll(AppRun.texts())
        }
        assertTrue(seen.toString(), "Jobs matching your categories" in seen)
        // The third name was unticked, so only the other three picked names must appear among the
        // sections.
        assertTrue(seen.toString(), listOf(names[0], names[1], names[3]).all { it in seen })
    }
}
