package com.miderex.hire

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * E20: the wizard walks the open profile steps; the languages step is filled, the others skipped. From a
 * referral onboarding its last step reports the wizard done and opens the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileWizardTest {
    private fun step(screen: ProfileWizardActivity) = screen.fragment!!::class.java.simpleName

    private fun skip(screen: Activity) {
        screen.findViewById<View>(R.id.fl_fragment_content).findViewById<View>(R.id.tv_skip).performClick()
        AppRun.settle(2)
    }

    @Test
    fun fillsOneStepAndSkipsTheRest() {
        ProfileRun.signIn("9500000055")
        val screen = ProfileRun.open(ProfileWizardActivity::class.java) { putExtra("FROM", "profile") }
        assertEquals("wizard", Backend.requests("v2/getProfile").last().get("page_source").asString)
        assertEquals("WizardEducationDetailsFragment", step(screen))
        skip(screen)
        assertEquals("WizardExperienceDetailsFragment", step(screen))
        skip(screen)
        assertEquals("WizardLanguageDetailsFragment", step(screen))
        val save = screen.findViewById<View>(R.id.fl_fragment_content).findViewById<TextView>(R.id.tv_save)
        assertFalse("no level picked yet", save.isEnabled)
        ProfileRun.tapRow(screen, R.id.rv_english_communication, 1)
        save.performClick()
        AppRun.settle(2)
        assertEquals(2, Backend.requests("v2/updateLanguage").last().get("english_id").asInt)
        assertEquals("WizardAssetsFragment", step(screen))
        skip(screen)
        assertEquals("WizardJobPrefFragment", step(screen))
        skip(screen)
        assertEquals("WizardKycResumeFragment", step(screen))
        skip(screen)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("WIZARD", shadowOf(screen).resultIntent.getStringExtra("FROM"))
    }

    @Test
    fun aReferralOnboardingEndsOnTheDashboard() {
        ProfileRun.signIn("9500000057")
        val sent = Backend.requests("v2/updateWizardInfo").size
        val screen = ProfileRun.open(ProfileWizardActivity::class.java) { putExtra("FROM", "referral_onboard") }
        repeat(6) { skip(screen) }
        assertEquals(sent + 1, Backend.requests("v2/updateWizardInfo").size)
        assertTrue(screen.isFinishing)
        assertTrue(AppRun.screen is DashboardActivity)
    }
}
