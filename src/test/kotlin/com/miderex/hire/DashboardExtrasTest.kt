package com.miderex.hire

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.skills.JobListSkillsBottomDialog
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.ProfileSkillsDetailsActivity
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.skillvideo.SkillVideoActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * B10: the home tab's extras: the attribute questions that onboarding leaves pending, the stories ring, the custom
 * banners, and the pop-ups that the backend offers by the account's state (language, skills, interview feedback,
 * nearby cities).
 */
@RunWith(RobolectricTestRunner::class)
class DashboardExtrasTest {

    @Before
    fun freshSession() = DashboardHomeRun.freshSession()

    private fun home(): DashboardActivity {
        DashboardHomeRun.freshSession()
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(6)
        return dashboard
    }

    /** The last dialog shown and still open that holds the view `id`. */
    private fun shown(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** The job names on the home's cards. */
    private fun cards(dashboard: DashboardActivity) = DashboardHomeRun.views(dashboard.window.decorView, R.id.cv_content)
        .map { it.findViewById<TextView>(R.id.tv_job_name).text.toString() }

    @Test
    fun languagePopUpAsksAnAccountWithNoLanguageUntilOneIsPicked() {
        // The device kept its language and texts from an earlier sign-in, so the new account skips the language
        // screen and records none; its onboarding ends with a job category and a skill.
        AppRun.host()
        val store = SignInRun.store
        store.saveData(Constants.LANG_ID, "1")
        store.saveData(Constants.LANG_NAME, "English")
        store.saveData(Constants.LANGUAGES.lang_Version, "1")
        SignInRun.signInThroughScreens("9200000061")
        ProfileRun.send(Constants.URLS.APPLICANT_UPDATE, JSONObject().put("CategoryId", "3")
            .put("CategorySkillId", JSONArray().put(JSONObject().put("3", "Billing"))))
        val applicant = store.getData(Constants.APPLICANT_ID)

        home()
        // Update with no language picked only closes it: nothing is sent, so the next load asks again.
        shown(R.id.rvLang)!!.findViewById<View>(R.id.llUpdate).performClick()
        assertEquals(null, shown(R.id.rvLang))
        home()
        val popUp = shown(R.id.rvLang)!!
        ProfileRun.tapRow(popUp, R.id.rvLang, 1, R.id.ll_root)
        popUp.findViewById<View>(R.id.llUpdate).performClick()
        AppRun.settle(2)
        assertEquals("2", fgSent("job/languagejson", applicant).last().get("LanguageId").asString)
        assertEquals("Hindi", store.getData(Constants.LANG_NAME))

        // The account keeps it: the next start takes the language from the account and asks no more.
        AppRun.launch()
        assertTrue(AppRun.settle(8) is DashboardActivity)
        assertEquals("2", store.getData(Constants.LANG_ID))
        assertEquals(null, shown(R.id.rvLang))
    }

    @Test
    fun skillsDialogAsksASkillForEachJobCategoryUntilOneIsAdded() {
        val applicant = SignInRun.signedIn("9200000062").getData(Constants.APPLICANT_ID)
        // A job category that it has picked no skill for.
        ProfileRun.send(Constants.URLS.URL_UPDATE_CATEGORIES, JSONObject().put("CategoryId", "4"))
        // Its city (Delhi) has few jobs too: the nearby cities wait for a later load.
        ProfileRun.send(Constants.URLS.APPLICANT_UPDATE, JSONObject().put("CityId", "103"))
        home()
        assertTrue(fgSent("v2/job/getLongTailCities", applicant).isEmpty())
        val dialog = ShadowDialog.getLatestDialog() as JobListSkillsBottomDialog
        assertEquals("Add skills to get better jobs (1)", dialog.findViewById<TextView>(R.id.tv_heading)!!.text.toString())
        ProfileRun.tapRow(dialog, R.id.rv_skills, 0)
        val sheet = ShadowDialog.getLatestDialog() as OnboardSkillsBottomDialog
        ProfileRun.tapRow(sheet, R.id.rv_suggested_skills, 0)
        val picked = sheet.suggestedSkills[0].name
        sheet.findViewById<TextView>(R.id.tv_submit)!!.performClick()
        AppRun.settle(1)
        dialog.findViewById<View>(R.id.tv_submit)!!.performClick()
        AppRun.settle(4)

        assertEquals("""[{"4":"$picked"}]""", fgSent("job/updateapplicantinfo", applicant).last().get("CategorySkillId").toString())
        assertFalse(dialog.isShowing)
        // The home reloaded without asking again, offering the nearby cities now; the profile's skills show the added one.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is JobListSkillsBottomDialog })
        assertTrue(shown(R.id.tvLongTailButtonYes) != null)
        val skills = ProfileRun.open(ProfileSkillsDetailsActivity::class.java)
        assertEquals(listOf(picked), skills.skillCategories[0].skills.map { it.skill })
    }

    @Test
    fun interviewFeedbackIsAskedForACalledJobUntilAnswered() {
        val applicant = SignInRun.signedIn("9200000064").getData(Constants.APPLICANT_ID)
        ProfileRun.send(Constants.URLS.JD_CALL_HR, JSONObject().put("JobId", "203").put("ActionType", Constants.CallHr_ActionType.CALL_HR))
        val dashboard = home()
        val ask = shown(R.id.tvMainQuestion)!!
        assertEquals("Did your interview for Store Assistant at Metro Retail happen?", ask.findViewById<TextView>(R.id.tvMainQuestion).text.toString())
        ask.findViewById<View>(R.id.llNo).performClick()
        AppRun.settle(2)
        val sent = fgSent("profile/interviewfeedback", applicant).single()
        assertEquals("No", sent.get("InterviewFeedback").asString)
        // A "No" brings the app's note that the HR is told.
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.tvNoReasonPop)?.text?.startsWith("We regret") == true })

        // My Jobs shows the answer, and neither tab asks again.
        dashboard.findViewById<View>(R.id.ll_track).performClick()
        AppRun.settle(3)
        val list = DashboardHomeRun.front(dashboard)!!.requireView().findViewById<RecyclerView>(R.id.rvMyJobs)
        assertEquals("Interview not held", fgRow(list, 0).findViewById<TextView>(R.id.tv_status).text.toString())
        home()
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.llNo) != null })
    }

    @Test
    fun nearbyCitiesAreOfferedWhileTheCityHasFewJobsAndThePickedOnesJoinTheLists() {
        val applicant = SignInRun.signedIn("9200000063").getData(Constants.APPLICANT_ID)
        // Delhi, the account's city, has one job: fewer than a home section shows.
        ProfileRun.send(Constants.URLS.APPLICANT_UPDATE, JSONObject().put("CityId", "103"))
        val dashboard = home()
        assertEquals(listOf("Customer Support Executive"), cards(dashboard).distinct())
        shown(R.id.tvLongTailButtonYes)!!.findViewById<View>(R.id.tvLongTailButtonYes).performClick()
        AppRun.settle(1)
        val cities = shown(R.id.rvLongTailCity)!!
        ProfileRun.tapRow(cities, R.id.rvLongTailCity, 0, R.id.llLongTailSelected)
        cities.findViewById<View>(R.id.llFindJobsLongTail).performClick()
        AppRun.settle(4)

        assertEquals("101", fgSent("v2/job/updateUserLongTailCities", applicant).single().get("CityInfo").asString)
        assertEquals("Bengaluru", dashboard.findViewById<TextView>(R.id.tv_trend_city).text.toString())
        assertTrue(cards(dashboard).toString(), "Telecaller (Hindi)" in cards(dashboard))
        // The reload after the answer did not offer them again.
        assertEquals(1, fgSent("v2/job/getLongTailCities", applicant).size)
    }

    @Test
    fun pendingAttributeQuestionsPopUpAndTheAnswerIsSaved() {
        val store = SignInRun.signedIn("9200000060")
        // As the onboarding's last step leaves it when the server asks for the questions.
        store.saveData(Constants.SOURCE_ATTRIBUTE_FLAG, "Y")
        val applicant = store.getData(Constants.APPLICANT_ID)
        AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val texts = SignInRun.dialogTexts()
        assertTrue(texts.toString(), "Do you have a smartphone?" in texts && "How did you hear about us?" in texts)
        val radios = ArrayList<RadioButton>()
        fun walk(v: View) {
            if (v is RadioButton) radios.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(sheet.window!!.decorView)
        radios.first { it.text == "Yes" }.performClick()
        AppRun.settle(1)
        sheet.findViewById<TextView>(R.id.tv_submit)!!.performClick()
        AppRun.settle(3)

        val sent = Backend.requests("v2/job/saveSourceAttribute").single { it.get("applicant_id")?.asString == applicant }
        val first = sent.getAsJsonArray("attribute_list")[0].asJsonObject
        assertEquals(1, first.get("question_id").asInt)
        assertEquals(11, first.get("answer_id").asInt)
        assertEquals("N", store.getData(Constants.SOURCE_ATTRIBUTE_FLAG))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun customBannersGoWhereTheirTypeSaysAndTheRingOpensTheStories() {
        val store = SignInRun.signedIn("9650000001")
        Backend.setCustomBanners("9650000001", true)
        val user = store.getData(Constants.USER_ID)
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)

        val banners = dashboard.findViewById<RecyclerView>(R.id.rv_custom_banners)
        assertTrue(banners.isShown)
        assertTrue(DashboardHomeRun.views(dashboard.window.decorView, R.id.iv_stories_loading_view).isNotEmpty())
        assertTrue(Backend.requests("jobs/customBanner").any { it.get("roleId").asString == user })
        assertEquals(2, banners.adapter!!.itemCount)
        // The strip scrolls sideways: each banner is brought into view to be read and tapped.
        fun banner(position: Int): View {
            banners.scrollToPosition(position)
            return fgRow(banners, position)
        }
        assertEquals("Complete your profile", banner(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Telecaller (Hindi) at BrightCall", banner(1).findViewById<TextView>(R.id.tv_title).text.toString())

        // The profile banner opens the wizard, the job banner its job.
        banner(0).findViewById<View>(R.id.tv_start).performClick()
        val wizard = AppRun.settle(3)
        assertTrue(wizard is ProfileWizardActivity)
        assertEquals("custom_banner", wizard!!.intent.getStringExtra("FROM"))
        AppRun.returnTo(dashboard)
        banner(1).findViewById<View>(R.id.tv_start).performClick()
        val job = AppRun.settle(3)
        assertTrue(job is JobDetailsActivity)
        assertEquals("202", job!!.intent.getStringExtra("JOBID"))
        AppRun.returnTo(dashboard)

        DashboardHomeRun.views(dashboard.window.decorView, R.id.iv_stories_loading_view).first().performClick()
        assertTrue(AppRun.settle(3) is SkillVideoActivity)
        assertTrue(Backend.requests("api/v1/stories/getStories").any { it.get("roleId").asString == user })
    }
}
