package com.miderex.hire

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.skillvideo.SkillVideoActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** B10: the home tab's extras: the attribute questions that onboarding leaves pending, the stories ring and the custom banners. */
@RunWith(RobolectricTestRunner::class)
class DashboardExtrasTest {

    @Before
    fun freshSession() = DashboardHomeRun.freshSession()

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
