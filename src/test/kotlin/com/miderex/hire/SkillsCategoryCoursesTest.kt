/*
 * A Robolectric test of the course list for one category, opened the way a Discover card opens it.
 * DiscoverCoursesListActivity gets a TITLE string and an integer BUCKET_ID extra, and the title
 * must appear in the heading. The list must hold two courses, and tapping the second row must open
 * CourseDetailsActivity showing that course's title.
 */
package com.miderex.hire

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.DiscoverCoursesListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The courses of one category (F2), opened from a Discover card. */
@RunWith(RobolectricTestRunner::class)
class SkillsCategoryCoursesTest {
    @Test
    fun categoryListsItsCoursesAndOpensOne() {
        fgSignIn("9600000101")
        // BUCKET_ID is put as the Int 2 here, unlike the string id the bucket screen takes, so
        // this screen must read it as an integer extra.
        val screen = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DiscoverCoursesListActivity::class.java)
            .putExtra("TITLE", "Delivery").putExtra("BUCKET_ID", 2))
        AppRun.settle(2)
        assertEquals("Courses in Delivery", screen.findViewById<TextView>(R.id.tv_course_title).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_courses)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Warehouse picking and packing", fgRow(list, 1).findViewById<TextView>(R.id.tv_title).text.toString())
        // The row is laid out again before the click, and clicking its item view opens the course.
        fgRow(list, 1).performClick()
        val course = AppRun.settle(2) as CourseDetailsActivity
        assertEquals("Warehouse picking and packing", course.findViewById<TextView>(R.id.tv_course_title).text.toString())
    }
}
