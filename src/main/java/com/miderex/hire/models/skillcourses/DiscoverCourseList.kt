/*
 * Maps one skill bucket entry from JSON through Gson: a numeric id and course count, plus name,
 * icon, colour and count-label strings, each read back through PojoUtils.checkResultAsInt or
 * checkResult rather than the raw field.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class DiscoverCourseList {
    @SerializedName("skill_bucket_id")
    @Expose
    var skill_bucket_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("course_count")
    @Expose
    var course_count: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("bucket_name")
    @Expose
    var bucket_name = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("bucket_icon")
    @Expose
    var bucket_icon = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("bucket_color")
    @Expose
    var bucket_color = ""
        get() = PojoUtils.checkResult(field)

    /**
     * This label is a separate string from the server and is not built from course_count here, so
     * the two can differ.
     */
    @SerializedName("course_count_text")
    @Expose
    var course_count_text = ""
        get() = PojoUtils.checkResult(field)
}
