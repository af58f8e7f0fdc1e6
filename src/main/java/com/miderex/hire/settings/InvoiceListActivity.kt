/*
 * Loads the user's skill-course invoices and lets them download one into the public Downloads
 * folder. initViews sets up the header and list, then posts the applicant, language and user ids.
 * onSuccessResponse parses the reply with Gson and either fills InvoiceLisAdapter or shows the
 * empty view. A row tap stores the chosen invoice's URL and number in fields. The download starts
 * at once if permission is already held, or later from onRequestPermissionsResult once it is
 * granted.
 */
package com.miderex.hire.settings

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.skillcourses.InvoiceResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import org.json.JSONObject
import java.io.File

class InvoiceListActivity : HeptagonBaseActivity() {

    /**
     * Set on each row tap and read by downloadInvoice, these carry the chosen invoice across the
     * permission request.
     */
    var invoiceUrl = ""
    var invoiceNumber = ""
    /**
     * The same code is passed to the permission request and checked on the result, so unrelated
     * permission results are ignored.
     */
    val permissionRequestCode = 130

    /**
     * The base class overload that takes the layout is called instead of the single-argument
     * super, hence the lint suppression.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_invoice_list)
    }

    override fun initViews() {
        CommonActivity.logScreenView("Screen", "Invoice", "views", this)
        val headerTitle = getString(R.string.my_invoices)
        setPlainHeaderCustomActionBar(headerTitle)
        val rootView: RecyclerView = findViewById(R.id.rv_invoice_list)
        val linearLayoutManager = LinearLayoutManager(this)
        rootView.layoutManager = linearLayoutManager
        val request = JSONObject()
        request.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        request.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        request.put("user_id", dataStore.getData(Constants.USER_ID))
        // The URL is also the response key that onSuccessResponse checks for.
        callPostEnData(Constants.URLS.URL_SKILLS_V2_SKILL_INVOICES, "SKILLS", request, true, false)
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_SKILLS_V2_SKILL_INVOICES) {
            val gson = Gson()
            val invoiceResult = gson.fromJson<InvoiceResult>(NativeUtils.getJsonReader(responseData), InvoiceResult::class.java)
            // The reply is handled only if it parsed and its success flag matches
            // Constants.RESPONSE.SUCCESS ignoring case, so other replies change no views.
            if (invoiceResult != null && invoiceResult.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // A non-empty list shows the title and list and hides the empty view, and an empty
                // list shows only the empty view.
                if (invoiceResult.invoiceList.size > 0) {
                    findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_invoice_list).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    val adapter = InvoiceLisAdapter(
                        this,
                        invoiceResult.invoiceList,
                        object : OnRecycleViewItemClickListener {
                            override fun onItemClick(position: Int) {
                                // Rows without an invoice URL are ignored, so no permission is
                                // asked for them.
                                if (invoiceResult.invoiceList[position].invoice_url.isNotEmpty()) {
                                    invoiceUrl = invoiceResult.invoiceList[position].invoice_url
                                    invoiceNumber =
                                        invoiceResult.invoiceList[position].invoice_number
                                    val check = PermissionUtils.getDownloadPermission(
                                        this@InvoiceListActivity,
                                        permissionRequestCode
                                    )

                                    // If permission is not yet held, the download waits for
                                    // onRequestPermissionsResult, using the URL and number just
                                    // stored.
                                    if (check)
                                        downloadInvoice()

                                }
                            }
                        })

                    findViewById<RecyclerView>(R.id.rv_invoice_list).adapter = adapter
                } else {
                    findViewById<RecyclerView>(R.id.rv_invoice_list).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }
            }
        }
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only the first grant result is checked, and an empty result, as when the request is
            // cancelled, counts as a denial and shows the message.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadInvoice()
            } else {
                val msg: String = getString(R.string.permission_msg)
                NativeUtils.showFailureToast(msg, this)
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {


    }

    /**
     * It does nothing until both fields are set, so it cannot run before a row with a URL has been
     * tapped.
     */
    fun downloadInvoice() {
        if (invoiceUrl.isNotEmpty() && invoiceNumber.isNotEmpty()) {
            val ext = NativeUtils.getExtension(invoiceUrl)

            // For invoice number 1001 and extension pdf the name is Invoice_1001.pdf, and for png
            // it is Invoice_1001.png.
            val filename = StringBuilder().append("Invoice_").append(invoiceNumber)
                .append(if (ext == "pdf") ".pdf" else ".$ext").toString()

            // Despite its name this is the full target file path, the filename inside the public
            // Downloads directory.
            val folder =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    filename
                )

            CommonActivity.downloadImageNew(this, filename, invoiceUrl, folder)
        }
    }

}
