/*
 * Shows a PDF from a content URI one page at a time, with left and right arrows to step between
 * pages. The URI string travels in the "FILE" argument and is read in onCreateView, before onStart
 * opens a read-only descriptor, a PdfRenderer and page 0, then renders through showPage. onStop
 * closes the open page and the renderer, so each start opens them again. showPage closes the
 * current page before opening the next, since a PdfRenderer keeps only one page open at a time,
 * and it sets the arrows' visibility for the first and last page.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.views.RoundRectCornerImageView

import java.io.IOException

class PdfPreviewFragment : Fragment() {

    lateinit var activity: Activity
    private lateinit var pdfRenderer: PdfRenderer
    lateinit var currentPage: PdfRenderer.Page

    var pdfFile: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            // Keeps the host activity for its content resolver and toasts.
            activity = context as? Activity ?: return
        }
    }

    /**
     * Builds a separate fragment carrying the URI string under "FILE"; the instance it is called
     * on is not changed.
     */
    fun newInstance(pdfFile: String): PdfPreviewFragment {
        val args = Bundle()
        args.putString("FILE", pdfFile)
        val fragment = PdfPreviewFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_pdf_preview, container, false)
        // If the argument is missing, toString on the null result yields the text "null".
        pdfFile = arguments?.getString("FILE").toString()
        return view
    }

    override fun onStart() {
        super.onStart()
        val pdfUri = Uri.parse(pdfFile)
        try {
            val fd: ParcelFileDescriptor? = activity.contentResolver.openFileDescriptor(pdfUri, "r")
            if (fd != null) {
                try {
                    // If the renderer cannot be created or page 0 cannot be opened, a toast is
                    // shown, the descriptor is closed and no page is rendered.
                    pdfRenderer = PdfRenderer(fd)
                    currentPage = pdfRenderer.openPage(0)
                } catch (e: Exception) {
                    NativeUtils.showFailureToast("Something went wrong", activity)
                    fd.close()
                    return
                }
            } else {
                return
            }
        } catch (e: IOException) {
            return
        }
        // Page 0 was opened above so that currentPage is set; showPage closes it and reopens page
        // 0 for rendering.
        showPage(0)
    }

    override fun onStop() {
        super.onStop()
        // The isInitialized checks cover an onStart that returned before assigning these fields.
        if (::currentPage.isInitialized) currentPage.close()
        if (::pdfRenderer.isInitialized) pdfRenderer.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            // The next page is computed from the index of the page currently shown.
            val index: Int = currentPage.index
            showPage(index - 1)
        }

        requireView().findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            val index: Int = currentPage.index
            showPage(index + 1)
        }
    }


    fun showPage(index: Int) {
        // Out-of-range requests are ignored: with 3 pages, index -1 or 3 returns without changing
        // the view.
        if (index < 0 || index >= pdfRenderer.pageCount) return
        // Close the current page before opening another one.
        currentPage.close()
        // Use `openPage` to open a specific page in PDF.
        currentPage = pdfRenderer.openPage(index)
        // The bitmap matches the page's own width and height, so the page renders at its native
        // size.
        val bitmap = Bitmap.createBitmap(currentPage.width, currentPage.height, Bitmap.Config.ARGB_8888)
        // With no clip rectangle and no transform matrix, the whole page is scaled to fill the
        // bitmap.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        requireView().findViewById<RoundRectCornerImageView>(R.id.iv_preview).setImageBitmap(bitmap)
        val pageCount = pdfRenderer.pageCount
        // LeftView Navigation Visiblity
        requireView().findViewById<ImageView>(R.id.iv_left).visibility = if (index != 0) View.VISIBLE else View.INVISIBLE

        // RightView Navigation Visiblity
        requireView().findViewById<ImageView>(R.id.iv_right).visibility = if ((index + 1) >= pageCount) View.INVISIBLE else View.VISIBLE
    }

}
