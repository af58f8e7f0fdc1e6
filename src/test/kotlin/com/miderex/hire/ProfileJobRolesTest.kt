/*
 * Ticks two suggested roles, each through its skills sheet, then saves them and reopens the screen
 * to read them back.
 */
package com.miderex.hire

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.miderex.hire.profile.PreferredJobRolesActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E9: suggested roles are ticked (each through the skills sheet, skipped here) and saved as the preferred roles. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobRolesTest {
    /**
     * Ticking a suggested role opens the skills sheet. Skipping the sheet keeps the tick without
     * adding a skill.
     */
    private fun tick(screen: Activity, position: Int) {
        ProfileRun.tapRow(screen, R.id.rv_interest_list, position)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tv_skip).performClick()
        AppRun.settle(1)
    }

    @Test
    fun savesTheTickedRoles() {
        ProfileRun.signIn("9500000009")
        val screen = ProfileRun.open(PreferredJobRolesActivity::class.java)
        val save = screen.findViewById<TextView>(R.id.tv_save)
        assertFalse("no role ticked", save.isEnabled)
        tick(screen, 0)
        tick(screen, 1)
        assertTrue(save.isEnabled)
        save.performClick()
        AppRun.settle(2)

        // Rows 0 and 1 are sent as one comma-separated SuggestedRoleId, 11,12.
        assertEquals("11,12", Backend.requests("job/updateapplicantinfo").last().get("SuggestedRoleId").asString)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val again = ProfileRun.open(PreferredJobRolesActivity::class.java)
        // A fresh screen reads the saved roles back as the same two ids.
        assertEquals(listOf("11", "12"), again.getSelectedIds(again.suggestedRoles))
    }
}
