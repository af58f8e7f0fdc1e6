/*
 * Holds one selectable option of a pre-screen question as parsed by Gson; every getter returns the
 * stored value passed through a PojoUtils check, never the raw field.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class PreScreenOptions {

    @Expose
    @SerializedName("jb_role_question_option_id")
    var jb_role_question_option_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("option")
    var option: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("answer")
    var answer: String = ""
        get() = PojoUtils.checkResultFlag(field)

}
