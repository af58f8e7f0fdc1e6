package com.miderex.hire

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Web pages in the app, their progress bar and the in-app and store links they hold (G11). */
@RunWith(RobolectricTestRunner::class)
class CommonWebPageTest {
    @Test
    fun termsPageLoadsAndItsStoreAndCourseLinksOpenTheirScreens() {
        fgSignIn("9600000091")
        val settings = AppRun.open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        AppRun.settle(2)
        settings.findViewById<View>(R.id.ll_tnc).performClick()
        val page = AppRun.settle(1) as WebViewCommon
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals(Constants.URLS.URL_TERMS_CONDITION, shadowOf(web).lastLoadedUrl)

        // A plain link loads in place; a qjobs:// skill link opens that lesson of the course.
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, "https://careers-portal.example/refund-policy.html")
        assertEquals("https://careers-portal.example/refund-policy.html", shadowOf(web).lastLoadedUrl)
        // A store link opens the store app on the link's id, and the bar goes once the page has loaded.
        client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=com.example.app")
        assertEquals("market://details?id=com.example.app", shadowOf(page).nextStartedActivity.dataString)
        shadowOf(web).webChromeClient.onProgressChanged(web, 50)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, page.findViewById<View>(R.id.progress_bar).visibility)
        client.shouldOverrideUrlLoading(web, "qjobs://?type=skill&skill_id=701&skill_lesson_id=7012")
        assertTrue(page.isFinishing)
        val course = AppRun.settle(2) as CourseDetailsActivity
        assertEquals(701, course.intent.getIntExtra("SKILL_ID", -1))
        assertEquals(7012, course.intent.getIntExtra("LESSON_ID", -1))
        assertTrue(AppRun.texts(course).contains("Introducing yourself"))
    }
}
