/*
 * Robolectric tests of changing the account's mobile number from Settings. The newNumber helper
 * walks from Settings to ChangeMobileActivity and checks that a number one digit short keeps
 * Continue disabled. It then types the full number, continues, and returns whatever screen
 * follows. One test delivers the OTP through the SMS consent flow: it broadcasts an SMS-retrieved
 * intent, answers the consent activity that was started with a message holding the code, and
 * confirms. The other checks that a number already signed in is refused, and that a wrong first
 * digit gets an Invalid OTP toast.
 */
package com.miderex.hire

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.miderex.hire.settings.ChangeMobileActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.settings.VerifyMobileActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Change the mobile number from Settings (G4): the new number, its OTP read from the SMS with consent. */
@RunWith(RobolectricTestRunner::class)
class SettingsMobileTest {
    /**
     * Application context used both to build intents and to send the SMS broadcast.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Settings → change mobile → a number typed and sent; gives the verify screen. */
    private fun newNumber(mobile: String): Activity {
        val settings = AppRun.open(Intent(app, SettingsActivity::class.java))
        AppRun.settle(2)
        settings.findViewById<View>(R.id.ll_changeMob).performClick()
        val change = AppRun.settle(1)!!
        assertTrue(change is ChangeMobileActivity)
        val input = change.findViewById<EditText>(R.id.etMob)
        // substring(1) drops the first digit, leaving nine digits, which must not enable Continue.
        input.setText(mobile.substring(1))
        assertFalse(change.findViewById<View>(R.id.btnContinue).isEnabled)
        input.setText(mobile)
        change.findViewById<View>(R.id.btnContinue).performClick()
        // The next screen is returned without a type, because it is the verify screen only when
        // the number is accepted.
        return AppRun.settle(2)!!
    }

    @Test
    fun otpFromTheSmsVerifiesTheNewNumber() {
        val store = fgSignIn("9600000011")
        val verify = newNumber("9600000012")
        assertTrue(verify is VerifyMobileActivity)
        val otp = Backend.lastOtp("9600000012")!!
        // Play services delivers the SMS; the user allows the app to read it on the consent screen.
        val consent = Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")
        // The broadcast carries a SUCCESS status and the consent intent, and it requires the SMS
        // retriever send permission.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent), SmsRetriever.SEND_PERMISSION)
        // Idling the main looper lets the registered receiver handle the broadcast before the
        // started activity is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The receiver is expected to start the consent intent for a result, and its action must
        // match the one put in the broadcast.
        val asked = shadowOf(verify).nextStartedActivityForResult
        assertEquals(consent.action, asked.intent.action)
        // Returning RESULT_OK with the SMS text stands for the user allowing access, so the screen
        // must take the code out of the message.
        shadowOf(verify).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "$otp is your OTP to change your mobile number"))
        // Only the first box is checked here; the whole code is checked in the verify request
        // below.
        assertEquals(otp[0].toString(), verify.findViewById<EditText>(R.id.etOtp1).text.toString())
        verify.findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.settle(2)
        // The verify request for this applicant must carry the whole code as auth_code.
        assertEquals(otp, fgSent("v2/auth/verify", store.getData(Constants.APPLICANT_ID)).last().get("auth_code").asString)
        assertTrue(verify.isFinishing)
    }

    @Test
    fun wrongOtpIsRefusedAndATakenNumberIsNotSent() {
        fgSignIn("9600000013")
        // Signing 9600000014 in as its own account makes it a taken number before it is offered as
        // the new one.
        Backend.signIn("9600000014")
        val same = newNumber("9600000014")
        // A taken number keeps the change screen in front, and the toast gives the reason.
        assertTrue(same is ChangeMobileActivity)
        assertEquals("This mobile number is already registered", fgToast())

        val verify = newNumber("9600000015")
        val otp = Backend.lastOtp("9600000015")!!
        // The wrong code differs from the real one only in its first digit: 2 if the real code
        // starts with 1, otherwise 1. For example, 1357 becomes 2357 and 4680 becomes 1680.
        val wrong = if (otp.startsWith("1")) "2" else "1"
        // The boxes are filled directly rather than through the SMS flow. Index 0 gets the wrong
        // digit, and the other boxes copy the real code.
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).forEachIndexed { i, id ->
            verify.findViewById<EditText>(id).setText(if (i == 0) wrong else otp[i].toString())
        }
        verify.findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.settle(2)
        assertEquals("Invalid OTP", fgToast())
        // The screen stays open after the refusal, so the code can be entered again.
        assertFalse(verify.isFinishing)
    }
}
