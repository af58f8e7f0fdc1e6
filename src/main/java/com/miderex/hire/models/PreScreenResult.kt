/*
 * Models the pre-screen question response as status strings plus one nested question record, whose
 * options are a list of PreScreenOptions. Scalar getters return values passed through PojoUtils
 * checks, and the status fields use the flag variant.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class PreScreenResult {

    @Expose
    @SerializedName("success")
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @Expose
    @SerializedName("question_exist")
    var question_exist: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * Starts as an empty record, so an absent "data" key still gives callers an object to read.
     */
    @Expose
    @SerializedName("data")
    var preScreenData: PreScreenData = PreScreenData()

    /**
     * When options is null, the getter returns a new empty list on each read without storing it,
     * so items added to that list are lost.
     */
    inner class PreScreenData {

        @Expose
        @SerializedName("jb_role_question_id")
        var jb_role_question_id: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("question_type")
        var question_type: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("question")
        var question: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("type")
        var type: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("answer")
        var answer: String = ""
            get() = PojoUtils.checkResult(field)

        // Gson may leave this null when "options" is null in the response
        @Expose
        @SerializedName("options")
        var optionList: ArrayList<PreScreenOptions> = ArrayList()
            get() = field ?: ArrayList()
    }
}
