/*
 * A Robolectric test of the all-courses list and its category filter. It opens
 * AllCourseListActivity as a signed-in user and expects four courses with the matching count text.
 * It then opens the filter sheet, picks its second row and applies the filter. The courseslist
 * request must carry filter_id 2, and the list, the count text and the clear-filter control must
 * all change to match.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.paidcourses.AllCourseListActivity
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** All courses with a category filter (F3). */
@RunWith(RobolectricTestRunner::class)
class SkillsAllCoursesTest {
    @Test
    fun categoryFilterNarrowsTheCourses() {
        val store = fgSignIn("9600000061")
        val screen = AppRun.open(Intent(RuntimeEnvironment.getApplication(), AllCourseListActivity::class.java))
        AppRun.settle(2)
        val list = screen.findViewById<RecyclerView>(R.id.rv_all_courses)
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("4 Courses Found", screen.findViewById<TextView>(R.id.tv_course_text).text.toString())

        screen.findViewById<View>(R.id.ll_filter).performClick()
        AppRun.settle(2)
        val sheet = ShadowDialog.getLatestDialog()
        val apply = sheet.findViewById<TextView>(R.id.tv_apply)
        // Apply starts disabled until a category is picked in the sheet.
        assertTrue(!apply.isEnabled)
        // The row is taken from the sheet's own list, found through the dialog rather than the
        // screen.
        fgRow(sheet.findViewById(R.id.rv_filter_list), 1).performClick()
        apply.performClick()
        AppRun.settle(2)
        // Row 1 of the sheet must send filter id 2, read back from this applicant's newest courses
        // list request.
        assertEquals("2", fgSent("api/v2/skill/courseslist", store.getData(Constants.APPLICANT_ID)).last().get("filter_id").asString)
        assertEquals("2 Courses Found", screen.findViewById<TextView>(R.id.tv_course_text).text.toString())
        // Both the count text and the adapter must drop from four to two.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_clear_filter).visibility)
    }
}
