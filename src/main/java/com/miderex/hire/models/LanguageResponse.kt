/*
 * Describes a language list reply for Gson: a success value and a list of Language entries. Each
 * string is read through PojoUtils, and the list getter swaps a null for an empty list.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class LanguageResponse {

    /**
     * Goes through checkResultFlag rather than the checkResult used by the other strings in these
     * models.
     */
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("LanguageList")
    @Expose
    var langList: ArrayList<Language> = arrayListOf()
        get() = field ?: arrayListOf()

    inner class Language {
        @SerializedName("LanguageId")
        @Expose
        var langId: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("Language")
        @Expose
        var langName: String = ""
            get() = PojoUtils.checkResult(field)

        // Gson matches key strings exactly, case included, so these keys must stay as written to
        // keep filling the fields, whatever the property names are.
        @SerializedName("LanaguageText")
        @Expose
        var languageText: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("LanaguageDesc")
        @Expose
        var languageDesc: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("DisplayText")
        @Expose
        var displayText: String = ""
            get() = PojoUtils.checkResult(field)

    }
}
