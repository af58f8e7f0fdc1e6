/*
 * Checks the documents list and a single-page upload. The list offers documents, one is opened for
 * result, its front is picked from the gallery and uploaded, and saving submits it. The activity
 * result is passed back to the list by hand, after which the uploaded section must show the
 * document. Backend.requests gives the payloads that were sent.
 */
package com.miderex.hire

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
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

/** E16: the documents list offers the documents to upload; E17: one is photographed, uploaded and submitted. */
@RunWith(RobolectricTestRunner::class)
class ProfileDocumentsTest {
    @Test
    fun uploadsADocumentFromTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ProfileRun.signIn("9500000016")
        val list = ProfileRun.open(ProfileDocumentsListActivity::class.java)
        // Three documents are offered for upload. Nothing is uploaded yet, so the uploaded section
        // stays hidden.
        assertTrue(AppRun.texts().containsAll(listOf("Driving licence", "PAN card", "Aadhaar card")))
        assertEquals(View.GONE, list.findViewById<View>(R.id.ll_uploaded_docs).visibility)

        // Row 1 of the upload list is the PAN card, and the launching intent carries it as TITLE.
        list.findViewById<LinearLayout>(R.id.ll_upload_list).getChildAt(1).findViewById<View>(R.id.ll_upload).performClick()
        val opened = shadowOf(list).nextStartedActivityForResult
        assertEquals("PAN card", opened.intent.getStringExtra("TITLE"))
        val upload = AppRun.open(opened.intent) as ProfileDocsUploadActivity
        val save = upload.findViewById<TextView>(R.id.tv_save)
        assertFalse("no page uploaded yet", save.isEnabled)

        upload.findViewById<View>(R.id.ll_upload_front).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.ll_gallery).performClick()
        // Picking and cropping a gallery photo uploads it straight away under the path document.
        // That upload is what enables saving.
        ProfileRun.pickAndCrop(upload, ProfileRun.photo("pan-card.png"))
        assertEquals("document", Backend.requests("v2/fileUpload").last().get("path").asString)
        assertTrue(save.isEnabled)
        save.performClick()
        AppRun.settle(2)
        // Saving submits the document together with its pages, and the front side uploaded above
        // is the first page.
        val sent = Backend.requests("v2/updateDocuments").last()
        assertEquals(2, sent.get("additional_document_id").asInt)
        assertEquals("front", sent.getAsJsonArray("documents")[0].asJsonObject.get("page_type").asString)
        assertTrue(upload.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(upload).resultCode)

        // The list's result is delivered by hand. Only after the list reloads does the uploaded
        // section appear, with the PAN card first.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, null)
        AppRun.settle(2)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.ll_uploaded_docs).visibility)
        val uploaded = list.findViewById<LinearLayout>(R.id.ll_uploaded_list)
        assertEquals("PAN card", uploaded.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
