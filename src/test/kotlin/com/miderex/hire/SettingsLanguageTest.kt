/*
 * A Robolectric test that changes the app language from Settings and follows the effect into My
 * Jobs. It signs in, checks that Settings shows the stored English name, and opens
 * LanguageActivity. It then proves that Next without a pick only shows a toast and sends nothing.
 * Picking row 2 must save the language id and name, send profile/updateLanguage, close the picker
 * and set HepSessionConstants.isLanguageUpdate to Y. Finally the dashboard's My Jobs tab is
 * checked for Tamil text and one pending interview.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.registrationFlow.LanguageActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Change the app language from Settings (G3); My Jobs then shows its texts in that language. */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest {
    @Test
    fun pickedLanguageIsSavedAndSent() {
        val store = fgSignIn("9600000021")
        val settings = AppRun.open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        AppRun.settle(2)
        assertEquals("English", settings.findViewById<TextView>(R.id.tvLang).text.toString())
        settings.findViewById<View>(R.id.ll_lang).performClick()
        val screen = AppRun.settle(3) as LanguageActivity
        val list = screen.findViewById<RecyclerView>(R.id.rv_lang)
        // More than two languages are needed, because the test taps the row at index 2.
        assertTrue(list.adapter!!.itemCount > 2)
        // Each call lays the list out again through fgRow, then takes the row's ll_root view
        // rather than the whole row.
        fun row(i: Int) = fgRow(list, i).findViewById<View>(R.id.ll_root)

        // English unticked: nothing is picked, so "next" only asks for a language.
        row(0).performClick()
        screen.findViewById<View>(R.id.ll_Next).performClick()
        AppRun.settle(1)
        // The expected text is the select_language string read from the screen's own resources, so
        // it matches whatever locale is current.
        assertEquals(screen.getString(R.string.select_language), fgToast())
        assertTrue(fgSent("profile/updateLanguage", store.getData(Constants.APPLICANT_ID)).isEmpty())

        row(2).performClick()
        screen.findViewById<View>(R.id.ll_Next).performClick()
        AppRun.settle(2)
        // Row 2 is expected to be the language with id 3 and name Tamil.
        assertEquals("3", store.getData(Constants.LANG_ID))
        assertEquals("Tamil", store.getData(Constants.LANG_NAME))
        assertEquals("3", fgSent("profile/updateLanguage", store.getData(Constants.APPLICANT_ID)).last().get("LanguageId").asString)
        assertTrue(screen.isFinishing)
        // The flag is read from a shared object, so it can still be checked after the picker has
        // finished.
        assertEquals("Y", HepSessionConstants.isLanguageUpdate)

        // My Jobs then reads its texts in Tamil, with the fast-track job the user called about pending.
        ProfileRun.send(Constants.URLS.JD_CALL_HR, JSONObject().put("JobId", "202").put("ActionType", Constants.CallHr_ActionType.CALL_HR))
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(6)
        // My Jobs is reached by tapping the track tab. DashboardHomeRun.front then gives the
        // fragment now in front, and its view is read.
        JobsRun.tap(dashboard, R.id.ll_track)
        val myJobs = DashboardHomeRun.front(dashboard)!!.requireView()
        assertEquals("நிலுவையில் உள்ள நேர்காணல்கள்", myJobs.findViewById<TextView>(R.id.tvPendingText).text.toString())
        assertEquals("1", myJobs.findViewById<TextView>(R.id.tvPendingCounter).text.toString())
        assertEquals(1, myJobs.findViewById<RecyclerView>(R.id.rvPendingInt).adapter!!.itemCount)
        assertTrue(myJobs.findViewById<View>(R.id.rl_header).isShown)
    }
}
