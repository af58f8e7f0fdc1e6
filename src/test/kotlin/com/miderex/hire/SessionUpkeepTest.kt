package com.miderex.hire

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Session upkeep (A7): an expired token is refreshed and the call repeated, also when several calls expire
 * at once; an unknown one signs out;
 * the tab count can ask for an update or report maintenance. (A refused request's 422 message: SignInOtpTest's
 * wrong OTP.)
 */
@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {
    @Test
    fun expiredTokenIsRefreshedAndTheCallRepeated() {
        val mobile = "9100000021"
        SignInRun.signInThroughScreens(mobile)
        val store = SignInRun.store
        val bearer = store.getData(Constants.USER_BEARER_TOKEN)
        // Counts taken before expiry let the checks below count only the calls that start() makes.
        val refreshes = Backend.requests("referral/tokenrefresh").size
        val checks = Backend.requests("profile/checkotpstatus").size
        Backend.expireToken(mobile)

        assertTrue(SignInRun.start() is LanguageSelectionActivity)
        assertEquals(refreshes + 1, Backend.requests("referral/tokenrefresh").size)
        // One refresh and two checkotpstatus calls: the first is refused as expired, and the
        // second repeats it with the new token, which replaces the stored bearer.
        assertEquals(checks + 2, Backend.requests("profile/checkotpstatus").size)
        assertNotEquals(bearer, store.getData(Constants.USER_BEARER_TOKEN))
    }

    @Test
    fun tokenThatExpiresWhileATabLoadsSeveralThingsKeepsTheUserOnThatTab() {
        val mobile = "9100000024"
        SignInRun.signedIn(mobile)
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(4)
        // Five lists the skills tab requests, prefixed with api/v2/skill/.
        val lists = listOf("promotedcourseslist", "skilltestlist", "bucketlist", "trendinglist", "continuelearning")
            .map { "api/v2/skill/$it" }
        val sent = lists.associateWith { Backend.requests(it).size }
        val refreshes = Backend.requests("referral/tokenrefresh").size
        Backend.expireToken(mobile)

        dashboard.findViewById<View>(R.id.ll_skills).performClick()
        AppRun.settle(4)
        // assertSame checks that the user stays on this very dashboard instead of being sent to
        // sign-in.
        assertSame(dashboard, AppRun.screen)
        val tab = DashboardHomeRun.front(dashboard)
        assertTrue(tab is SkillsCourseFragment)
        // Every list is sent twice, once refused and once repeated.
        for (path in lists) assertEquals(path, sent.getValue(path) + 2, Backend.requests(path).size)
        // One refresh per list, so five refreshes in all rather than one shared between them.
        assertEquals(refreshes + lists.size, Backend.requests("referral/tokenrefresh").size)
        // The promoted course list still fills, with 4 items from the repeated call.
        assertEquals(4, tab!!.requireView().findViewById<RecyclerView>(R.id.rv_promoted_course).adapter!!.itemCount)
    }

    @Test
    fun unknownSessionGoesBackToSignInKeepingTheLanguage() {
        val store = SignInRun.signedIn("9100000022")
        store.saveData(Constants.LANG_ID, "3")
        store.saveData(Constants.LANG_NAME, "Tamil")
        // A bearer the backend does not know, rather than an expired one, is what leads to
        // sign-out here.
        store.saveData(Constants.USER_BEARER_TOKEN, "no-such-token")

        assertTrue(SignInRun.start() is LandingActivity)
        // Sign-out leaves ACCESS_TOKEN and APPLICANT_ID reading as empty strings, while LANG_ID
        // and LANG_NAME survive.
        assertEquals("", store.getData(Constants.ACCESS_TOKEN))
        assertEquals("", store.getData(Constants.APPLICANT_ID))
        assertEquals("3", store.getData(Constants.LANG_ID))
        assertEquals("Tamil", store.getData(Constants.LANG_NAME))
    }

    @Test
    fun forcedUpdateFromTheTabCountCannotBeDismissed() {
        SignInRun.signedIn("9100000023")
        // The second argument is false here, and the update message comes back through the tab
        // count.
        Backend.setForceUpdate("Please update to continue", false)
        try {
            assertTrue(SignInRun.start() is DashboardActivity)
        } finally {
            // Clears the update state even when the start fails, so later tests in the run see no
            // update prompt.
            Backend.setForceUpdate(null, false)
        }
        assertTrue(SignInRun.dialogTexts().toString(), SignInRun.dialogTexts().contains("Please update to continue"))
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
    }

    @Test
    fun maintenanceFromTheTabCountShowsOverTheDashboard() {
        SignInRun.signedIn("9100000066")
        val before = Backend.requests("profile/tabcount").size
        Backend.setMaintenance("Back by 7 pm")
        try {
            AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
            AppRun.settle(3)
        } finally {
            Backend.setMaintenance(null)
        }
        // Checks only that tabcount was asked at least once more while maintenance was set, and
        // that its message reached a dialog.
        assertTrue(Backend.requests("profile/tabcount").size > before)
        assertTrue(SignInRun.dialogTexts().toString(), SignInRun.dialogTexts().contains("Back by 7 pm"))
    }
}
