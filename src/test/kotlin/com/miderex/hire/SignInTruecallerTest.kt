/*
 * A Robolectric test of sign-in through a Truecaller profile placed on the device, with no OTP
 * step. The profile is on the device only while the app starts and is removed in finally, so a
 * failure there cannot leave it set for later tests. The test then checks the registration
 * request, the stored login type and token, and the push token request sent for the new applicant.
 */
package com.miderex.hire

import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One-tap sign-in with the Truecaller account on the device (A3), which registers the device for push (A4). */
@RunWith(RobolectricTestRunner::class)
class SignInTruecallerTest {
    @Test
    fun truecallerProfileSignsInWithoutOtpAndRegistersPush() {
        AppRun.host()
        TruecallerSDK.putProfileOnDevice(TrueProfile("asha", "Rao", "+919100000041"))
        try {
            SignInRun.start()
            AppRun.settle(3)
        } finally {
            TruecallerSDK.putProfileOnDevice(null)
        }
        assertTrue(AppRun.screen is LanguageSelectionActivity)
        val sent = Backend.requests("referral/trueCallerRegistration").last()
        // The request must carry the profile's number without the country prefix, and the first
        // and last names joined by a space with the first letter capitalised.
        assertEquals("9100000041", sent.get("PhoneNumber").asString)
        assertEquals("Asha Rao", sent.get("Name").asString)
        val store = SignInRun.store
        assertEquals("truecaller", store.getData(Constants.LOGIN_TYPE))
        assertTrue(store.getData(Constants.ACCESS_TOKEN).isNotEmpty())
        val push = Backend.requests("push/addpushtoken").last()
        assertEquals(store.getData(Constants.APPLICANT_ID), push.get("ApplicantId").asString)
        assertEquals("Y", push.get("EnablePush").asString)
    }
}
