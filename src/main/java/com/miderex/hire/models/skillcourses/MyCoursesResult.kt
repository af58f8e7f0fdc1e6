package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class MyCoursesResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * A response may carry the course list under either key, and both fill this one property.
     */
    @SerializedName(value = "myCourses", alternate = ["coursesLists"])
    @Expose
    var myCourses: ArrayList<CourseItem> = arrayListOf()
        get() {
            val b = field ?: arrayListOf()
            return b
        }

    /**
     * This getter has no fallback, so a JSON null reaches callers as null despite the non-null
     * type.
     */
    @SerializedName("paginateResult")
    @Expose
    var paginateResult: PaginateResult = PaginateResult()

    inner class PaginateResult {
        @SerializedName("TotalCount")
        @Expose
        var total: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
    }
}
