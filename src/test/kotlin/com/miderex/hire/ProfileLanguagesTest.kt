/*
 * Picks an English level and changes the ticked languages from onboarding's two. It checks that
 * saving needs at least one language, then reloads the screen to confirm both choices were saved.
 */
package com.miderex.hire

import android.app.Activity
import android.widget.TextView
import com.miderex.hire.profile.LanguageDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E11: the English level and the languages known are picked on their grids and saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileLanguagesTest {
    @Test
    fun savesEnglishLevelAndLanguages() {
        ProfileRun.signIn("9500000011")
        val screen = ProfileRun.open(LanguageDetailsActivity::class.java)
        val save = screen.findViewById<TextView>(R.id.tv_save)
        // English level row 2 is picked. It is sent, and reloaded, as id 3.
        ProfileRun.tapRow(screen, R.id.rv_english_communication, 2)
        // The two that onboarding picked are unticked.
        ProfileRun.tapRow(screen, R.id.rv_languages, 0)
        ProfileRun.tapRow(screen, R.id.rv_languages, 1)
        assertFalse("no language picked", save.isEnabled)

        // Row 1 is ticked again and row 2 is added, so rows 1 and 2 are picked and sent as ids 2
        // and 3.
        ProfileRun.tapRow(screen, R.id.rv_languages, 1)
        ProfileRun.tapRow(screen, R.id.rv_languages, 2)
        assertTrue(save.isEnabled)
        save.performClick()
        AppRun.settle(2)

        val sent = Backend.requests("v2/updateLanguage").last()
        assertEquals(3, sent.get("communication_skill_id").asInt)
        assertEquals(listOf("2", "3"), sent.getAsJsonArray("language_ids").map { it.asString })
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val again = ProfileRun.open(LanguageDetailsActivity::class.java)
        // isSelected marks the picked rows on reload, giving 0, 1, 1, 0 for the four languages.
        assertEquals(listOf(0, 1, 1, 0), again.languageList.map { it.isSelected })
        assertEquals(3, again.selectedEnglishId)
    }
}
