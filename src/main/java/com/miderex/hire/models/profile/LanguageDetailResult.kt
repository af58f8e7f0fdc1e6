/*
 * Maps the language and skill response: a success flag, a message taken from "message" or
 * "reason", and an inner Result. The Result holds English and other-language option lists, the
 * applicant's saved choices and default and selected skill details, all as ListResponse items.
 * Each list getter swaps a null for a new empty list, so callers can iterate without null checks.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.PojoUtils

class LanguageDetailResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName(value = "message", alternate = ["reason"])
    @Expose
    var message: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("result")
    @Expose
    var result: Result = Result()

    inner class Result {
        @SerializedName("english_list")
        @Expose
        var english_list: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("language_list")
        @Expose
        var language_list: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("english_info")
        @Expose
        var english_info: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("language_info")
        @Expose
        var language_info: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        // default_skill_details and skill_details come from separate keys, and nothing here merges
        // them.
        @SerializedName("default_skill_details")
        @Expose
        var default_skill_details: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("skill_details")
        @Expose
        var skill_details: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
    }
}
