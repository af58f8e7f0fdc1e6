/*
 * Covers two ways applying is held back: a job the profile rules out, and a job whose mandatory
 * skill test must be passed before calling HR. The first test saves a male profile with the first
 * listed city and locality, then taps apply on job 206. It expects the blocker dialog, a
 * profile/blockers report of type "gender" and no pre-screen. The second test starts from a
 * dashboard card's Call HR and finds the skill test row, with its continue button dimmed. It takes
 * the two-question test, then returns. The button is then at full alpha, and going on sends
 * callhrnew with ActionType "Call Hr".
 */
package com.miderex.hire

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** C2, C4: applying to a job that the user's profile rules out, and a job with a mandatory skill test. */
@RunWith(RobolectricTestRunner::class)
class JobsApplyTest {
    @Test
    fun aJobForOtherCandidatesShowsItsBlockerInsteadOfApplying() {
        ProfileRun.signIn("9300000041")
        val basic = ProfileRun.open(EditBasicDetailsActivity::class.java)
        basic.findViewById<EditText>(R.id.et_name).setText("Ravi Kumar")
        // A male profile is what job 206's female-only rule then blocks.
        basic.findViewById<View>(R.id.tv_male).performClick()
        basic.findViewById<View>(R.id.tv_city).performClick()
        AppRun.settle(2)
        // Picks the first row of the city list dialog; the locality picker below uses the same
        // list id.
        ProfileRun.tapRow(ShadowDialog.getLatestDialog() as Dialog, R.id.city_list, 0, R.id.tv_title)
        basic.findViewById<View>(R.id.tv_locality).performClick()
        AppRun.settle(2)
        ProfileRun.tapRow(ShadowDialog.getLatestDialog() as Dialog, R.id.city_list, 0, R.id.tv_title)
        basic.findViewById<View>(R.id.tv_save).performClick()
        AppRun.settle(2)

        val jd = JobsRun.open("9300000041", "206")
        JobsRun.tap(jd, R.id.tv_apply)
        // City and locality dialogs were shown earlier in this test, so the blocker is picked as
        // the last shown dialog that has a blocker title.
        val blocker = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.tvBlockerTitle) != null }
        assertTrue(blocker.isShowing)
        assertEquals("This job is not for you", blocker.findViewById<TextView>(R.id.tvBlockerTitle).text.toString())
        assertEquals("This job is open to Female candidates only.", blocker.findViewById<TextView>(R.id.tvBlockerDesc).text.toString())
        val reported = Backend.requests("profile/blockers").last()
        assertEquals("206", reported.get("JobId").asString)
        assertEquals("gender", reported.get("Type").asString)
        // A blocked apply must not open the HR pre-screen.
        assertFalse(AppRun.screen is CallHrPreScreenActivity)
        blocker.findViewById<View>(R.id.tvFindMoreJobs).performClick()
        // Find more jobs closes the details screen.
        assertTrue(jd.isFinishing)
    }

    @Test
    fun theMandatorySkillTestIsTakenBeforeCallingHr() {
        // This class has no @Before, so this test resets the session itself.
        DashboardHomeRun.freshSession()
        SignInRun.signedIn("9300000042")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // The call-based job's card offers Call HR; its test comes first: its row, and the button that goes on looks disabled.
        DashboardHomeRun.card(dashboard, "Customer Support Executive").findViewById<View>(R.id.ll_call_hr).performClick()
        AppRun.settle(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvStartPrescreen).performClick()
        AppRun.settle(3)
        val pre = AppRun.screen as CallHrPreScreenActivity
        assertEquals(View.VISIBLE, pre.llSkillTests.visibility)
        val row = JobsRun.row(pre.rvSkillTests, 0)
        assertEquals("Hindi calling test", row.findViewById<TextView>(R.id.tvTestNameJD).text.toString())
        // The continue button is at half alpha while the test is not cleared, and a tap only shows
        // a toast.
        assertEquals(0.5f, pre.tvSkipSkill.alpha)
        pre.tvSkipSkill.performClick()
        AppRun.settle(1)
        assertEquals("Please clear all the test to proceed", SignInRun.lastToast())

        row.findViewById<View>(R.id.tvTakeTestJD).performClick()
        val details = AppRun.settle(2) as TestDetailsActivity
        details.findViewById<View>(R.id.btnTakeTest).performClick()
        val test = AppRun.settle(2) as SkillsMainTestActivity
        // Each of the two questions gets its first option, then submit; after the second the test
        // screen finishes.
        for (question in 1..2) {
            JobsRun.row(test.findViewById(R.id.rvAnswerList), 0).findViewById<View>(R.id.llOptionRow).performClick()
            test.findViewById<View>(R.id.tvSubmitAnswer).performClick()
            AppRun.settle(2)
        }
        assertTrue(test.isFinishing)

        JobsRun.back(pre)
        // After returning, the passed test brings the button to full alpha, and a tap now goes on
        // to the result screen.
        assertEquals(1f, pre.tvSkipSkill.alpha)
        pre.tvSkipSkill.performClick()
        AppRun.settle(3)
        assertEquals("Call Hr", Backend.requests("profile/callhrnew").last().get("ActionType").asString)
        assertTrue(AppRun.screen is CallHrPreScreenResultActivity)
    }
}
