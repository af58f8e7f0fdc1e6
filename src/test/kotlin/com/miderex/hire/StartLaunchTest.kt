/*
 * Drives the launcher splash under Robolectric and checks where each kind of user ends up. Each
 * test first sets up a user, or some backend state, through the SignInRun and Backend helpers. It
 * then starts the splash and asserts on the screen reached, the extras that screen carries, the
 * values kept in the store and how many checkotpstatus requests the backend saw. Counting requests
 * before and after lets a test show that the status check ran once, or, on a rooted device, not at
 * all.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.initialFlow.SplashActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/**
 * Launch routing (A1): the splash sends each kind of user to their screen after the OTP-status check, or to
 * the link of the push it was opened from; a rooted device goes no further.
 */
@RunWith(RobolectricTestRunner::class)
class StartLaunchTest {
    @Test
    fun signedInUserReachesDashboard() {
        val store = SignInRun.signedIn("9100000011")
        // Counted before the launch so the check below measures only the request this start makes,
        // whatever the sign-in setup sent earlier.
        val before = Backend.requests("profile/checkotpstatus").size
        assertTrue(SignInRun.start() is DashboardActivity)
        assertEquals(before + 1, Backend.requests("profile/checkotpstatus").size)
        assertEquals("1", store.getData(Constants.LANG_ID))
        assertEquals("1960", store.getData(Constants.yearStart))
    }

    @Test
    fun unfinishedOnboardingResumesAtItsStepAfterRelaunch() {
        SignInRun.signInThroughScreens("9100000012")
        val screen = SignInRun.start()
        assertTrue(screen is LanguageSelectionActivity)
        // Step 1 of onboarding, not -1, the default that would mean the extra is missing.
        assertEquals(1, screen!!.intent.getIntExtra("ONBOARDING_STEP", -1))
    }

    @Test
    fun languageChosenOnboardingResumesWithoutAskingAgain() {
        SignInRun.signInThroughScreens("9100000068")
        // Index 2 is the third row, which the final check expects stored as language id "3".
        SignInRun.tapRow(R.id.rv_languages, 2)
        AppRun.screen!!.findViewById<View>(R.id.tv_continue).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.screen is OnBoardingActivity)
        val screen = SignInRun.start()
        assertTrue(screen is OnBoardingActivity)
        assertEquals(1, screen!!.intent.getIntExtra("ONBOARDING_STEP", -1))
        assertEquals("3", SignInRun.store.getData(Constants.LANG_ID))
    }

    @Test
    fun maintenanceKeepsTheSplashBehindItsNotice() {
        SignInRun.signedIn("9100000013")
        Backend.setMaintenance("Back by 6 pm")
        try {
            assertTrue(SignInRun.start() is SplashActivity)
            assertTrue(SignInRun.dialogTexts().toString(), SignInRun.dialogTexts().contains("Back by 6 pm"))
        } finally {
            // Cleared in finally so a failed assertion still leaves the backend without the
            // notice.
            Backend.setMaintenance(null)
        }
    }

    @Test
    fun pushWithALinkOpensTheLinkAfterTheCheck() {
        SignInRun.signedIn("9100000061")
        val app = RuntimeEnvironment.getApplication()
        // The EXTERNAL_WEB action with FROM_PUSH and REDIRECTION_URL mimics a splash opened from a
        // push; the link is expected back as an ACTION_VIEW intent.
        val fromPush = Intent("EXTERNAL_WEB").setClass(app, SplashActivity::class.java)
            .putExtra("FROM_PUSH", true).putExtra("REDIRECTION_URL", "https://offers.example.org/61")
        val splash = AppRun.open(fromPush)
        val browser = fgStartedOutside(6)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://offers.example.org/61", browser.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rootedDeviceIsRefusedAtTheSplash() {
        AppRun.host()
        // Adding test-keys to the build tags is what this test expects the splash to refuse; the
        // unchanged request count at the end shows it stops before the status check.
        ShadowBuild.setTags("release-keys,test-keys")
        val before = Backend.requests("profile/checkotpstatus").size
        val splash = AppRun.launch()
        AppRun.settle(3)
        assertTrue(splash.isFinishing)
        assertTrue(AppRun.screen is SplashActivity)
        assertTrue(SignInRun.lastToast(), SignInRun.lastToast().startsWith("Your device is rooted"))
        assertEquals(before, Backend.requests("profile/checkotpstatus").size)
    }
}
