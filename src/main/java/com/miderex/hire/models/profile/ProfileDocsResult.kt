/*
 * Maps the additional-documents response: a success flag and a top-level array of Result entries,
 * each carrying two ids, two URLs and a page type.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class ProfileDocsResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * Here result is a JSON array rather than an object, and a null is read back as a new empty
     * list that is not stored in the field.
     */
    @SerializedName("result")
    @Expose
    var result: ArrayList<Result> = ArrayList()
        get() = field ?: ArrayList()

    class Result {
        @SerializedName("applicant_additional_documents_id")
        @Expose
        var applicant_additional_documents_id: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("additional_document_id")
        @Expose
        var additional_document_id: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("document_url")
        @Expose
        var document_url: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("document_src_url")
        @Expose
        var document_src_url: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("page_type")
        @Expose
        var page_type: String = ""
            get() = PojoUtils.checkResult(field)
    }
}
