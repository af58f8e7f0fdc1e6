/*
 * Models the parsed reply for a course category filter request. Gson sets the annotated fields by
 * reflection; each custom getter then returns a PojoUtils-adjusted value or, for a null list, a
 * new empty one.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

class CategoryFilterListResult {
    @Expose
    @SerializedName("filterList")
    var filterList = ArrayList<FilterList>()
        get() = if (field == null) ArrayList() else field

    @Expose
    @SerializedName("success")
    var success = ""
        get() = PojoUtils.checkResultFlag(field)

    inner class FilterList {
        @Expose
        @SerializedName("ref_id")
        var ref_id = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("course_count")
        var course_count = 0
            get() = PojoUtils.checkResultAsInt(field)
        // Has no @Expose or @SerializedName, so with Gson's Expose-only setting it is neither read
        // nor written.
        var isSelected = 0

        @Expose
        @SerializedName("ref_type_name")
        var ref_type_name = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ref_icon")
        var ref_icon = ""
            get() = PojoUtils.checkResult(field)
    }
}
