package com.miderex.hire

import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.initialFlow.SplashActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Launch routing (A1): the splash sends each kind of user to their screen after the OTP-status check. */
@RunWith(RobolectricTestRunner::class)
class StartLaunchTest {
    @Test
    fun signedInUserReachesDashboard() {
        val store = SignInRun.signedIn("9100000011")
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
        assertEquals(1, screen!!.intent.getIntExtra("ONBOARDING_STEP", -1))
    }

    @Test
    fun maintenanceKeepsTheSplashBehindItsNotice() {
        SignInRun.signedIn("9100000013")
        Backend.setMaintenance("Back by 6 pm")
        try {
            assertTrue(SignInRun.start() is SplashActivity)
            assertTrue(SignInRun.dialogTexts().toString(), SignInRun.dialogTexts().contains("Back by 6 pm"))
        } finally {
            Backend.setMaintenance(null)
        }
    }
}
