/*
 * Drives the job search screen from a signed-in session, types keywords and checks the
 * v2/job/jobList request it sends against the rows and result count it shows. openSearch opens the
 * screen directly, while the View all test reaches it from the dashboard through a section's View
 * all and the search entry. search types and submits a keyword, then picks out the matching list
 * request by applicant id. The suggestions test counts referral/searchsuggestions requests before
 * and after typing.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** B9: searching jobs by keyword on the search screen (also from a section's View all). */
@RunWith(RobolectricTestRunner::class)
class JobsSearchTest {

    /**
     * Reads the applicant id from the store that SignInRun.signedIn returns, because search needs
     * it to tell this screen's list requests apart. The flag is set before the screen is opened,
     * so the screen starts with it already in place.
     */
    private fun openSearch(mobile: String): Pair<SearchActivity, String> {
        val applicant = SignInRun.signedIn(mobile).getData(Constants.APPLICANT_ID)
        // As the dashboard's new home list (jobListType NEW) leaves it.
        HepSessionConstants.isFromNewJobList = true
        val screen = AppRun.open(Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)) as SearchActivity
        AppRun.settle(2)
        return screen to applicant
    }

    /** Types into the search box and presses the keyboard's search key; returns the list request sent. */
    private fun search(screen: SearchActivity, applicant: String, typed: String): com.google.gson.JsonObject {
        screen.etSearch.setText(typed)
        // Sends the search key's editor action straight to the field, as the keyboard would, with
        // no input method involved.
        screen.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppRun.settle(3)
        // last picks the newest jobList request whose applicant_id matches. Requests without that
        // key are skipped, and if none matches it throws NoSuchElementException, which fails the
        // test.
        return Backend.requests("v2/job/jobList").last { it.get("applicant_id")?.asString == applicant }
    }

    @Test
    fun typedKeywordFindsTheMatchingJobs() {
        val (screen, applicant) = openSearch("9200000021")
        assertTrue(screen.findViewById<ChipGroup>(R.id.chipGroup).childCount > 1)

        assertEquals("Delivery", search(screen, applicant, "Delivery").get("Keyword").asString)
        // The results as the list's adapter holds them.
        val list = screen.findViewById<RecyclerView>(R.id.rvJob)
        val names = screen.jobs.map { it.jobName }
        assertEquals(names.size, list.adapter!!.itemCount)
        assertTrue(names.toString(), names.size > 1 && names.all { it.contains("Delivery") })
        // The count text must begin with the row count and a space. For example, 4 rows need text
        // starting with "4 ", and "40 results" would not pass for 4.
        assertTrue(screen.tvResultCount.text.toString(), screen.tvResultCount.text.startsWith("${names.size} "))
    }

    @Test
    fun searchWithNoMatchFromViewAllLeavesNoRowsAndNoCount() {
        DashboardHomeRun.freshSession()
        SignInRun.signedIn("9200000023")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // Opens the first section's View all, then taps the search entry on the screen that
        // AppRun.settle returns.
        DashboardHomeRun.views(dashboard.window.decorView, R.id.ll_type_view_all).first().performClick()
        AppRun.settle(4)!!.findViewById<View>(R.id.llSearchMyJobs).performClick()
        val screen = AppRun.settle(2) as SearchActivity
        val applicant = SignInRun.store.getData(Constants.APPLICANT_ID)
        // Recounted on each call by summing the adapters of every rvJob found in the window, since
        // the window may hold more than one such list.
        val rows = { DashboardHomeRun.views(screen.window.decorView, R.id.rvJob).sumOf { (it as RecyclerView).adapter!!.itemCount } }

        search(screen, applicant, "Delivery")
        assertTrue(screen.tvResultCount.text.toString() in AppRun.texts())
        assertTrue(rows() > 0)
        search(screen, applicant, "Astronaut")
        assertEquals(0, rows())
        // With no match, no text on screen ends in " results", so a "0 results" line would also
        // fail this check.
        assertFalse(AppRun.texts().toString(), AppRun.texts().any { it.endsWith(" results") })
        // A later search with matches shows its rows and count again.
        search(screen, applicant, "Delivery")
        assertTrue(rows() > 0)
        assertTrue(screen.tvResultCount.text.toString() in AppRun.texts())
    }

    @Test
    fun suggestionsNeedFourLettersAndAPickedSuggestionSearchesItsName() {
        val (screen, applicant) = openSearch("9200000022")
        val asked = Backend.requests("referral/searchsuggestions").size
        screen.etSearch.setText("Tel")
        AppRun.settle(1)
        // Three letters send no suggestions request, so the count stays unchanged.
        assertEquals(asked, Backend.requests("referral/searchsuggestions").size)
        screen.etSearch.setText("Tele")
        AppRun.settle(2)
        assertEquals("Tele", Backend.requests("referral/searchsuggestions").last().get("Keyword").asString)

        // A typed suggestion of the form "Position / Telecaller" is searched with only the part
        // after the slash as Keyword.
        assertEquals("Telecaller", search(screen, applicant, "Position / Telecaller").get("Keyword").asString)
    }
}
