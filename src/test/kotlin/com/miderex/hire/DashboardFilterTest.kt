/*
 * Drives the home tab's sort and filter sheet with Robolectric. It signs a user in, opens
 * DashboardActivity and opens the sheet from the tab's own sort button. It checks that the close
 * mark dismisses the sheet, then picks the Salary row and applies. Only the v2/job/jobList
 * requests recorded after the apply are checked for SortBy "salary". The first section's salary
 * numbers must then come in descending order.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.filters.FilterBottomDialog
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** B6: the home tab's sort and filter sheet. */
@RunWith(RobolectricTestRunner::class)
class DashboardFilterTest {

    /**
     * Runs before the test, so the session is reset before the user is signed in inside the test.
     */
    @Before
    fun freshSession() = DashboardHomeRun.freshSession()

    @Test
    fun sortingBySalaryReloadsTheSectionsSorted() {
        val store = SignInRun.signedIn("9200000011")
        // This user's applicant id, used later to pick this user's requests out of everything
        // Backend recorded.
        val applicant = store.getData(com.miderex.hire.utility.Constants.APPLICANT_ID)
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)

        // The tab's own sort button (the additional-filter rows of its list have buttons of that id too).
        val tab = DashboardHomeRun.front(dashboard as DashboardActivity)!!.requireView()
        // Clicks the first ll_filters view that has no RecyclerView anywhere up its parent chain,
        // which generateSequence walks until a parent is null. It returns the latest dialog, so a
        // second call after a close hands back the newly opened sheet.
        fun openSheet(): FilterBottomDialog {
            DashboardHomeRun.views(tab, R.id.ll_filters).first { view ->
                generateSequence(view.parent) { it.parent }.none { it is androidx.recyclerview.widget.RecyclerView }
            }.performClick()
            AppRun.settle(1)
            return ShadowDialog.getLatestDialog() as FilterBottomDialog
        }
        // Its close mark closes the sheet, which back and outside taps do not.
        val closed = openSheet()
        closed.findViewById<View>(R.id.iv_close)!!.performClick()
        assertFalse(closed.isShowing)
        val sheet = openSheet()
        val apply = sheet.findViewById<TextView>(R.id.tv_apply)!!
        // Apply stays disabled until a row is picked.
        assertFalse(apply.isEnabled)
        val rows = DashboardHomeRun.views(sheet.window!!.decorView, R.id.ll_checkbox)
        // Each ll_checkbox row is matched by the tv_checkbox_title in its parent, and first throws
        // if no title starts with "Salary".
        val salary = rows.first {
            (it.parent as View).findViewById<TextView>(R.id.tv_checkbox_title).text.startsWith("Salary")
        }
        salary.performClick()
        AppRun.settle(1)
        assertTrue(apply.isEnabled)
        // Counting before the apply lets drop(before) keep only the requests the apply caused.
        val before = Backend.requests("v2/job/jobList").size
        apply.performClick()
        AppRun.settle(5)

        // The applicant id may be sent under either key name, so both are accepted.
        val sent = Backend.requests("v2/job/jobList").drop(before)
            .filter { it.get("applicant_id")?.asString == applicant || it.get("ApplicantId")?.asString == applicant }
        // Without this, the all check below would pass on an empty list.
        assertTrue(sent.isNotEmpty())
        assertTrue(sent.all { it.get("SortBy").asString == "salary" })
        assertFalse(sheet.isShowing)
        val section = DashboardHomeRun.views(dashboard.window.decorView, R.id.rv_configuration_list).first()
        // The last space-separated word of each salary text is read as an Int, so a text ending
        // "... 18000" gives 18000; a non-numeric last word throws.
        val tops = DashboardHomeRun.views(section, R.id.tv_salary).map {
            (it as TextView).text.toString().substringAfterLast(' ').toInt()
        }
        assertTrue(tops.size > 1)
        // Equal to its own descending sort means no salary is higher than the one before it; equal
        // neighbours pass.
        assertEquals(tops.sortedDescending(), tops)
    }
}
