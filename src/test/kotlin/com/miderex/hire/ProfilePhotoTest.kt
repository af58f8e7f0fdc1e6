/*
 * Profile photo and passport sharing tests built on changePhoto. That helper signs in, opens the
 * profile tab, picks a source in the photo sheet and lets the caller's pick answer it. It then
 * saves from the preview and returns the dashboard with the uploaded URL. The gallery case checks
 * that bytes arrived, and the camera case checks that they equal the captured file. The share case
 * checks the chooser's text and image.
 */
package com.miderex.hire

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.libraries.cropper.CropImageActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.SharePassportWebView
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * E2: on the profile tab the photo is picked from the gallery, cropped, previewed, uploaded and saved.
 * G12: the same with a photo taken with the app's own camera (front camera, capture, crop).
 * E21: the profile tab's share opens the passport page and shares its picture with its text.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoTest {
    /**
     * The profile tab of a signed-in account, its photo changed there to a new picture from the sheet's
     * `source` (the gallery unless told), which `pick` answers; the upload's URL.
     */
    private fun changePhoto(mobile: String, source: Int = R.id.ll_upload_gallery,
        pick: (DashboardActivity) -> Unit = { ProfileRun.pickAndCrop(it, ProfileRun.photo("me.png")) }): Pair<DashboardActivity, String> {
        // Camera and image-reading permissions are granted up front so that no permission prompt
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        ProfileRun.signIn(mobile)
        val dashboard = ProfileRun.open(DashboardActivity::class.java)
        // ll_profile switches to the profile tab, and settling lets the tab load before the
        // picture is tapped.
        dashboard.findViewById<View>(R.id.ll_profile).performClick()
        AppRun.settle(3)
        dashboard.findViewById<View>(R.id.iv_profile_pic).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(source).performClick()
        pick(dashboard)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.ll_save_photo).performClick()
        AppRun.settle(3)
        // The URL is taken from the last updateProfileImage request, so each test checks the
        // upload it has just made.
        return dashboard to Backend.requests("v2/updateProfileImage").last().get("profile_img_url").asString
    }

    @Test
    fun changesThePhotoFromTheProfileTab() {
        val (_, url) = changePhoto("9500000051")
        assertEquals("profile_pic", Backend.requests("v2/fileUpload").last().get("path").asString)
        // Backend keeps the uploaded bytes under the URL, so a non-empty result means the photo
        // arrived.
        assertTrue(Backend.uploaded(url).isNotEmpty())
        assertEquals("Profile updated", ProfileRun.lastToast())
    }

    @Test
    fun changesThePhotoWithTheCamera() {
        // This is called before the sheet's take-photo row starts the camera screen.
        InterviewsRun.frontCamera()
        var taken = ""
        val url = changePhoto("9610000001", R.id.ll_take_photo) { dashboard ->
            val camera = AppRun.settle(1) as CaptureImageActivity
            camera.findViewById<View>(R.id.captureBtn).performClick()
            val crop = AppRun.settle(1) as CropImageActivity
            // The crop screen's button is found by its text, and the last matching view is tapped.
            ArrayList<View>().apply { crop.window.decorView.findViewsWithText(this, "Crop", View.FIND_VIEWS_WITH_TEXT) }.last().performClick()
            // Returning to the camera delivers the crop result there. The camera's result intent
            // then holds the captured file's path in PATH, and returning to the dashboard hands
            // the photo on to the preview.
            AppRun.returnTo(camera)
            taken = shadowOf(camera).resultIntent.getStringExtra("PATH")!!
            AppRun.returnTo(dashboard)
        }.second
        assertEquals("profile_pic", Backend.requests("v2/fileUpload").last().get("path").asString)
        // The uploaded bytes must equal the file the camera saved, byte for byte.
        assertArrayEquals(File(taken).readBytes(), Backend.uploaded(url))
        assertEquals("Profile updated", ProfileRun.lastToast())
    }

    @Test
    fun sharesThePassport() {
        // A photo is uploaded first so that the shared picture can be compared with it.
        val photo = changePhoto("9500000056").second
        val dashboard = ProfileRun.open(DashboardActivity::class.java)
        dashboard.findViewById<View>(R.id.ll_profile).performClick()
        AppRun.settle(3)
        dashboard.findViewById<View>(R.id.rl_share_profile).performClick()
        val share = AppRun.settle(2) as SharePassportWebView
        val page = share.findViewById<WebView>(R.id.shareWebView)
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("web/passport/"))
        assertEquals(share.getString(R.string.share_resume), share.findViewById<TextView>(R.id.tv_header_title).text.toString())
        // The page's progress is driven to 100 by hand through its chrome client. At full progress
        // the bottom bar with the share button is shown.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        assertEquals(View.VISIBLE, share.findViewById<View>(R.id.ll_bottom).visibility)

        share.findViewById<View>(R.id.ll_share).performClick()
        // The share intent is polled for, up to 100 times. Each try idles the main looper and
        // waits 50 ms, about five seconds in all, and firstNotNullOf throws if no activity has
        // started by then.
        val chooser = (1..100).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            shadowOf(share).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, which carries the text and the picture as a content
        // Uri.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("My profile", sent.getStringExtra(Intent.EXTRA_TEXT))
        val image = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared stream is read through the content resolver and must match the bytes uploaded
        // for the profile photo.
        assertArrayEquals(Backend.uploaded(photo), share.contentResolver.openInputStream(image)!!.readBytes())
    }
}
