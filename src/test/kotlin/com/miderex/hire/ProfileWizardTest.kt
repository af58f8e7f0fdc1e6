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
 * E20: the wizard walks the open profile steps; the experience step is filled, the other skipped. From a
 * referral onboarding its last step reports the wizard done and opens the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileWizardTest {
    /**
     * The !! throws if the wizard shows no fragment yet.
     */
    private fun step(screen: ProfileWizardActivity) = screen.fragment!!::class.java.simpleName

    private fun skip(screen: Activity) {
        // tv_skip is looked up inside the fragment container, so the shown step's skip is tapped
        // rather than another view with that id.
        screen.findViewById<View>(R.id.fl_fragment_content).findViewById<View>(R.id.tv_skip).performClick()
        AppRun.settle(2)
    }

    @Test
    fun fillsOneStepAndSkipsTheRest() {
        ProfileRun.signIn("9500000055")
        val screen = ProfileRun.open(ProfileWizardActivity::class.java) { putExtra("FROM", "profile") }
        assertEquals("wizard", Backend.requests("v2/getProfile").last().get("page_source").asString)
        // Onboarding left the experience (a fresher's roles) and the resume open.
        assertEquals("WizardExperienceDetailsFragment", step(screen))
        val content = screen.findViewById<View>(R.id.fl_fragment_content)
        val save = content.findViewById<TextView>(R.id.tv_save)
        content.findViewById<View>(R.id.ll_fresher).performClick()
        AppRun.settle(2)
        // Choosing fresher alone leaves save disabled until a role row is tapped.
        assertFalse("no role picked yet", save.isEnabled)
        ProfileRun.tapRow(screen, R.id.rv_interest_list, 0)
        save.performClick()
        AppRun.settle(2)
        // A fresher's save sends total_experience as 0.
        assertEquals(0, Backend.requests("v2/updateGeneralEmployment").last().get("total_experience").asInt)
        assertEquals("WizardKycResumeFragment", step(screen))
        skip(screen)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result carries FROM=WIZARD for whoever opened the wizard.
        assertEquals("WIZARD", shadowOf(screen).resultIntent.getStringExtra("FROM"))
    }

    @Test
    fun aReferralOnboardingEndsOnTheDashboard() {
        ProfileRun.signIn("9500000057")
        val sent = Backend.requests("v2/updateWizardInfo").size
        val screen = ProfileRun.open(ProfileWizardActivity::class.java) { putExtra("FROM", "referral_onboard") }
        // Both open steps are skipped. The last skip must send exactly one v2/updateWizardInfo
        // call, counted against the number taken before the screen opened.
        repeat(2) { skip(screen) }
        assertEquals(sent + 1, Backend.requests("v2/updateWizardInfo").size)
        assertTrue(screen.isFinishing)
        // From a referral onboarding the wizard hands over to the dashboard instead of only
        // returning a result.
        assertTrue(AppRun.screen is DashboardActivity)
    }
}
