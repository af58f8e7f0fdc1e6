/*
 * Models an asset and document response: the success flag is read through
 * PojoUtils.checkResultFlag, and four lists of ListResponse sit under result.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.PojoUtils

class AssetDetailsResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() {
            // Callers see whatever checkResultFlag returns for the stored value, not the raw
            // field.
            return PojoUtils.checkResultFlag(field)
        }

    @SerializedName("result")
    @Expose
    var result: Result = Result()

    class Result {
        // Gson may leave these null, so the getters fall back to an empty list
        @SerializedName("asset_list")
        @Expose
        var asset_list: ArrayList<ListResponse> = ArrayList()
            get() {
                // When the field is null the getter returns a fresh list without storing it, so
                // items added to that returned list are lost on the next read.
                return field ?: ArrayList()
            }

        @SerializedName("document_list")
        @Expose
        var document_list: ArrayList<ListResponse> = ArrayList()
            get() {
                return field ?: ArrayList()
            }

        @SerializedName("applicant_asset")
        @Expose
        var applicant_asset: ArrayList<ListResponse> = ArrayList()
            get() {
                return field ?: ArrayList()
            }

        @SerializedName("applicant_document")
        @Expose
        var applicant_document: ArrayList<ListResponse> = ArrayList()
            get() {
                return field ?: ArrayList()
            }

    }
}
