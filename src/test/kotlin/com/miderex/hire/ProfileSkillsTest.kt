/*
 * Checks the skills screen for one category. Save starts disabled, and the test opens the first
 * category's sheet and picks two suggested skills there. The picked names must then appear in that
 * category's skills, and the save must send them with the category to job/updateapplicantinfo
 * before the screen closes with RESULT_OK.
 */
package com.miderex.hire

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.profile.ProfileSkillsDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E10: two suggested skills are picked for a job category and saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileSkillsTest {
    @Test
    fun savesTheSkillsPickedForACategory() {
        ProfileRun.signIn("9500000053")
        val screen = ProfileRun.open(ProfileSkillsDetailsActivity::class.java)
        val save = screen.findViewById<TextView>(R.id.tv_save)
        assertFalse(save.isEnabled)
        val list = screen.findViewById<RecyclerView>(R.id.rv_category_skills)
        // The list is measured and laid out by hand on a 1080 by 4000 area so its rows are bound.
        // Otherwise findViewHolderForAdapterPosition can return null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val chips = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ChipGroup>(R.id.skill_chip_gp)
        // The test expects a click on the group's last chip to open the sheet that is read as the
        // latest dialog below.
        chips.getChildAt(chips.childCount - 1).performClick()
        AppRun.settle(1)

        val sheet = ShadowDialog.getLatestDialog() as OnboardSkillsBottomDialog
        val submit = sheet.findViewById<TextView>(R.id.tv_submit)!!
        assertFalse("no skill picked yet", submit.isEnabled)
        ProfileRun.tapRow(sheet, R.id.rv_suggested_skills, 0)
        ProfileRun.tapRow(sheet, R.id.rv_suggested_skills, 1)
        // Names are read after the taps, from the first two suggested skills, which are the rows
        // tapped at positions 0 and 1.
        val picked = sheet.suggestedSkills.take(2).map { it.name }
        submit.performClick()
        AppRun.settle(1)
        assertTrue(screen.skillCategories[0].skills.map { it.skill }.containsAll(picked))

        assertTrue(save.isEnabled)
        save.performClick()
        AppRun.settle(2)
        val sent = Backend.requests("job/updateapplicantinfo").last().get("skill_details").toString()
        // skill_details is matched as text, so it must name the first category and contain the
        // picked list in its toString form, for example "[Cooking, Driving]".
        assertTrue(sent, sent.contains(screen.skillCategories[0].categoryName) && sent.contains(picked.toString()))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
