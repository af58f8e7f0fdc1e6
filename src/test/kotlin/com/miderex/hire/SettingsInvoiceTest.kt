package com.miderex.hire

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.settings.InvoiceListActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Invoices of the paid courses, from Settings (G5). */
@RunWith(RobolectricTestRunner::class)
class SettingsInvoiceTest {
    private fun invoices(): InvoiceListActivity {
        val settings = AppRun.open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        AppRun.settle(2)
        settings.findViewById<View>(R.id.ll_invoices).performClick()
        return AppRun.settle(2) as InvoiceListActivity
    }

    @Test
    fun paidCoursesListedAndOneDownloaded() {
        fgSignIn("9600000031")
        // Course ids 702 and 704 are marked paid for this number, so the list is expected to hold
        // exactly two rows.
        Backend.markPaid("9600000031", "702")
        Backend.markPaid("9600000031", "704")
        val screen = invoices()
        val list = screen.findViewById<RecyclerView>(R.id.rv_invoice_list)
        assertEquals(2, list.adapter!!.itemCount)
        val texts = AppRun.texts(screen)
        assertTrue(texts.contains("Safe two-wheeler delivery"))
        assertTrue(texts.contains("Warehouse picking and packing"))
        // Row 1 is the second paid course, whose invoice number must end with its course id, 704.
        val row = fgRow(list, 1)
        assertTrue(row.findViewById<TextView>(R.id.tv_invoice_no).text.endsWith("-704"))

        row.findViewById<View>(R.id.iv_download).performClick()
        val dm = shadowOf(screen.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Tapping download hands one request to the system DownloadManager, which Robolectric's
        // shadow records instead of fetching.
        assertEquals(1, dm.requestCount)
        val url = shadowOf(dm.getRequest(dm.requestCount - 1L)).uri.toString()
        assertTrue(String(Backend.uploaded(url)).contains("Warehouse picking and packing"))
    }

    @Test
    fun noPurchaseShowsTheEmptyState() {
        fgSignIn("9600000032")
        val screen = invoices()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_empty).visibility)
        // With no purchase, the empty layout is shown and the list is hidden, not merely left
        // empty.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_invoice_list).visibility)
    }
}
