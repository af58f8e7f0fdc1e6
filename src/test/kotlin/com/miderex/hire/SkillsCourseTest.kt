package com.miderex.hire

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A course's details and lessons (F5) and buying a paid course (F6). */
@RunWith(RobolectricTestRunner::class)
class SkillsCourseTest {
    private fun course(skillId: Int): CourseDetailsActivity {
        AppRun.open(Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity::class.java).putExtra("SKILL_ID", skillId))
        return AppRun.settle(2) as CourseDetailsActivity
    }

    @Test
    fun freeCourseShowsItsLessonsAndReportsProgress() {
        val store = fgSignIn("9600000041")
        val id = store.getData(Constants.APPLICANT_ID)
        val screen = course(701)
        assertEquals("Spoken English basics", screen.findViewById<TextView>(R.id.tv_course_title).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rl_payment).visibility)
        val lessons = screen.findViewById<RecyclerView>(R.id.rv_lesson_list)
        assertEquals(2, lessons.adapter!!.itemCount)
        assertEquals(7011, fgSent("api/v2/skill/updatecoursesubscription", id).last().get("active_skill_lesson_id").asInt)

        // The second lesson opens in its place; leaving it reports how far it was played.
        fgRow(lessons, 1).performClick()
        val next = AppRun.settle(2) as CourseDetailsActivity
        assertTrue(screen.isFinishing)
        assertEquals("Introducing yourself", next.findViewById<TextView>(R.id.tv_playing_lesson).text.toString())
        android.app.Instrumentation().callActivityOnPause(next)
        AppRun.settle(1)
        assertEquals("7012", fgSent("api/v2/skill/updatelessonprogress", id).last().get("skill_lesson_id").asString)
    }

    /** Taps Buy now and lets the payment page end at `ending`; the course receives the page's result. */
    private fun pay(screen: CourseDetailsActivity, ending: String) {
        screen.findViewById<View>(R.id.tv_buy_now).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        val page = AppRun.open(asked.intent) as WebViewCommon
        val web = page.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Backend.base() + "web/" + ending)
        assertTrue(page.isFinishing)
        shadowOf(screen).receiveResult(asked.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        AppRun.settle(2)
    }

    @Test
    fun paidCourseStaysUnpaidUnlessThePaymentIsReported() {
        val store = fgSignIn("9600000042")
        val id = store.getData(Constants.APPLICANT_ID)
        val screen = course(702)
        assertEquals("Rs.199", screen.findViewById<TextView>(R.id.tv_price).text.toString())

        // A failed payment: no purchase is reported.
        pay(screen, "payment-failure")
        assertTrue(fgSent("api/v2/skill/updatecoursesubscription", id).none { it.has("payment_status") })

        // The page says success but the payment service has no payment: the purchase is refused.
        pay(screen, "payment-success")
        assertEquals(1, fgSent("api/v2/skill/updatecoursesubscription", id).count { it.has("payment_status") })
        assertEquals(View.VISIBLE, course(702).findViewById<View>(R.id.rl_payment).visibility)

        // Paid: the purchase is accepted and the course opens without the price.
        Backend.markPaid("9600000042", "702")
        pay(course(702), "payment-success")
        assertEquals(View.GONE, course(702).findViewById<View>(R.id.rl_payment).visibility)
    }
}
