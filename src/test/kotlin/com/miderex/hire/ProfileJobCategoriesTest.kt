/*
 * Opens the category screen from the job preferences, changes which categories are ticked starting
 * from onboarding's picks, and checks what submitting sends. pick taps a row and answers the
 * skills sheet that appears, so each category pick goes through that sheet. Submit needs enough
 * categories ticked. Relaunching the screen shows the saved picks.
 */
package com.miderex.hire

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.profile.JobCategorySelectionActivity
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E14: from the job preferences three job categories are picked, one with a skill, and saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobCategoriesTest {
    /** Taps the category row and answers its skills sheet: ticks the first suggestion, or skips. */
    private fun pick(screen: Activity, position: Int, withSkill: Boolean) {
        // Tapping a category's row opens the skills sheet as the newest dialog. With withSkill,
        // the first suggested skill is ticked and submitted; otherwise the sheet is skipped.
        ProfileRun.tapRow(screen, R.id.rv_job_category, position, R.id.rl_category)
        val sheet = ShadowDialog.getLatestDialog() as OnboardSkillsBottomDialog
        if (withSkill) ProfileRun.tapRow(sheet, R.id.rv_suggested_skills, 0)
        sheet.findViewById<View>(if (withSkill) R.id.tv_submit else R.id.tv_skip)!!.performClick()
        AppRun.settle(1)
    }

    @Test
    fun savesThreeCategories() {
        ProfileRun.signIn("9500000054")
        val prefs = ProfileRun.open(JobPreferenceDetails::class.java)
        prefs.findViewById<View>(R.id.iv_pref_job_edit).performClick()
        // The preferences screen starts the category screen for result, and the test launches that
        // intent itself.
        val opened = shadowOf(prefs).nextStartedActivityForResult
        val screen = AppRun.open(opened.intent) as JobCategorySelectionActivity
        AppRun.settle(2)
        val submit = screen.findViewById<TextView>(R.id.tv_submit)
        // Onboarding picked the first three: two are unticked, then one is picked with a skill and one without.
        ProfileRun.tapRow(screen, R.id.rv_job_category, 1, R.id.rl_category)
        ProfileRun.tapRow(screen, R.id.rv_job_category, 2, R.id.rl_category)
        // Row 3 is picked with its first skill, leaving rows 0 and 3 ticked. Two categories are
        // too few to submit.
        pick(screen, 3, true)
        assertFalse("two categories are too few", submit.isEnabled)
        // Row 2 is picked again without a skill, so rows 0, 2 and 3 are ticked. They are sent as
        // CategoryId 1,3,4.
        pick(screen, 2, false)
        submit.performClick()
        AppRun.settle(3)

        val sent = Backend.requests("job/updateapplicantinfo").last()
        assertEquals("1,3,4", sent.get("CategoryId").asString)
        // CategorySkillId is an array of single-key objects keyed by category id. Only category 4
        // carries a skill here, and that skill is Typing.
        assertEquals("Typing", sent.getAsJsonArray("CategorySkillId").map { it.asJsonObject }.first { it.has("4") }.get("4").asString)
        // The same ids are also sent to a second endpoint.
        assertEquals("1,3,4", Backend.requests("v2/job/updateUserCategories").last().get("CategoryId").asString)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Relaunching the same intent reloads the saved picks, so all three are ticked and submit
        // is enabled.
        val again = AppRun.open(opened.intent)
        AppRun.settle(2)
        assertTrue("the three are picked again", again.findViewById<TextView>(R.id.tv_submit).isEnabled)
    }
}
