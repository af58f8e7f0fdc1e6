/*
 * Shows a full-screen bottom sheet for uploading, previewing, submitting or deleting a resume, and
 * forwards each tap to a ResumeUploadCallback. onCreate sets up the window, localizes labels for
 * OnBoardingActivity hosts, wires the buttons and then calls refreshResumeState. That method
 * toggles between an empty state and a filled state based on resumeUrl. In the filled state it
 * tries to draw the first page of a PDF with PdfRenderer, and falls back to a no-preview panel for
 * other files or on any error. The dialog never changes resumeUrl, so the owner sets it and calls
 * refreshResumeState after an upload or delete.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

import java.io.File

import org.json.JSONException

/**
 * An empty resumeUrl means no resume. Otherwise the string is opened as a local file path when it
 * ends in ".pdf".
 */
class UploadResumeBottomDialog(
    val activity: Activity, var resumeUrl: String, var callback: ResumeUploadCallback
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    interface ResumeUploadCallback {
        fun onSkip()

        @Throws(JSONException::class)
        fun submit()

        fun onUpload()
        fun onDelete()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must precede setContentView, which is why it follows super.onCreate directly.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_onboard_resume)
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            WindowCompat.setDecorFitsSystemWindows(window!!, false)
        }
        this.setCancelable(true)
        // Labels are localized only inside OnBoardingActivity, and each call passes a key, a
        // fallback resource and the target view.
        if (activity is OnBoardingActivity) {
            activity.getLanguageData("recommend", R.string.act_recommended, findViewById<TextView>(R.id.tv_recommended)!!)
            activity.getLanguageData("upload_resume", R.string.upload_resume, findViewById<TextView>(R.id.tv_upload_resume_label)!!)
            activity.getLanguageData(
                "profile_resume", R.string.act_profile_resume_info, findViewById<TextView>(R.id.tv_upload_resume_sub_label)!!
            )
            activity.getLanguageData(
                "file_size_support", R.string.act_resume_supports_3mb, findViewById<TextView>(R.id.tv_resume_upload_size)!!
            )
            activity.getLanguageData(
                "skip_complete", R.string.act_skip_complete, findViewById<TextView>(R.id.tv_skip_add_later)!!
            )
            activity.getLanguageData(
                "create_profile", R.string.act_submit_and_create_profile, findViewById<AppCompatTextView>(R.id.tv_submit)!!
            )
        }
        findViewById<LinearLayout>(R.id.ll_upload)!!.setOnClickListener {
            callback.onUpload()
        }
        // Unlike the profile dialog, submit does not dismiss here, so closing the sheet is up to
        // the callback.
        findViewById<LinearLayout>(R.id.ll_submit)!!.setOnClickListener {
            callback.submit()
        }
        findViewById<TextView>(R.id.tv_skip_add_later)!!.setOnClickListener {
            callback.onSkip()
        }
        findViewById<LinearLayout>(R.id.ll_delete)!!.setOnClickListener {
            callback.onDelete()
        }
        // The views must already exist, since refreshResumeState dereferences every lookup with
        // !!.
        refreshResumeState()
    }

    /**
     * The empty state shows the prompt, benefits and upload button and hides the content, submit
     * and delete. Any non-empty value reverses this. The preview then depends on a case-sensitive
     * suffix check: "cv.pdf" gets a rendered page, while "cv.PDF" or "cv.docx" shows no preview.
     */
    public fun refreshResumeState() {
        if (resumeUrl.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_empty)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_benifits)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_benifits)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_upload)!!.visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.ll_content)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_submit)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_delete)!!.visibility = View.GONE

        } else {
            findViewById<LinearLayout>(R.id.ll_empty)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_benifits)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_benifits)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_upload)!!.visibility = View.GONE

            findViewById<LinearLayout>(R.id.ll_content)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_submit)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_delete)!!.visibility = View.VISIBLE

            if (resumeUrl.endsWith(".pdf")) {
                findViewById<ImageView>(R.id.iv_pdf_content)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_no_preview)!!.visibility = View.GONE
                var fileDescriptor: ParcelFileDescriptor? = null
                var pdfRenderer: PdfRenderer? = null
                var page: PdfRenderer.Page? = null
                try {
                    // The value is used as a filesystem path, so a remote URL fails to open here
                    // and ends in the no-preview fallback.
                    val file = File(resumeUrl)
                    fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    if (fileDescriptor != null) {
                        pdfRenderer = PdfRenderer(fileDescriptor)
                        val pageIndex = 0
                        // Only the first page is drawn. A PDF with zero pages makes openPage
                        // throw, which leads to the fallback.
                        page = pdfRenderer.openPage(pageIndex)

                        // Render the page onto a bitmap
                        val bitmap = Bitmap.createBitmap(
                            page.width, page.height, Bitmap.Config.ARGB_8888
                        )
                        // With null clip and transform, the whole page is scaled to fill the
                        // bitmap.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        findViewById<ImageView>(R.id.iv_pdf_content)!!.setImageBitmap(bitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    findViewById<ImageView>(R.id.iv_pdf_content)!!.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_no_preview)!!.visibility = View.VISIBLE
                } finally {
                    page?.close()
                    pdfRenderer?.close()
                    fileDescriptor?.close()
                }
            } else {
                // Files that are not PDFs get no thumbnail and show the no-preview panel.
                findViewById<ImageView>(R.id.iv_pdf_content)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_no_preview)!!.visibility = View.VISIBLE
            }
        }
    }
}
