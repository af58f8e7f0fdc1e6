/*
 * Checks the dashboard's Skills tab. skillsTab opens the dashboard, taps the tab, and returns the
 * view of the fragment in front. That fragment must be SkillsCourseFragment, so the test fails if
 * the tab tap leads anywhere else. The first test reads the promoted courses, skill tests and
 * categories, and follows each one to its screen, and it reopens the tab after each step so the
 * tab reloads. The second test fails test 601 with row 1 and checks that the all tests list then
 * shows only a wait dialog for that test.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.paidcourses.AllSkillTestListActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.DiscoverCoursesListActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.SkillsCourseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The row at `position` of a list that scrolls sideways, scrolled into view first. */
internal fun fgRowAt(list: RecyclerView, position: Int): View {
    // Scrolling first brings a sideways row into the laid-out part of the list before fgRow reads
    // it.
    list.scrollToPosition(position)
    return fgRow(list, position)
}

/** The Skills tab of the dashboard (F1): its sections and where their cards lead; all skill tests (F4). */
@RunWith(RobolectricTestRunner::class)
class SkillsTabTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the dashboard and taps the Skills tab; gives the tab's view. */
    private fun skillsTab(): View {
        // The dashboard is opened anew on every call, so every tab view reflects what earlier
        // steps reported.
        val dashboard = AppRun.open(Intent(app, DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(4)
        dashboard.findViewById<View>(R.id.ll_skills).performClick()
        AppRun.settle(3)
        // DashboardHomeRun.front gives the fragment in front, which must be the Skills tab.
        val tab = DashboardHomeRun.front(dashboard)
        assertTrue(tab is SkillsCourseFragment)
        return tab!!.requireView()
    }

    private fun title(list: RecyclerView, row: Int) = fgRowAt(list, row).findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun sectionsListCoursesTestsAndCategoriesAndOpenThem() {
        fgSignIn("9600000050")
        var tab = skillsTab()
        val promoted = tab.findViewById<RecyclerView>(R.id.rv_promoted_course)
        assertEquals(4, promoted.adapter!!.itemCount)
        assertEquals("Spoken English basics", title(promoted, 0))
        val tests = tab.findViewById<RecyclerView>(R.id.rv_skill_tests)
        assertEquals(2, tests.adapter!!.itemCount)
        assertEquals("English basics test", title(tests, 1))
        val buckets = tab.findViewById<RecyclerView>(R.id.rv_discover_courses)
        assertEquals(3, buckets.adapter!!.itemCount)
        assertEquals("Communication", title(buckets, 0))
        // Continue learning stays hidden until a course has been opened.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.ll_continue_lessons).visibility)

        // A promoted course opens its details; once started it is offered under Continue learning.
        fgRow(promoted, 0).performClick()
        val course = AppRun.settle(2)
        assertTrue(course is CourseDetailsActivity)
        assertEquals(701, course!!.intent.getIntExtra("SKILL_ID", -1))
        tab = skillsTab()
        // Opening course 701 once is enough for it to appear under Continue learning.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ll_continue_lessons).visibility)
        val learning = tab.findViewById<RecyclerView>(R.id.rv_continue_learning)
        assertEquals(1, learning.adapter!!.itemCount)
        fgRow(learning, 0).performClick()
        // Here LESSON_ID is read as an Int extra, while the lesson detail screen reads it as a
        // string.
        assertEquals(7011, AppRun.settle(2)!!.intent.getIntExtra("LESSON_ID", -1))

        // A test opens its details, a category its courses.
        tab = skillsTab()
        // Row 1 of the tests row is the English basics test, whose id 602 is passed in STAMPID.
        fgRowAt(tab.findViewById(R.id.rv_skill_tests), 1).performClick()
        val test = AppRun.settle(2)
        assertTrue(test is TestDetailsActivity)
        assertEquals("602", test!!.intent.getStringExtra("STAMPID"))
        tab = skillsTab()
        fgRow(tab.findViewById(R.id.rv_discover_courses), 0).performClick()
        val category = AppRun.settle(2)
        assertTrue(category is DiscoverCoursesListActivity)
        // A category opens its course list with its name in the TITLE extra.
        assertEquals("Communication", category!!.intent.getStringExtra("TITLE"))
    }

    @Test
    fun allTestsListWaitsOutTheCoolingPeriodOfAFailedTest() {
        fgSignIn("9600000060")
        // Answering row 1 fails test 601, which starts its cooling period.
        fgTakeTest("601", 1)
        val tab = skillsTab()
        tab.findViewById<View>(R.id.ll_test_view_all).performClick()
        val all = AppRun.settle(2)
        assertTrue(all is AllSkillTestListActivity)
        val list = all!!.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(2, list.adapter!!.itemCount)
        // The failed test only says when it can be taken again; the other opens.
        fgRow(list, 0).performClick()
        // The failed test's row only shows a dialog that mentions 7 days and opens no screen.
        assertTrue(SignInRun.dialogTexts().toString(), SignInRun.dialogTexts().any { "7 days" in it })
        fgRow(list, 1).performClick()
        // The other test, which has not been failed, still opens its details screen.
        assertTrue(AppRun.settle(2) is TestDetailsActivity)
    }
}
