/*
 * Covers the view-and-delete path of a two-sided document under Robolectric. uploadSide fills each
 * side through its source sheet and the crop step, and the list receives the upload's result by
 * hand. The view screen is then opened from the uploaded list. Each backend effect is checked
 * through Backend.requests. A second view screen built from the same extras shows that the back's
 * deletion was kept.
 */
package com.miderex.hire

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.ProfileDocumentsListActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E17: an uploaded two-sided document is opened from the list, shows both sides, and its back is deleted. */
@RunWith(RobolectricTestRunner::class)
class ProfileDocumentViewTest {
    /** Uploads one side of the open document from the gallery. */
    private fun uploadSide(screen: Activity, sideId: Int, photo: String) {
        // Each side opens its own source sheet. The newest dialog is that sheet, so the gallery
        // row is tapped there before the picked photo is cropped into the side.
        screen.findViewById<View>(sideId).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.ll_gallery).performClick()
        ProfileRun.pickAndCrop(screen, ProfileRun.photo(photo))
    }

    @Test
    fun viewsADocumentAndDeletesItsBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ProfileRun.signIn("9500000052")
        val list = ProfileRun.open(ProfileDocumentsListActivity::class.java)
        // Row 0 is opened for upload. After it is submitted it shows up as row 0 of the uploaded
        // list, and the test expects that row's view request to carry id 1.
        list.findViewById<LinearLayout>(R.id.ll_upload_list).getChildAt(0).findViewById<View>(R.id.ll_upload).performClick()
        val first = shadowOf(list).nextStartedActivityForResult
        val upload = AppRun.open(first.intent)
        uploadSide(upload, R.id.ll_upload_front, "licence-front.png")
        uploadSide(upload, R.id.ll_upload_back, "licence-back.png")
        upload.findViewById<View>(R.id.tv_save).performClick()
        AppRun.settle(2)
        // Robolectric does not pass the upload screen's result back by itself, so it is delivered
        // here to make the list reload and show the document as uploaded.
        shadowOf(list).receiveResult(first.intent, Activity.RESULT_OK, null)
        AppRun.settle(2)

        list.findViewById<LinearLayout>(R.id.ll_uploaded_list).getChildAt(0).findViewById<View>(R.id.tv_view_docs).performClick()
        // The view screen is started for result from the uploaded list. That intent's extras are
        // copied into a new launch of the same screen, which the test drives directly.
        val view = ProfileRun.open(ProfileDocsUploadActivity::class.java) { putExtras(shadowOf(list).nextStartedActivityForResult.intent) }
        assertEquals(1, Backend.requests("v2/showDocument").last().get("additional_document_id").asInt)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_front_docs).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_back_docs).visibility)

        // Deleting asks for confirmation first, and the delete request is sent only after the
        // dialog's positive button is tapped.
        view.findViewById<View>(R.id.ll_delete_back).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tv_dialog_positive).performClick()
        AppRun.settle(2)
        assertEquals("back", Backend.requests("v2/deleteDocuments").last().get("page_type").asString)
        // With the back gone, its upload control returns and saving is blocked because a side is
        // missing. RESULT_OK is still set, so the list can refresh.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_upload_back).visibility)
        assertFalse("the back is missing again", view.findViewById<View>(R.id.tv_save).isEnabled)
        assertEquals(Activity.RESULT_OK, shadowOf(view).resultCode)

        // A second screen with the same extras reloads from the backend, so it still shows the
        // front but holds no URL for the back.
        val again = ProfileRun.open(ProfileDocsUploadActivity::class.java) { putExtras(view.intent) }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.iv_front_docs).visibility)
        assertTrue(again.backFileUrl.isEmpty())
    }
}
