/*
 * Toggles rows on the job preference grids, sets an expected salary and saves. The screen is then
 * reopened to check that the same choices load back.
 */
package com.miderex.hire

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E13: the ticked work places, shift and work type and the expected salary are saved, and only those. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobPreferencesTest {
    @Test
    fun savesTheTickedPreferences() {
        ProfileRun.signIn("9500000013")
        val screen = ProfileRun.open(JobPreferenceDetails::class.java)
        // Onboarding ticked the first of each and saved 15000.
        for (row in 0..2) ProfileRun.tapRow(screen, R.id.rv_work_locations, row)
        // Shifts and work types each move from row 0 ticked to row 1 ticked.
        ProfileRun.tapRow(screen, R.id.rv_shifts, 0)
        ProfileRun.tapRow(screen, R.id.rv_shifts, 1)
        ProfileRun.tapRow(screen, R.id.rv_work_types, 0)
        ProfileRun.tapRow(screen, R.id.rv_work_types, 1)
        screen.findViewById<EditText>(R.id.et_expect_salary).setText("18000")
        screen.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(2)

        val sent = Backend.requests("v2/updateApplicantPreference").last()
        // Only ticked rows are sent, as strings: work places 2 and 3, shift 2 and work type 2.
        assertEquals(listOf("2", "3"), sent.getAsJsonArray("job_pref").map { it.asString })
        assertEquals(listOf("2"), sent.getAsJsonArray("shift").map { it.asString })
        assertEquals(listOf("2"), sent.getAsJsonArray("work_type").map { it.asString })
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val again = ProfileRun.open(JobPreferenceDetails::class.java)
        // On reload, isSelected is 1 for ticked rows, giving 0, 1, 1 for the three work places.
        assertEquals(listOf(0, 1, 1), again.workPlaceList.map { it.isSelected })
        assertEquals(listOf(0, 1), again.shiftList.map { it.isSelected })
        // Commas are stripped because the salary may come back grouped.
        assertTrue(again.findViewById<EditText>(R.id.et_expect_salary).text.toString().replace(",", "") == "18000")
    }
}
