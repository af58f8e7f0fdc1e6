package com.miderex.hire

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the device's PDF renderer (pdfium), which Robolectric doesn't have: it reads the file,
 * refuses one that isn't a PDF (no "%PDF-" header or no page) as the device does with an IOException,
 * counts the pages and takes their sizes from /MediaBox (612 x 792 points when none is given). Pages
 * render as blank white. Registered in robolectric.properties.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    private lateinit var real: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    /** Width and height of each page, in points. */
    var sizes: List<Pair<Int, Int>> = emptyList()
        private set

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        val pages = Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()
        if (!text.startsWith("%PDF-") || pages == 0) throw IOException("Unable to load the document!")
        val boxes = Regex("/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)\\s*]").findAll(text)
            .map { it.groupValues[1].toFloat().toInt() to it.groupValues[2].toFloat().toInt() }.toList()
        sizes = List(pages) { boxes.getOrNull(it) ?: boxes.lastOrNull() ?: (612 to 792) }
        this.input = input
    }

    @Implementation
    protected fun getPageCount(): Int = sizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        require(index in sizes.indices) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))
    }

    @Implementation
    protected fun close() = input.close()
}

/** A page of [PdfRendererStandIn]: its size and a blank white rendering. */
@Implements(PdfRenderer.Page::class)
class PdfPageStandIn {
    private var index = 0
    private var size = 0 to 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        this.index = index
        size = org.robolectric.shadow.api.Shadow.extract<PdfRendererStandIn>(renderer).sizes[index]
    }

    @Implementation
    protected fun getIndex() = index

    @Implementation
    protected fun getWidth() = size.first

    @Implementation
    protected fun getHeight() = size.second

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) =
        destination.eraseColor(Color.WHITE)

    @Implementation
    protected fun close() {
    }
}
