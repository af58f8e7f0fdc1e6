/*
 * Writes a small blue PNG into the app's cache and opens the image viewer on that file's URI. The
 * test checks that the answer image gets a drawable and that tapping the cross finishes the
 * activity.
 */
package com.miderex.hire

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.miderex.hire.utility.ImageDocumentViewerActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** An answer image full screen (G13): the picture of the answer, closed with its cross. */
@RunWith(RobolectricTestRunner::class)
class CommonImageViewerTest {
    @Test
    fun answerImageShowsAndClosesWithItsCross() {
        fgSignIn("9600000067")
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "answer.png")
        // The bitmap's size and colour only need to make a decodable PNG, since the test checks
        // just that a drawable is set.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val viewer = AppRun.open(Intent(app, ImageDocumentViewerActivity::class.java).putExtra("ANSWER_URL", picture.toURI().toString()))
        AppRun.settle(2)
        assertNotNull(viewer.findViewById<ImageView>(R.id.ivAnswer).drawable)
        viewer.findViewById<ImageView>(R.id.ivCanceDoc).performClick()
        assertTrue(viewer.isFinishing)
    }
}
