/*
 * Drives the education screens under Robolectric. addEducation fills the add form through its
 * level sheet, degree autocomplete, school field and year picker, using find to reach the picker's
 * NumberPicker. It expects the form to finish with RESULT_OK. One test adds two entries, then
 * lists them, deletes one and checks the requests. The other test changes the highest education
 * through its confirmation dialog.
 */
package com.miderex.hire

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.NumberPicker
import android.widget.TextView
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.EducationDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * E6: education entries are added through their form (level, degree, school, year); E5: the list
 * shows them and deletes one, and the highest education is changed after a confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEducationTest {
    /**
     * Searches depth-first from root, checking each view before its children, and returns the
     * first view of the given type. It returns null when none is found.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Fills and saves the add-education form: the level at `level` in its list, then the degree, school and year. */
    private fun addEducation(level: Int, degree: String, school: String, year: Int) {
        val form = ProfileRun.open(AddEducationActivity::class.java) { putExtra("TYPE", "ADD") }
        form.findViewById<View>(R.id.rl_qualification).performClick()
        AppRun.settle(1)
        val levels = ShadowDialog.getLatestDialog() as Dialog
        // The level sheet is the newest dialog. level is a row index in its list, for example 3
        // for the first entry added below.
        ProfileRun.tapRow(levels, R.id.rv_lists, level)

        val degreeField = form.findViewById<AutoCompleteTextView>(R.id.et_degree)
        // Only the first four characters are typed, so Graduate becomes Grad. After settling, the
        // first suggestion is selected and performCompletion puts it into the field.
        degreeField.setText(degree.take(4))
        AppRun.settle(2)
        degreeField.listSelection = 0
        degreeField.performCompletion()
        form.findViewById<AutoCompleteTextView>(R.id.et_school).setText(school)
        AppRun.settle(1)
        form.findViewById<View>(R.id.rl_pass_year).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The year is set on the picker directly and confirmed with the positive button. Idling
        // the main looper then lets any work posted by the click run before the form is checked.
        find(picker.window!!.decorView, NumberPicker::class.java)!!.value = year
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val save = form.findViewById<TextView>(R.id.tv_save)
        // The filled form must leave saving enabled. Saving then finishes the form with RESULT_OK.
        assertTrue(save.isEnabled)
        save.performClick()
        AppRun.settle(2)
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    @Test
    fun addsListsAndDeletesEntries() {
        ProfileRun.signIn("9500000005")
        addEducation(3, "Graduate", "National Institute of Commerce", 2018)
        addEducation(2, "12th pass", "Government Higher Secondary School", 2015)
        // The last addEducation request belongs to the second entry, so its year is sent as the
        // string 2015.
        val sent = Backend.requests("v2/addEducation").last()
        assertEquals("2015", sent.get("year_passing").asString)
        assertEquals("Government Higher Secondary School", sent.get("school_college").asString)

        val list = ProfileRun.open(EducationDetailsActivity::class.java)
        // The first entry is the one onboarding saved.
        assertEquals(listOf("City Government College", "National Institute of Commerce", "Government Higher Secondary School"),
            list.educationInfoList.map { it.school_college })
        assertTrue(AppRun.texts().contains("Government Higher Secondary School"))
        // The first id is kept to check that the delete request names exactly the removed entry.
        val firstId = list.educationInfoList[0].applicant_education_detail_id
        // The row's delete icon opens a confirmation, and the request is sent once tv_yes is
        // tapped.
        ProfileRun.tapRow(list, R.id.rv_added_edu, 0, R.id.iv_delete_edit)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tv_yes).performClick()
        AppRun.settle(2)
        assertEquals(firstId, Backend.requests("v2/deleteEducation").last().get("applicant_education_detail_id").asInt)
        // The list updates in place: the onboarding entry is gone and the two added entries remain
        // in the order they were added.
        assertEquals(listOf("National Institute of Commerce", "Government Higher Secondary School"), list.educationInfoList.map { it.school_college })
        assertFalse(AppRun.texts().contains("City Government College"))
    }

    @Test
    fun changesTheHighestEducationAfterConfirming() {
        ProfileRun.signIn("9500000006")
        val screen = ProfileRun.open(EducationDetailsActivity::class.java)
        val save = screen.findViewById<TextView>(R.id.tv_save)
        assertFalse("nothing picked yet", save.isEnabled)
        // Row 3 of the grid is picked. The confirmation names it, and the request sends it as
        // highest_education_id 4.
        ProfileRun.tapRow(screen, R.id.rv_high_education, 3)
        save.performClick()
        // Saving asks for confirmation first, and the new level appears at the end of the dialog's
        // title.
        val confirm = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(confirm.findViewById<TextView>(R.id.tv_title).text.endsWith(" to Graduate"))
        // The dialog is answered through tv_no. The test then expects the update request to be
        // sent and the screen to finish with RESULT_OK.
        confirm.findViewById<View>(R.id.tv_no).performClick()
        AppRun.settle(2)
        assertEquals(4, Backend.requests("v2/updateHighestEducationId").last().get("highest_education_id").asInt)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
