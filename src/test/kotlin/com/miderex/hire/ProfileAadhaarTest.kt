/*
 * Opens the Aadhaar verification screen for a signed-in user and saves the number to get an OTP
 * dialog. It then checks what follows a right OTP, a wrong one and a closed dialog. After the
 * right OTP, taken from Backend.lastOtp, the details are shown and a separate present address is
 * entered and confirmed. The profile/updateprofile request and the activity result are then
 * checked.
 */
package com.miderex.hire

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.profile.AadhaarVerifyOtpBottomDialog
import com.miderex.hire.profile.ProfileVerifyAadhaarActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E19: an Aadhaar number gets an OTP; the OTP shows the Aadhaar details, which are confirmed. */
@RunWith(RobolectricTestRunner::class)
class ProfileAadhaarTest {
    private val aadhaar = "234567890123"

    /**
     * Takes the latest dialog as the OTP dialog; the cast throws if saving the number showed any
     * other dialog.
     */
    private fun sendOtp(screen: Activity): AadhaarVerifyOtpBottomDialog {
        screen.findViewById<EditText>(R.id.et_aadhaar_no).setText(aadhaar)
        screen.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(2)
        return ShadowDialog.getLatestDialog() as AadhaarVerifyOtpBottomDialog
    }

    private fun submit(dialog: AadhaarVerifyOtpBottomDialog, otp: String) {
        dialog.findViewById<EditText>(R.id.et_aadhaar_otp)!!.setText(otp)
        dialog.findViewById<View>(R.id.ll_confirm)!!.performClick()
        AppRun.settle(2)
    }

    @Test
    fun verifiesWithTheOtpAndConfirms() {
        ProfileRun.signIn("9500000019")
        val screen = ProfileRun.open(ProfileVerifyAadhaarActivity::class.java)
        // lastOtp gives the OTP issued for this number, and the !! fails the test if none was
        // issued.
        submit(sendOtp(screen), Backend.lastOtp(aadhaar)!!)

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_aadhaar_details).visibility)
        assertEquals("Test User", screen.findViewById<TextView>(R.id.tv_name).text.toString())
        // A different present address is sent as entered, beside the verified details.
        screen.findViewById<TextView>(R.id.tv_no).performClick()
        mapOf(R.id.et_house_no to "12", R.id.et_area to "Anna Nagar", R.id.et_city to "Chennai", R.id.et_state to "Tamil Nadu",
            R.id.et_pincode to "600040").forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<TextView>(R.id.tv_confirm).performClick()
        AppRun.settle(2)
        val sent = Backend.requests("profile/updateprofile").last().getAsJsonObject("Personalize")
        val applicant = sent.getAsJsonArray("applicant")[0].asJsonObject
        assertEquals(aadhaar, applicant.get("aadhaar_number").asString)
        // Answering no to the same-address question is sent as is_sameas_permanent_address 0, with
        // the verified number kept as aadhaar_number.
        assertEquals(0, applicant.get("is_sameas_permanent_address").asInt)
        assertEquals("Chennai", sent.getAsJsonArray("present_address")[0].asJsonObject.get("city_name").asString)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun wrongOtpIsRefusedAndCloseSendsNothing() {
        ProfileRun.signIn("9500000020")
        val screen = ProfileRun.open(ProfileVerifyAadhaarActivity::class.java)
        // Counts the verify requests before the dialog opens, so the check below shows that
        // closing it adds none.
        val before = Backend.requests("verify/aadhaarverifyotp").size
        val dialog = sendOtp(screen)
        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        AppRun.settle(1)
        assertFalse(dialog.isShowing)
        assertEquals(before, Backend.requests("verify/aadhaarverifyotp").size)

        val retry = sendOtp(screen)
        // Picks an OTP that cannot equal the last one issued: "111111" if that was "000000",
        // otherwise "000000".
        submit(retry, if (Backend.lastOtp(aadhaar) == "000000") "111111" else "000000")
        assertEquals("Invalid OTP", ProfileRun.lastToast())
        // The name stays empty, so the wrong OTP filled in no details.
        assertEquals("", screen.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
