/*
 * Models one trending entry parsed by Gson: an integer skill id and five text fields. Each getter
 * runs the stored value through PojoUtils on every read, so callers never see the raw parsed
 * value.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class TrendingPersonList {
    /**
     * skill_id goes through checkResultAsInt, and all five strings go through checkResult.
     */
    @Expose
    @SerializedName("skill_id")
    var skill_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("name")
    var name: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("profile_image_url")
    var profile_image_url: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("action_text")
    var action_text: String = ""
        get() = PojoUtils.checkResult(field)


    /**
     * course_name and statement_text follow the same pattern as the fields above and have no other
     * logic.
     */
    @Expose
    @SerializedName("course_name")
    var course_name: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("statement_text")
    var statement_text: String = ""
        get() = PojoUtils.checkResult(field)
}
