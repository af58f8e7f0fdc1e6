/*
 * Signs a new user in, stores language id "1" and opens the onboarding screen at step 1 or step 5.
 * Each test fills the step's fields, checks that continue is enabled only once the values pass,
 * then reads the job/updateapplicantinfo request, the stored values and the fragment that follows.
 * The about step's location goes through a chain of dialogs, each taken as the latest one shown,
 * and pickFirst lays out each sheet's list before tapping its first row.
 */
package com.miderex.hire

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewOnBoarding.JobCategoryOnboardFragment
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Onboarding (A6): the about step checks the name, date of birth, gender, city and locality, then sends
 * and saves them; the job-preference step checks the salary and sends the choices. Each goes to the next step.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {
    @Test
    fun aboutStepSendsAndSavesTheCheckedName() {
        SignInRun.signInThroughScreens("9100000051")
        val store = SignInRun.store
        store.saveData(Constants.LANG_ID, "1")
        val intent = Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity::class.java)
        val screen = AppRun.open(intent.putExtra("ONBOARDING_STEP", 1)) as OnBoardingActivity
        AppRun.settle(1)
        val continueButton = screen.findViewById<View>(R.id.tv_continue)

        // "Al" leaves continue disabled even once gender, birth date and location are all set,
        // while the longer name below enables it.
        screen.findViewById<EditText>(R.id.et_name).setText("Al")
        screen.findViewById<View>(R.id.tv_female).performClick()
        screen.findViewById<View>(R.id.rl_dob).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are 0-based, so month 2 is sent and stored as 03 in the dob.
        picker.updateDate(1998, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.findViewById<View>(R.id.rl_location).performClick()
        // Chooses manual location, which brings up the city sheet. The first pick then brings up
        // the locality sheet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_manual_location).performClick()
        AppRun.settle(2)
        pickFirst(ShadowDialog.getLatestDialog())
        pickFirst(ShadowDialog.getLatestDialog())
        // The location text joins the chosen city and locality with a comma and a space.
        assertEquals("Bengaluru, Koramangala", screen.findViewById<TextView>(R.id.tv_location).text.toString())
        assertFalse(continueButton.isEnabled)

        // The trailing space is trimmed, so "Asha Rao" is both sent and stored.
        screen.findViewById<EditText>(R.id.et_name).setText("Asha Rao ")
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        AppRun.settle(2)

        val sent = Backend.requests("job/updateapplicantinfo").last()
        val applicant = sent.getAsJsonObject("Personalize").getAsJsonArray("applicant")[0].asJsonObject
        assertEquals("Asha Rao", applicant.get("first_name").asString)
        assertEquals("female", applicant.get("gender").asString)
        assertEquals("1998-03-05", applicant.get("dob").asString)
        assertEquals("Bengaluru", sent.get("CityName").asString)
        // The first row of the locality sheet is sent as LocalityId "1011".
        assertEquals("1011", sent.get("LocalityId").asString)
        assertEquals("Asha Rao", store.getData(Constants.USER_NAME))
        assertEquals("1998-03-05", store.getData("DOB"))
        assertTrue(screen.fragment is ProfessionalOnboardFragment)
    }

    @Test
    fun jobPreferenceStepSendsSalaryAndChoices() {
        SignInRun.signInThroughScreens("9100000052")
        SignInRun.store.saveData(Constants.LANG_ID, "1")
        val intent = Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity::class.java)
        val screen = AppRun.open(intent.putExtra("ONBOARDING_STEP", 5)) as OnBoardingActivity
        AppRun.settle(2)
        // Opening step 5 requests the preference details before anything is tapped.
        assertTrue(Backend.requests("v2/getPreferenceDetails").isNotEmpty())
        val continueButton = screen.findViewById<View>(R.id.tv_continue)

        SignInRun.tapRow(R.id.rv_job_type, 0)
        SignInRun.tapRow(R.id.rv_job_workspace, 1)
        screen.findViewById<EditText>(R.id.et_min_salary).setText("999")
        // A minimum salary of 999 leaves continue disabled, and 15000 enables it.
        assertFalse(continueButton.isEnabled)
        screen.findViewById<EditText>(R.id.et_min_salary).setText("15000")
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        AppRun.settle(2)

        val sent = Backend.requests("job/updateapplicantinfo").last()
        // Commas are removed before comparing, so a formatted value such as "15,000" also passes.
        assertEquals("15000", sent.get("ExpectedSalary").asString.replace(",", ""))
        // These fields carry JSON arrays as strings. One row tapped in each list gives an array of
        // length 1.
        assertEquals(1, JSONArray(sent.get("JobWorkPlaceTypeId").asString).length())
        assertEquals(1, JSONArray(sent.get("JobFullPartTimeId").asString).length())
        assertTrue(screen.fragment is JobCategoryOnboardFragment)
    }

    /** Taps the first row of the city or locality sheet. */
    private fun pickFirst(sheet: Dialog) {
        val list = sheet.findViewById<RecyclerView>(R.id.rv_city_list)
        // Measuring and laying out at 1080 by 4000 bind the sheet's rows so that row 0 has a view
        // holder; otherwise the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_name).performClick()
        AppRun.settle(2)
    }
}
