package com.miderex.hire

import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign up / sign in with mobile number and OTP (A2), and the OTP rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class SignInOtpTest {
    @Test
    fun newUserSignsInAndChoosesLanguageNext() {
        val mobile = "9100000001"
        AppRun.host()
        assertTrue(SignInRun.start() is LandingActivity)
        SignInRun.typeMobile(mobile)
        assertEquals(mobile, Backend.requests("referral/checkcandidateexistjwt").last().get("PhoneNumber").asString)
        assertEquals("N", Backend.requests("referral/register").last().get("ResendOTP").asString)
        assertTrue(AppRun.screen is OTPVerificationActivity)
        assertTrue(AppRun.texts().contains(mobile))

        SignInRun.enterOtp(Backend.lastOtp(mobile)!!)
        assertTrue(AppRun.screen is LanguageSelectionActivity)
        val store = SignInRun.store
        val session = Backend.signIn(mobile)
        assertEquals(session["UserId"], store.getData(Constants.USER_ID))
        assertEquals(session["ApplicantId"], store.getData(Constants.APPLICANT_ID))
        assertTrue(store.getData(Constants.ACCESS_TOKEN).isNotEmpty())
        assertTrue(store.getData(Constants.USER_BEARER_TOKEN).isNotEmpty())
    }

    @Test
    fun wrongOrShortOtpIsRefused() {
        val mobile = "9100000002"
        AppRun.host()
        SignInRun.start()
        SignInRun.typeMobile(mobile)
        val sent = Backend.lastOtp(mobile)!!
        SignInRun.enterOtp(sent.take(3))
        assertEquals("Please enter valid OTP", SignInRun.lastToast())
        assertTrue(Backend.requests("referral/verifyotpjwt").none { it.get("PhoneNumber").asString == mobile })
        val wrong = if (sent == "1234") "4321" else "1234"
        SignInRun.enterOtp(wrong)
        assertEquals("Invalid OTP", SignInRun.lastToast())
        assertTrue(AppRun.screen is OTPVerificationActivity)
        assertEquals("", SignInRun.store.getData(Constants.ACCESS_TOKEN))
    }
}
