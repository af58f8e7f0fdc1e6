/*
 * Exercises the experience form and list. pick completes autocomplete fields from a typed prefix,
 * pickDate sets and confirms a date row, and addExperience chains them and saves. Requests
 * recorded by Backend show the dates and completed names that were sent. A second test checks that
 * an end date before the start is refused with a toast and no request.
 */
package com.miderex.hire

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.miderex.hire.profile.AddExperienceActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E8: work-experience entries are added through their form; E7: the experience screen lists them and deletes one. */
@RunWith(RobolectricTestRunner::class)
class ProfileExperienceTest {
    /**
     * Opens the date row's picker, sets the date and confirms it. The month is zero-based, as
     * DatePickerDialog takes it, so 7 means August. Idling the main looper runs whatever the click
     * posted before the next step.
     */
    private fun pickDate(screen: Activity, rowId: Int, year: Int, month: Int, day: Int) {
        screen.findViewById<View>(rowId).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Types a prefix into an autocomplete field and settles. It then completes with the first
     * suggestion, which replaces the prefix with the suggestion's full text.
     */
    private fun pick(field: AutoCompleteTextView, typed: String) {
        field.setText(typed)
        AppRun.settle(2)
        field.listSelection = 0
        field.performCompletion()
        AppRun.settle(1)
    }

    /** Fills and saves the add-experience form. */
    private fun addExperience(role: String, company: String, from: IntArray, to: IntArray) {
        val form = ProfileRun.open(AddExperienceActivity::class.java) { putExtra("TYPE", "ADD") }
        pick(form.findViewById(R.id.et_role), role)
        pick(form.findViewById(R.id.et_company), company)
        pickDate(form, R.id.rl_from_date, from[0], from[1], from[2])
        pickDate(form, R.id.rl_to_date, to[0], to[1], to[2])
        form.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(2)
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    @Test
    fun addsListsAndDeletesEntries() {
        ProfileRun.signIn("9500000007")
        addExperience("Deli", "Quick", intArrayOf(2019, 0, 10), intArrayOf(2021, 5, 30))
        addExperience("Tele", "Metro", intArrayOf(2021, 7, 1), intArrayOf(2023, 2, 15))
        // The second entry's prefixes Tele and Metro are completed to the full title and company
        // name. Its dates (2021, 7, 1) and (2023, 2, 15) are sent as yyyy-MM-dd, with each month
        // shifted up by one.
        val sent = Backend.requests("v2/addEmployment").last()
        assertEquals("Telecaller", sent.get("job_title").asString)
        assertEquals("Metro Retail Stores", sent.get("company_name").asString)
        assertEquals("2021-08-01", sent.get("from_date").asString)
        assertEquals("2023-03-15", sent.get("to_date").asString)

        val screen = ProfileRun.open(ExperienceDetailsActivity::class.java)
        // Entries are listed in the order they were added, and each entry's range is shown as
        // dd/MM/yyyy - dd/MM/yyyy.
        assertEquals(listOf("Quick Deliveries Pvt Ltd", "Metro Retail Stores"), screen.employmentList.map { it.company_name })
        assertTrue(AppRun.texts().contains("01/08/2021 - 15/03/2023"))
        val firstId = screen.employmentList[0].applicant_employement_detail_id
        // The delete icon of row 0 asks for confirmation. The request is sent on tv_yes, and the
        // list drops the row.
        ProfileRun.tapRow(screen, R.id.rv_exp_list, 0, R.id.iv_delete_edit)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tv_yes).performClick()
        AppRun.settle(2)
        assertEquals(firstId, Backend.requests("v2/deleteEmployment").last().get("applicant_employement_detail_id").asInt)
        assertEquals(listOf("Metro Retail Stores"), screen.employmentList.map { it.company_name })
    }

    @Test
    fun endBeforeStartIsRefused() {
        ProfileRun.signIn("9500000008")
        val form = ProfileRun.open(AddExperienceActivity::class.java) { putExtra("TYPE", "ADD") }
        pick(form.findViewById(R.id.et_role), "Deli")
        pick(form.findViewById(R.id.et_company), "Quick")
        // The end date is a year before the start, with the same day and month.
        pickDate(form, R.id.rl_from_date, 2022, 0, 10)
        pickDate(form, R.id.rl_to_date, 2021, 0, 10)
        // Counting the requests before saving lets the test show that the refusal sent nothing.
        val before = Backend.requests("v2/addEmployment").size
        form.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(1)
        // The refusal is shown as a toast carrying the compare_dates string.
        assertEquals(form.getString(R.string.compare_dates), ProfileRun.lastToast())
        assertEquals(before, Backend.requests("v2/addEmployment").size)
    }
}
