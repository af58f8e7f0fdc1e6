/*
 * Opens the basic details editor for a signed-in user and sets the photo, name, gender, city and
 * locality. It then checks the upload and v2/updateProfileBasicInfo requests, the activity result
 * and what the reopened editor shows. The camera never runs: the test takes the intent the screen
 * started, writes a photo file itself and returns its path as that activity's result.
 */
package com.miderex.hire

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** E4 (with E2's photo): the basic details take a photo from the camera, a name, a gender, a city and a locality. */
@RunWith(RobolectricTestRunner::class)
class ProfileBasicDetailsTest {
    @Test
    fun savesPhotoNameGenderCityAndLocality() {
        ProfileRun.signIn("9500000004")
        val screen = ProfileRun.open(EditBasicDetailsActivity::class.java)
        val save = screen.findViewById<TextView>(R.id.tv_save)

        screen.findViewById<View>(R.id.ll_change_photo).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.ll_take_photo).performClick()
        // Takes the camera intent that the screen started for a result, so that a result can be
        // delivered back to it.
        val camera = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.cacheDir, "face.jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // Delivers RESULT_OK with the written file's path in the PATH extra, and the photo dialog
        // that follows saves and uploads it.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, android.content.Intent().putExtra("PATH", photo.path))
        AppRun.settle(1)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.ll_save_photo).performClick()
        AppRun.settle(2)
        assertEquals("profile_pic", Backend.requests("v2/fileUpload").last().get("path").asString)

        screen.findViewById<EditText>(R.id.et_name).setText("Ana")
        screen.findViewById<View>(R.id.tv_female).performClick()
        screen.findViewById<View>(R.id.tv_city).performClick()
        AppRun.settle(2)
        // Row 0 of the city sheet is sent as city_id "101". Choosing a city makes the locality row
        // visible.
        ProfileRun.tapRow(ShadowDialog.getLatestDialog() as Dialog, R.id.city_list, 0, R.id.tv_title)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_locality).visibility)
        screen.findViewById<View>(R.id.tv_locality).performClick()
        AppRun.settle(2)
        // The locality sheet uses the same city_list id, and its row 1 is sent as locality_id
        // "1012".
        ProfileRun.tapRow(ShadowDialog.getLatestDialog() as Dialog, R.id.city_list, 1, R.id.tv_title)
        assertFalse("a name of 3 letters", save.isEnabled)

        screen.findViewById<EditText>(R.id.et_name).setText("Anita Rao")
        assertTrue(save.isEnabled)
        save.performClick()
        AppRun.settle(2)
        val sent = Backend.requests("v2/updateProfileBasicInfo").last()
        assertEquals("Anita Rao", sent.get("name").asString)
        assertEquals("female", sent.get("gender").asString)
        assertEquals("101", sent.get("city_id").asString)
        assertEquals("1012", sent.get("locality_id").asString)
        assertTrue(sent.get("profile_img_url").asString.contains("/files/"))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The reopened editor shows the saved name and the city name, Bengaluru, rather than its
        // id.
        val again = ProfileRun.open(EditBasicDetailsActivity::class.java)
        assertEquals("Anita Rao", again.findViewById<EditText>(R.id.et_name).text.toString())
        assertEquals("Bengaluru", again.findViewById<TextView>(R.id.tv_city).text.toString())
    }
}
