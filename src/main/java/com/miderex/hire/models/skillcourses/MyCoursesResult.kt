/*
 * Wraps a course list response for Gson: a success flag checked by PojoUtils.checkResultFlag, the
 * courses as CourseItem rows accepted under either of two keys, and a PaginateResult holding the
 * total count.
 */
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
     * Gson reads either myCourses or coursesLists into this list; if a payload carries both, the
     * one parsed later wins, and a JSON null gives a new, unstored empty list.
     */
    @SerializedName(value = "myCourses", alternate = ["coursesLists"])
    @Expose
    var myCourses: ArrayList<CourseItem> = arrayListOf()
        get() {
            val b = field ?: arrayListOf()
            return b
        }

    /**
     * A JSON null here falls back to an empty result, as the course list does.
     */
    @SerializedName("paginateResult")
    @Expose
    var paginateResult: PaginateResult = PaginateResult()
        get() = field ?: PaginateResult()

    inner class PaginateResult {
        // Maps the TotalCount key onto total; the value is not compared with the size of
        // myCourses.
        @SerializedName("TotalCount")
        @Expose
        var total: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
    }
}
