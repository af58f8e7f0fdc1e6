/*
 * Gson model for a skill-category response, with a success flag, a message and a list of Result
 * entries. Each Result holds experience and experience_month strings, a category name, a type and
 * its own list of Skill entries. Every string getter passes its stored value through PojoUtils
 * before returning it. Both list getters return a fresh empty list when the backing field is null.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class SkillCategoryResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)
    @SerializedName("message")
    @Expose
    var message: String = ""
        get() = PojoUtils.checkResult(field)

    // Gson may leave the list null despite the declared type
    @SerializedName("result")
    @Expose
    var result: ArrayList<Result> =  ArrayList()
        get() {
            if (field == null) {
                return ArrayList()
            }
            return field

        }

    inner class Result {
        @SerializedName("id")
        @Expose
        var id: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("experience")
        @Expose
        var experience: String = ""
            get() = PojoUtils.checkResult(field)
        /**
         * Filled from the JSON key experience_month, not month.
         */
        @SerializedName("experience_month")
        @Expose
        var month: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("category_name")
        @Expose
        var categoryName: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("type")
        @Expose
        var type: String = ""
            get() = PojoUtils.checkResult(field)

        /**
         * Same null guard as result. The empty list returned here is new on each call and never
         * stored, so items added to it are lost.
         */
        @SerializedName("skill")
        @Expose
        var skills: ArrayList<Skill> =  ArrayList()
            get() {
                if (field == null) {
                    return ArrayList()
                }
                return field

            }

    }

    /**
     * Entries of Result.skills, read from the JSON key skill; the inner key skill holds the name
     * string.
     */
    inner class Skill {
        @SerializedName("id")
        @Expose
        var id: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("skill")
        @Expose
        var skill: String = ""
            get() = PojoUtils.checkResult(field)

    }


}
