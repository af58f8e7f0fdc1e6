/*
 * Checks the contact actions that follow a job's details: WhatsApp to HR after applying, retrying
 * an apply from the no-internet dialog, and the quick interview offered after a passed pre-screen.
 * The tests change Robolectric's package manager and connectivity shadows to set up each case.
 * They then read the started intents, the last toast and the requests the backend recorded.
 */
package com.miderex.hire

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C6, C7: contacting HR on WhatsApp after applying (and retrying an apply made offline), and asking for a quick interview. */
@RunWith(RobolectricTestRunner::class)
class JobsContactTest {
    @Test
    fun contactsHrOnWhatsAppAfterApplying() {
        val jd = JobsRun.open("9300000044", "204")
        JobsRun.tap(jd, R.id.tv_apply)
        val done = AppRun.screen as JobConfirmationActivity
        val whatsapp = done.findViewById<View>(R.id.rl_whatsapp_share)

        // Without WhatsApp on the phone the user is told to install it.
        whatsapp.performClick()
        // The WhatsApp action is recorded by the backend even when WhatsApp is not installed.
        AppRun.settle(2)
        assertEquals("WhatsApp", Backend.requests("profile/callhrnew").last().get("ActionType").asString)
        assertEquals("Please install Whatsapp to proceed", SignInRun.lastToast())

        // Registers an activity in the com.whatsapp package that can view https links, so the
        // second click resolves to it.
        val chat = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(chat)
            addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
            })
        }
        whatsapp.performClick()
        // The second click starts an intent outside the app, aimed at that package. Its
        // api.whatsapp.com send link carries form-encoded text, where %2C is a comma and + is a
        // space.
        val sent = JobsRun.nextOutsideIntent()!!
        assertEquals("com.whatsapp", sent.`package`)
        assertTrue(sent.dataString!!, sent.dataString!!.startsWith("https://api.whatsapp.com/send?phone=+919000000804&text=Hi%2C+I+would+like"))
    }

    @Test
    fun tryAgainOnTheNoInternetDialogRetriesTheApply() {
        val jd = JobsRun.open("9300000059", "204")
        val manager = jd.getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(manager)
        // Keeps the live network info so it can be restored before the retry.
        val online = manager.activeNetworkInfo
        // With no active network, the Apply tap stays on the details screen and shows the
        // no-internet dialog.
        network.setActiveNetworkInfo(null)
        JobsRun.tap(jd, R.id.tv_apply)
        assertTrue(AppRun.screen is JobDetailsActivity)
        // Connectivity is back before Try Again is tapped, so the retried apply reaches the
        // backend.
        network.setActiveNetworkInfo(online)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.llTryAgain).performClick()
        AppRun.settle(2)
        assertEquals("204", Backend.requests("profile/callhrnew").last().get("JobId").asString)
        assertTrue(AppRun.screen is JobConfirmationActivity)
    }

    @Test
    fun asksForAQuickInterviewOnceScreened() {
        val jd = JobsRun.open("9300000045", "205")
        // Quick interview stays hidden until this user has passed the job's pre-screen.
        assertEquals(View.GONE, jd.findViewById<View>(R.id.tv_quick_interview).visibility)
        JobsRun.tap(jd, R.id.tv_apply)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tvStartPrescreen).performClick()
        AppRun.settle(3)
        // A Yes answer leads to the pre-screen result screen.
        JobsRun.answer("Yes")
        assertTrue(AppRun.screen is CallHrPreScreenResultActivity)

        // Reopening the same job for the same user shows quick interview. Tapping it sends
        // callhrnew with that action and lands on the confirmation with BUTTONTYPE "0", while the
        // call-HR path in JobsDetailsTest gets "1".
        val again = JobsRun.open("9300000045", "205")
        JobsRun.tap(again, R.id.tv_quick_interview)
        val sent = Backend.requests("profile/callhrnew").last()
        assertEquals("quick_interview", sent.get("ActionType").asString)
        assertEquals("205", sent.get("JobId").asString)
        assertTrue(AppRun.screen is JobConfirmationActivity)
        assertEquals("0", AppRun.screen!!.intent.getStringExtra("BUTTONTYPE"))
    }
}
