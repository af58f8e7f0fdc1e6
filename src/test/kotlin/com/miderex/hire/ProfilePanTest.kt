/*
 * Runs the PAN screen's photo flow. openGallery reaches the picker through the upload sheet, and
 * an unsupported file is refused first. A photo is then cropped and uploaded, and the details read
 * from it are shown. Confirming sends the number in a profile update.
 */
package com.miderex.hire

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.miderex.hire.profile.ProfileVerifyPanActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** E18: a photo of the PAN card is picked, cropped and uploaded; the details read from it are shown and confirmed. */
@RunWith(RobolectricTestRunner::class)
class ProfilePanTest {
    /** Taps upload and chooses the gallery. */
    private fun openGallery(screen: ProfileVerifyPanActivity) {
        // The upload area opens a source sheet, and tapping the gallery row in the newest dialog
        // hands over to the picker.
        screen.findViewById<View>(R.id.ll_upload_front).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.ll_upload_gallery).performClick()
    }

    @Test
    fun uploadsThePhotoAndConfirmsTheDetails() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ProfileRun.signIn("9500000018")
        val screen = ProfileRun.open(ProfileVerifyPanActivity::class.java)

        openGallery(screen)
        // A plain text file is picked first. It is refused with the file_not_supported toast, no
        // crop screen is started, and the upload area stays visible.
        ProfileRun.pick(screen, File(app.cacheDir, "notes.txt").apply { writeText("not a photo") })
        assertEquals(app.getString(R.string.file_not_supported), ProfileRun.lastToast())
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_front).visibility)

        openGallery(screen)
        // A real photo goes through crop and upload. The upload area then hides and the details
        // read from the card fill the screen.
        ProfileRun.pickAndCrop(screen, ProfileRun.photo("pan.png"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_front).visibility)
        val pan = screen.findViewById<TextView>(R.id.tv_pan_no).text.toString()
        // The number only has to match the PAN layout: five capital letters, four digits and a
        // final capital letter.
        assertTrue(pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]")))
        assertEquals("Test User", screen.findViewById<TextView>(R.id.tv_name).text.toString())

        screen.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(2)
        // Confirming sends exactly the number shown on screen in the profile update.
        assertEquals(pan, Backend.requests("profile/updateprofile").last().get("pan_number").asString)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
