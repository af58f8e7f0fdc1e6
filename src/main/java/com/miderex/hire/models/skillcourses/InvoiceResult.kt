/*
 * Wraps an invoice listing response for Gson: a success flag read through
 * PojoUtils.checkResultFlag, and the list array mapped to InvoiceList rows, each giving title,
 * purchase date, invoice URL and number as strings checked by checkResult.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class InvoiceResult {

    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("list")
    @Expose
    var invoiceList: ArrayList<InvoiceList> = arrayListOf()
        get() {
            // If Gson stored a JSON null for list, this returns a new empty list; the fallback is
            // not kept, so writes to it are lost.
            val b = field ?: arrayListOf()
            return b
        }

    inner class InvoiceList {

        @SerializedName("title")
        @Expose
        var title: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("purchased_on")
        @Expose
        var purchased_on: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("invoice_url")
        @Expose
        var invoice_url: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("invoice_number")
        @Expose
        var invoice_number: String = ""
            get() = PojoUtils.checkResult(field)
    }
}
