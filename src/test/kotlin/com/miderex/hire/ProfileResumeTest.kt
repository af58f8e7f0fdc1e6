/*
 * Drives the resume screen through one run with Robolectric, in a fixed order. ProfileRun signs
 * in, opens screens and answers the file picker. AppRun.settle lets queued work and backend
 * replies finish. Backend records each request, so the test can read back the upload folder and
 * the stored URL. Each pick must follow a tap on ll_upload, because pick answers the next activity
 * the screen started for a result.
 */
package com.miderex.hire

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.standin.Backend
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E15: a text file is refused, a two-page PDF is previewed, uploaded and linked to the profile, then viewed from it. */
@RunWith(RobolectricTestRunner::class)
class ProfileResumeTest {
    /**
     * Writes the text into the app's cache folder, replacing any earlier file of that name, so the
     * picker can hand it over as a file URI.
     */
    private fun file(name: String, text: String) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText(text) }

    @Test
    fun uploadsAPdfResume() {
        ProfileRun.signIn("9500000050")
        val screen = ProfileRun.open(UploadResumeActivity::class.java)
        screen.findViewById<View>(R.id.ll_upload).performClick()
        ProfileRun.pick(screen, file("cv.txt", "My resume"))
        AppRun.settle(1)
        assertEquals("Please select a PDF file", ProfileRun.lastToast())
        assertNull(screen.pickedUri)

        // A second tap is needed because the first pick used up the started picker request.
        screen.findViewById<View>(R.id.ll_upload).performClick()
        // Plain text with a page tree whose Count is 2 and two page objects, written with the .pdf
        // name so it passes the type check the text file failed.
        val pdf = file("cv.pdf", "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n" +
            "2 0 obj << /Type /Page /MediaBox [0 0 300 400] >> endobj\n3 0 obj << /Type /Page >> endobj\n%%EOF\n")
        ProfileRun.pick(screen, pdf)
        AppRun.settle(1)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fl_preview).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_right).visibility)
        assertEquals("Replace", screen.findViewById<TextView>(R.id.tv_replace).text.toString())

        screen.findViewById<View>(R.id.tv_save).performClick()
        AppRun.settle(3)
        assertEquals("resume", Backend.requests("v2/fileUpload").last().get("path").asString)
        // The URL sent with the profile update must lead back to exactly the bytes of the picked
        // PDF, which ties the upload and the update together.
        val url = Backend.requests("v2/updateResumeInfo").last().get("resume_url").asString
        assertArrayEquals(pdf.readBytes(), Backend.uploaded(url))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The same account's profile tab now offers the saved resume, and tapping it opens the
        // upload screen again, this time with RESUME_URL.
        val dashboard = ProfileRun.open(DashboardActivity::class.java)
        dashboard.findViewById<View>(R.id.ll_profile).performClick()
        AppRun.settle(3)
        dashboard.findViewById<View>(R.id.rl_view_resume).performClick()
        // The cast holds only if the tap brought an UploadResumeActivity to the front.
        val view = AppRun.settle(3) as UploadResumeActivity
        assertEquals(url, view.intent.getStringExtra("RESUME_URL"))
        assertTrue(view.findViewById<TextView>(R.id.tv_file_name).text.endsWith(".pdf"))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fl_preview).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_right).visibility)
    }
}
