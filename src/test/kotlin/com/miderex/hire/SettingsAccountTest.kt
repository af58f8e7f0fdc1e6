package com.miderex.hire

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** What the OTP screen stores after a sign-in (as in Start), for a number the stand-in signs in. */
internal fun fgSignIn(mobile: String): DataStore = SignInRun.signedIn(mobile)

/** The requests that one account sent to an endpoint, oldest first. */
internal fun fgSent(path: String, applicantId: String) = Backend.requests(path).filter {
    // A request counts when either its ApplicantId or its applicant_id field matches, so endpoints
    // using either spelling are found. A request with neither field is dropped, because the safe
    // calls give null and null never equals the id.
    it.get("ApplicantId")?.asString == applicantId || it.get("applicant_id")?.asString == applicantId
}

/** Taps a button of the dialog in front. */
internal fun fgDialogButton(which: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
}

/** The text of the last toast: the app's own toast view shows it in customText. */
internal fun fgToast(): String {
    // With no toast shown yet, this returns an empty string rather than failing, so callers can
    // compare the text directly.
    val toast = ShadowToast.getLatestToast() ?: return ""
    // If the toast has a custom view holding customText, that view's text is used. If there is no
    // view, or the view lacks customText, the plain text Robolectric recorded for the toast is
    // used instead.
    return toast.view?.findViewById<TextView>(R.id.customText)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
}

/** The row view at `position` of a list, laid out as on a phone screen. */
internal fun fgRow(list: RecyclerView, position: Int): View {
    // A RecyclerView binds no view holders until it is measured and laid out. Without these two
    // calls, findViewHolderForAdapterPosition would return null and the !! would throw.
    list.measure(0, 0)
    // The fixed 1080 by 4000 pixel box decides how many rows get bound. A position that does not
    // fit in it has no holder and fails the !!.
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Settings (G2), log out (G6) and delete the account (G7), from the Profile tab's settings icon. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {
    /**
     * The Robolectric application context, used to build the intents that open screens.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call opens a new Settings screen, so a second call shows the state read back rather
     * than the first screen's views.
     */
    private fun settings(): Activity {
        val screen = AppRun.open(Intent(app, SettingsActivity::class.java))
        AppRun.settle(2)
        return screen
    }

    @Test
    fun notificationSwitchIsSavedAndShownAgain() {
        // This number is not used by any other test in these files, so fgSent's filter by
        // applicant sees only this test's requests.
        val store = fgSignIn("9600000001")
        val screen = settings()
        val switch = screen.findViewById<CompoundButton>(R.id.switchNoti)
        // A newly signed-in account starts with the switch on, so one tap on its row turns it off.
        assertTrue(switch.isChecked)
        screen.findViewById<View>(R.id.ll_notif).performClick()
        AppRun.settle(2)
        // The toggle is sent to push/addpushtoken with EnablePush N. last() takes this applicant's
        // newest request.
        assertEquals("N", fgSent("push/addpushtoken", store.getData(Constants.APPLICANT_ID)).last().get("EnablePush").asString)

        // A second Settings screen proves the off state is loaded again rather than kept in the
        // first screen's views. The delete row must still be shown there.
        val again = settings()
        assertFalse(again.findViewById<CompoundButton>(R.id.switchNoti).isChecked)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ll_delete_account).visibility)
    }

    @Test
    fun logOutEndsTheSessionAndKeepsTheLanguageText() {
        val store = fgSignIn("9600000002")
        val id = store.getData(Constants.APPLICANT_ID)
        // A language text is stored before logging out so the test can check that log-out ends the
        // session but leaves this key as it was.
        store.saveData(Constants.LANGUAGES.langJson, "[{\"success\":\"Y\"}]")
        val screen = settings()
        screen.findViewById<View>(R.id.ll_logout).performClick()
        // Log-out goes through a confirmation dialog, and only its positive button goes on.
        fgDialogButton(DialogInterface.BUTTON_POSITIVE)
        AppRun.settle(3)
        // Exactly one logout request is expected for this applicant; a second would mean the tap
        // sent it twice.
        assertEquals(1, fgSent("user/logout", id).size)
        assertTrue(AppRun.screen is LandingActivity)
        assertEquals("", store.getData(Constants.USER_BEARER_TOKEN))
        assertEquals("[{\"success\":\"Y\"}]", store.getData(Constants.LANGUAGES.langJson))
    }

    @Test
    fun deleteAccountAsksFirstThenWipesEverything() {
        val store = fgSignIn("9600000003")
        val id = store.getData(Constants.APPLICANT_ID)
        val screen = settings()
        screen.findViewById<View>(R.id.ll_delete_account).performClick()
        // The negative button comes first: it must send no delete request and leave Settings in
        // front.
        fgDialogButton(DialogInterface.BUTTON_NEGATIVE)
        AppRun.settle(1)
        assertTrue(fgSent("passport/deleteCandidateProfile", id).isEmpty())
        assertTrue(AppRun.screen is SettingsActivity)

        // The same screen object is reused, because cancelling did not leave it.
        screen.findViewById<View>(R.id.ll_delete_account).performClick()
        fgDialogButton(DialogInterface.BUTTON_POSITIVE)
        AppRun.settle(3)
        // After confirming, there must be exactly one delete request for this applicant, the
        // landing screen in front, and the stored applicant id emptied.
        assertEquals(1, fgSent("passport/deleteCandidateProfile", id).size)
        assertTrue(AppRun.screen is LandingActivity)
        assertEquals("", store.getData(Constants.APPLICANT_ID))
    }
}
