/*
 * Opens the onboarding screen of a newly signed-in user directly at a given step and fills that
 * step through its lists, suggestion fields and pickers. It then checks the
 * job/updateapplicantinfo request and the fragment shown next. onboardingAt stores the language id
 * and any other values before the screen opens, and step 3 shows the roles or the current job
 * depending on the stored IS_FRESHER. pickValue, pickSuggestion and tapIn wrap the picker sheet,
 * the autocomplete fields and list rows. One test saves and restores the screen's state to check
 * that a shown picker sheet is not brought back.
 */
package com.miderex.hire

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.NewOnBoarding.InterestOnboardFragment
import com.miderex.hire.NewOnBoarding.JobPreferenceOnboardFragment
import com.miderex.hire.NewOnBoarding.LanguageAssetOnboardFragment
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Onboarding (A6) after the about step: the professional step sends the education and sends a fresher on to
 * roles, an experienced user to the current job; then languages and assets; the job categories end it, the
 * loading screen clearing the profile caches before the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingProfileStepsTest {
    @Test
    fun professionalStepSendsEducationAndLeadsAFresherToRoles() {
        val screen = onboardingAt("9100000063", 2)
        val continueButton = screen.findViewById<View>(R.id.tv_continue)
        // Continue starts disabled. It stays disabled after experienced is tapped and becomes
        // enabled only once fresher is chosen.
        assertFalse(continueButton.isEnabled)

        // Row 3 of the education list is sent as highest_education_id "4".
        SignInRun.tapRow(R.id.rv_education, 3)
        pickSuggestion(screen.findViewById(R.id.et_school_college), "Nat")
        screen.findViewById<View>(R.id.rl_year_passing).performClick()
        AppRun.settle(1)
        // Index 1 of the year sheet must be last year, because the check below compares
        // year_passing with the current year minus one.
        pickValue(screen, 1)
        screen.findViewById<View>(R.id.tv_experienced).performClick()
        assertFalse(continueButton.isEnabled)
        screen.findViewById<View>(R.id.tv_fresher).performClick()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        AppRun.settle(2)

        val sent = Backend.requests("job/updateapplicantinfo").last()
        val education = sent.getAsJsonObject("Personalize").getAsJsonArray("applicant_education_detail")[0].asJsonObject
        assertEquals("4", education.get("highest_education_id").asString)
        assertEquals("National Institute of Commerce", education.get("school_college").asString)
        assertEquals((Calendar.getInstance()[Calendar.YEAR] - 1).toString(), education.get("year_passing").asString)
        assertEquals("Y", sent.get("IsFresher").asString)
        assertEquals("Y", SignInRun.store.getData(Constants.IS_FRESHER))
        assertEquals("4", SignInRun.store.getData(Constants.educationId))
        // A fresher goes on to the roles step. With IS_FRESHER stored as "N", step 3 shows the
        // current-job step instead, as experiencedUserSendsTheCurrentJob shows.
        assertTrue(screen.fragment is InterestOnboardFragment)
    }

    @Test
    fun aPickerSheetShownAtARotationCloses() {
        val screen = onboardingAt("9100000079", 2)
        screen.findViewById<View>(R.id.rl_year_passing).performClick()
        AppRun.settle(1)
        assertTrue(screen.supportFragmentManager.fragments.any { it is DialogFragment })
        val state = Bundle()
        // Saves the screen's state into a Bundle, then builds a new activity from the same intent
        // and that state, as happens after a rotation.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state)
        val again = Robolectric.buildActivity(OnBoardingActivity::class.java, screen.intent).setup(state).get()
        AppRun.settle(1)
        // The rebuilt screen holds no dialog fragment, so the year sheet does not come back with
        // the restored state.
        assertFalse(again.supportFragmentManager.fragments.any { it is DialogFragment })
    }

    @Test
    fun fresherPicksRolesThenLanguagesAndAssets() {
        // Storing IS_FRESHER "Y" before the screen opens makes step 3 the roles list.
        val screen = onboardingAt("9100000064", 3) { it.saveData(Constants.IS_FRESHER, "Y") }
        assertTrue(screen.fragment is InterestOnboardFragment)
        SignInRun.tapRow(R.id.rv_interest_list, 0)
        SignInRun.tapRow(R.id.rv_interest_list, 2)
        screen.findViewById<View>(R.id.tv_complete).performClick()
        AppRun.settle(2)
        val roles = Backend.requests("job/updateapplicantinfo").last().getAsJsonArray("RoleSkillId")
        // Each RoleSkillId entry is an object with one key. Rows 0 and 2 give the keys "11" and
        // "13" in tap order, and single() fails if any entry has more or fewer keys.
        assertEquals(listOf("11", "13"), roles.map { it.asJsonObject.keySet().single() })
        assertTrue(screen.fragment is LanguageAssetOnboardFragment)

        val continueButton = screen.findViewById<View>(R.id.tv_continue)
        SignInRun.tapRow(R.id.rv_other_lang, 0)
        SignInRun.tapRow(R.id.rv_other_lang, 1)
        // Other languages alone leave continue disabled. Adding the English level, an asset row
        // and a document row enables it.
        assertFalse(continueButton.isEnabled)
        SignInRun.tapRow(R.id.rv_english, 1)
        SignInRun.tapRow(R.id.rv_assets, 0)
        SignInRun.tapRow(R.id.rv_docs, 2)
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        AppRun.settle(2)

        val sent = Backend.requests("job/updateapplicantinfo").last()
        val info = sent.getAsJsonObject("Personalize").getAsJsonArray("applicant_info")[0].asJsonObject
        // English row 1 is sent as communication_skill_id 2 and stored under ENGLISH_COMM_ID as
        // "2".
        assertEquals(2, info.get("communication_skill_id").asInt)
        // The two other-language picks, rows 0 and 1, are sent as one comma-joined string, "1,2".
        assertEquals("1,2", sent.get("ApplicantLanguageId").asString)
        assertEquals("1,3", sent.get("AssetId").asString)
        assertEquals("2", SignInRun.store.getData("ENGLISH_COMM_ID"))
        assertTrue(screen.fragment is JobPreferenceOnboardFragment)
    }

    @Test
    fun experiencedUserSendsTheCurrentJob() {
        // Storing IS_FRESHER "N" makes step 3 the current-job step. The date of birth is stored
        // too, before the screen opens.
        val screen = onboardingAt("9100000067", 3) {
            it.saveData(Constants.IS_FRESHER, "N")
            it.saveData("DOB", "1996-04-10")
        }
        assertTrue(screen.fragment is ExperienceOnBoardFragment)
        val continueButton = screen.findViewById<View>(R.id.tv_continue)
        screen.findViewById<View>(R.id.tv_yes).performClick()
        pickSuggestion(screen.findViewById(R.id.et_role), "Del")
        screen.findViewById<EditText>(R.id.et_current_salary).setText("999")
        // Continue is still disabled here, with a salary of 999 and no company or start date
        // picked yet.
        assertFalse(continueButton.isEnabled)
        screen.findViewById<EditText>(R.id.et_current_salary).setText("18000")
        pickSuggestion(screen.findViewById(R.id.et_company_name), "Qui")
        screen.findViewById<View>(R.id.rl_from_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are 0-based, so month 5 appears as 06 in the sent from_date.
        picker.updateDate(2022, 5, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle(1)
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        AppRun.settle(2)

        val sent = Backend.requests("job/updateapplicantinfo").last().getAsJsonObject("Personalize")
        assertEquals("18000", sent.getAsJsonArray("applicant")[0].asJsonObject.get("salary_range").asString)
        // Tapping yes on the employed question is sent as currently_employed "1". The first role
        // suggestion for "Del" is sent as role_id "11".
        assertEquals("1", sent.getAsJsonArray("applicant")[0].asJsonObject.get("currently_employed").asString)
        assertEquals("11", sent.getAsJsonArray("applicant_info")[0].asJsonObject.get("role_id").asString)
        val job = sent.getAsJsonArray("applicant_employement_detail")[0].asJsonObject
        assertEquals("Quick Deliveries Pvt Ltd", job.get("company_name").asString)
        assertEquals("2022-06-01", job.get("from_date").asString)
        assertTrue(screen.fragment is LanguageAssetOnboardFragment)
    }

    @Test
    fun categoriesEndOnboardingThroughTheLoadingScreen() {
        val screen = onboardingAt("9100000065", 6)
        val complete = screen.findViewById<View>(R.id.tv_complete)
        // Two categories leave complete disabled. The third tap enables it, and CategoryId then
        // holds three comma-separated ids.
        tapIn(R.id.rv_job_category, 0, R.id.rl_category)
        tapIn(R.id.rv_job_category, 1, R.id.rl_category)
        assertFalse(complete.isEnabled)
        tapIn(R.id.rv_job_category, 3, R.id.rl_category)
        assertTrue(complete.isEnabled)
        complete.performClick()
        AppRun.settle(1)
        // Counts the clearCache requests sent so far, so that only those sent after completing are
        // checked below.
        val cleared = Backend.requests("clearCache").size
        // Skips the dialog shown after complete, after which AppRun.settle must return the
        // dashboard.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_skip_add_later).performClick()
        assertTrue(AppRun.settle(6) is DashboardActivity)

        val sent = Backend.requests("job/updateapplicantinfo").last()
        assertEquals(3, sent.get("CategoryId").asString.split(",").size)
        // Keeps only the clearCache requests sent after completing and turns each one's cache_name
        // array into text. One of them must name the profile share URL cache.
        val loading = Backend.requests("clearCache").drop(cleared).map { it.getAsJsonArray("cache_name").toString() }
        assertTrue(loading.any { it.contains("get_profile_share_url_info_cache") })
    }

    /** A new user's onboarding screen, signed in through the screens, opened at a step (1-based). */
    private fun onboardingAt(mobile: String, step: Int, state: (DataStore) -> Unit = {}): OnBoardingActivity {
        // Signs in through the screens, then stores language id "1". The state lambda runs after
        // that and can overwrite any stored value, and all of this happens before the screen
        // opens.
        SignInRun.signInThroughScreens(mobile)
        SignInRun.store.saveData(Constants.LANG_ID, "1")
        state(SignInRun.store)
        val intent = Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity::class.java)
        // step is 1-based and passed as the ONBOARDING_STEP extra of the intent that opens the
        // screen.
        val screen = AppRun.open(intent.putExtra("ONBOARDING_STEP", step)) as OnBoardingActivity
        AppRun.settle(2)
        return screen
    }

    /** Taps the value at `index` of the picker sheet in front. */
    private fun pickValue(screen: OnBoardingActivity, index: Int) {
        // Takes the last dialog fragment in the manager as the sheet in front. requireView throws
        // if that fragment has no view.
        val sheet = screen.supportFragmentManager.fragments.last { it is DialogFragment }
        // The values are the direct children of ll_values, so index counts them in layout order.
        sheet.requireView().findViewById<ViewGroup>(R.id.ll_values).getChildAt(index).performClick()
        AppRun.settle(1)
    }

    /** Types the start of a name into a search field and picks the first suggestion the backend gives. */
    private fun pickSuggestion(field: AutoCompleteTextView, typed: String) {
        field.setText(typed)
        // Settles so that the suggestions for the typed prefix are in the list before one is
        // picked.
        AppRun.settle(2)
        field.listSelection = 0
        // With the list selection at 0, performCompletion fills the field from the first
        // suggestion.
        field.performCompletion()
    }

    /** Taps the view `viewId` inside the row at `position` of a list on the screen in front. */
    private fun tapIn(listId: Int, position: Int, viewId: Int) {
        val list = AppRun.screen!!.findViewById<RecyclerView>(listId)
        // Measuring and laying out at a phone-sized 1080 by 4000 makes the RecyclerView bind its
        // rows. Without a layout, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(viewId).performClick()
        AppRun.settle(1)
    }
}
