/*
 * Loads the personal details, changes the date of birth through its picker and rejects a malformed
 * email. It then saves a valid email and checks that it is sent and loaded again.
 */
package com.miderex.hire

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.profile.EditPersonalDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E3: the personal details screen loads the mobile number, takes a date of birth and an email and saves them. */
@RunWith(RobolectricTestRunner::class)
class ProfilePersonalDetailsTest {
    @Test
    fun savesDateOfBirthAndEmail() {
        ProfileRun.signIn("9500000001")
        val screen = ProfileRun.open(EditPersonalDetailsActivity::class.java)
        // The mobile number from sign-in and the birth date saved earlier are shown as loaded,
        // with the date formatted as dd-MM-yyyy.
        assertEquals("9500000001", screen.findViewById<TextView>(R.id.tv_mob_no).text.toString())
        assertEquals("10-04-1996", screen.findViewById<TextView>(R.id.tv_dob).text.toString())

        screen.findViewById<android.view.View>(R.id.rl_dob).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 2 means March. The field shows 07-03-1995 and
        // the request sends 1995-03-07.
        picker.updateDate(1995, 2, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the confirmed date reach the text view before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("07-03-1995", screen.findViewById<TextView>(R.id.tv_dob).text.toString())

        val mail = screen.findViewById<EditText>(R.id.et_mail)
        mail.setText("not-an-email")
        // An invalid email is caught on save and reported as an error on the email field itself.
        screen.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(1)
        assertEquals("Invalid email format", mail.error?.toString())

        mail.setText("asha@example.com")
        screen.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(2)
        val sent = Backend.requests("v2/updateProfilePersonalInfo").last()
        assertEquals("1995-03-07", sent.get("dob").asString)
        assertEquals("asha@example.com", sent.get("email_id").asString)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // A fresh screen loads the saved email back from the backend.
        val again = ProfileRun.open(EditPersonalDetailsActivity::class.java)
        assertEquals("asha@example.com", again.findViewById<EditText>(R.id.et_mail).text.toString())
    }
}
