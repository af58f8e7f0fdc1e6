/*
 * Starts courses 701 and 703 by opening their details screens, then checks that My courses lists
 * both as ongoing in the order they were opened. It also checks that tapping a row starts that
 * course's details for a result, and that the Completed tab shows its empty view with its hint
 * text.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.MyCoursesListsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My courses (F8): the courses started are ongoing; none is completed yet. */
@RunWith(RobolectricTestRunner::class)
class SkillsMyCoursesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startedCoursesAreOngoingAndOpenAgain() {
        fgSignIn("9600000051")
        // Opening a course's details screen is enough to put it in the ongoing list, as the count
        // of 2 below shows.
        for (id in listOf(701, 703)) {
            AppRun.open(Intent(app, CourseDetailsActivity::class.java).putExtra("SKILL_ID", id))
            AppRun.settle(2)
        }
        val screen = AppRun.open(Intent(app, MyCoursesListsActivity::class.java))
        AppRun.settle(2)
        val list = screen.findViewById<RecyclerView>(R.id.rv_courses)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("MS Excel for data entry", fgRow(list, 1).findViewById<TextView>(R.id.tv_title).text.toString())

        fgRow(list, 1).performClick()
        // The row starts the course with startActivityForResult, so the intent is read from the
        // shadow instead of from a settled screen.
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(CourseDetailsActivity::class.java.name, opened.component!!.className)
        // The default of -1 would show that the Int SKILL_ID extra was missing.
        assertEquals(703, opened.getIntExtra("SKILL_ID", -1))

        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        // Index 1 is the Completed tab, which has no course yet for this account.
        tabs.selectTab(tabs.getTabAt(1))
        AppRun.settle(2)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_empty).visibility)
        assertTrue(AppRun.texts(screen).contains("Courses that you successfully complete will appear here."))
    }
}
