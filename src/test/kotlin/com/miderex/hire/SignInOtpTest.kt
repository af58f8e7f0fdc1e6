package com.miderex.hire

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sign up / sign in with mobile number and OTP (A2) with the device's push registration (A4), and the OTP rules. */
@RunWith(RobolectricTestRunner::class)
class SignInOtpTest {
    @Test
    fun newUserSignsInAndChoosesLanguageNext() {
        val mobile = "9100000001"
        AppRun.host()
        assertTrue(SignInRun.start() is LandingActivity)
        SignInRun.typeMobile(mobile)
        // Typing the number first checks whether the candidate exists, then asks for a code with
        // ResendOTP N; the resend test below expects Y instead.
        assertEquals(mobile, Backend.requests("referral/checkcandidateexistjwt").last().get("PhoneNumber").asString)
        assertEquals("N", Backend.requests("referral/register").last().get("ResendOTP").asString)
        assertTrue(AppRun.screen is OTPVerificationActivity)
        // The OTP screen must show the number the code was sent to.
        assertTrue(AppRun.texts().contains(mobile))

        SignInRun.enterOtp(Backend.lastOtp(mobile)!!)
        assertTrue(AppRun.screen is LanguageSelectionActivity)
        val store = SignInRun.store
        // The ids in the map Backend.signIn returns for this number must match the ids the app
        // stored.
        val session = Backend.signIn(mobile)
        assertEquals(session["UserId"], store.getData(Constants.USER_ID))
        assertEquals(session["ApplicantId"], store.getData(Constants.APPLICANT_ID))
        // Both tokens are only checked as present, not by value.
        assertTrue(store.getData(Constants.ACCESS_TOKEN).isNotEmpty())
        assertTrue(store.getData(Constants.USER_BEARER_TOKEN).isNotEmpty())
    }

    @Test
    fun returningUserOnANewDeviceSignsInToTheDashboard() {
        val mobile = "9100000070"
        AppRun.host()
        // Signing the number in on the Backend before the screens run makes this a returning
        // account rather than a new one.
        val account = Backend.signIn(mobile)
        SignInRun.signInThroughScreens(mobile)
        assertTrue(AppRun.screen is LanguageSelectionActivity)
        // Row 1 of the language list is picked. Continuing must then lead to the dashboard, and if
        // it does not, the failure message names the screen actually in front.
        SignInRun.tapRow(R.id.rv_languages, 1)
        AppRun.screen!!.findViewById<View>(R.id.tv_continue).performClick()
        AppRun.settle(3)
        assertTrue(AppRun.screen.toString(), AppRun.screen is DashboardActivity)
        assertEquals(account["ApplicantId"], SignInRun.store.getData(Constants.APPLICANT_ID))
    }

    @Test
    fun wrongOrShortOtpIsRefused() {
        val mobile = "9100000002"
        AppRun.host()
        SignInRun.start()
        SignInRun.typeMobile(mobile)
        val sent = Backend.lastOtp(mobile)!!
        // Three digits leave the fourth box empty, which must be refused before any verify request
        // for this number is sent.
        SignInRun.enterOtp(sent.take(3))
        assertEquals("Please enter valid OTP", SignInRun.lastToast())
        assertTrue(Backend.requests("referral/verifyotpjwt").none { it.get("PhoneNumber").asString == mobile })
        // The wrong code is any code other than the one sent: 4321 if 1234 was sent, otherwise
        // 1234.
        val wrong = if (sent == "1234") "4321" else "1234"
        SignInRun.enterOtp(wrong)
        assertEquals("Invalid OTP", SignInRun.lastToast())
        assertTrue(AppRun.screen is OTPVerificationActivity)
        // The stored access token must still be empty after a refused code.
        assertEquals("", SignInRun.store.getData(Constants.ACCESS_TOKEN))
    }

    @Test
    fun codeCanBeResentAfterTheCountdown() {
        val mobile = "9100000069"
        AppRun.host()
        SignInRun.start()
        SignInRun.typeMobile(mobile)
        val resend = AppRun.screen!!.findViewById<TextView>(R.id.tvResend)
        // The resend link stays hidden while the countdown runs.
        assertEquals(View.GONE, resend.visibility)
        // Moving the main looper's clock ahead by 31 seconds must end the countdown. The test pins
        // only that upper bound, not the exact length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        AppRun.settle(2)
        // The resend asks referral/register again, this time with ResendOTP Y.
        assertEquals("Y", Backend.requests("referral/register").last().get("ResendOTP").asString)
        assertEquals("OTP Resend to your mobile number", SignInRun.lastToast())
        // Backend.lastOtp gives the newest code, which must be accepted after a resend.
        SignInRun.enterOtp(Backend.lastOtp(mobile)!!)
        assertTrue(AppRun.screen is LanguageSelectionActivity)
    }

    @Test
    fun otpSignInRegistersTheDeviceTokenForPush() {
        AppRun.host()
        // The messaging service is built and handed a token before sign-in, and sign-in must then
        // send this same token.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-9100000060")
        SignInRun.signInThroughScreens("9100000060")
        val push = Backend.requests("push/addpushtoken").last()
        assertEquals("fcm-9100000060", push.get("PushToken").asString)
        assertEquals(SignInRun.store.getData(Constants.APPLICANT_ID), push.get("ApplicantId").asString)
        // Sign-in sends EnablePush Y, whereas the Settings switch sends N when turned off.
        assertEquals("Y", push.get("EnablePush").asString)
    }
}
