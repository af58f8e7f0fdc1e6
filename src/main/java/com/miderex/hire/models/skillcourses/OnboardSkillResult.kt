/*
 * Models one parsed server response as a success flag plus five lists of ListResponse items. Gson
 * fills the fields by their serialized names. Each getter then changes what callers read: the flag
 * is passed through PojoUtils.checkResultFlag on every access, and no list getter returns null.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.PojoUtils

class OnboardSkillResult {
    /**
     * The stored string is never returned as is; every read goes through
     * PojoUtils.checkResultFlag.
     */
    @Expose
    @SerializedName("success")
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    // Gson may leave list fields null; getters fall back to an empty list
    @Expose
    @SerializedName(value = "SkillDetails", alternate = ["SuggestedRoleList"])
    var skillList: ArrayList<ListResponse> = ArrayList()
        get() = field ?: ArrayList()


    /**
     * When a field is null, its getter returns a fresh empty list that is not stored back. Items
     * added to that returned list are therefore lost while the field stays null.
     */
    @Expose
    @SerializedName("SelectedSkill")
    var selectedSkills: ArrayList<ListResponse> = ArrayList()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("CollegeList")
    var collegeList: ArrayList<ListResponse> = ArrayList()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("SelectedSkillExperience")
    var selectedSkillExperience: ArrayList<ListResponse> = ArrayList()
        get() = field ?: ArrayList()


    @Expose
    @SerializedName("SelectedRoleList")
    var selectedRoleList: ArrayList<ListResponse> = ArrayList()
        get() = field ?: ArrayList()
}
