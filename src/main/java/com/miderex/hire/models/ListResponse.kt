/*
 * Shared Gson model for list entries from many endpoints. The id and name fields accept several
 * alternate JSON keys, so education, salary, language, role, skill and college lists all map onto
 * one shape. Every getter passes the stored value through a PojoUtils check before returning it.
 * Gson writes the backing fields directly and bypasses these accessors.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class ListResponse {

    var isSelected: Int = 0
    get() {
        return PojoUtils.checkResultAsInt(field)
    }
    @Expose
    @SerializedName("priority_flag")
    var priorityFlag: Int= 0
    get() {
        return PojoUtils.checkResultAsInt(field)
    }
    @Expose
    @SerializedName("is_front_side")
    var isFrontSide: Int= 0
    get() {
        return PojoUtils.checkResultAsInt(field)
    }
    @Expose
    @SerializedName("is_back_side")
    var isBackSide: Int= 0
    get() {
        return PojoUtils.checkResultAsInt(field)
    }
    @Expose
    @SerializedName("is_uploaded")
    var isUploaded: Int= 0
    get() {
        return PojoUtils.checkResultAsInt(field)
    }
    /**
     * Example: {"SalaryId":"3","SalaryRange":"1-2"} yields id 3 and name 1-2.
     */
    @Expose
    @SerializedName(value = "id", alternate = arrayOf("EducationId","actualValue", "SalaryId", "language_id", "RoleId", "Id"))
    var id: String=""
        get() {
            return PojoUtils.checkResult(field)
        }
    @Expose
    @SerializedName(value = "name", alternate = arrayOf("Education","showValue","SalaryRange", "language_name", "label", "Role", "SkillName","CollegeName"))
    var name: String=""
    get() {
        return PojoUtils.checkResult(field)
    }
    @Expose
    @SerializedName("image_url")
    var imageUrl: String = ""
    get() {
        return PojoUtils.checkResult(field)
    }
    @Expose
    @SerializedName("description")
    var description: String = ""
    get() {
        return PojoUtils.checkResult(field)
    }

    @Expose
    @SerializedName("Experience")
    var experience: String = ""
    get() {
        return PojoUtils.checkResult(field)
    }

    @Expose
    @SerializedName("Month")
    var month: String = ""
    get() {
        return PojoUtils.checkResult(field)
    }

    @Expose
    @SerializedName(value = "InstituteFlag", alternate = arrayOf("institute_flag"))
    var instituteFlag: String = ""
    get() {
        return PojoUtils.checkResultFlag(field)
    }

    /**
     * When the backing field is null, as Gson can leave it for a JSON null, this returns a new
     * empty list but does not store it, so adding to that list does not change the field.
     */
    @Expose
    @SerializedName("Skill")
    var selectedSkillsList: ArrayList<String> = ArrayList()
    get() {
        return field ?: ArrayList()
    }

    /**
     * The same flag as isSelected, under the name the selection screens use.
     */
    var selected: Int
        get() = isSelected
        // isSelected's setter already takes the JVM name setSelected.
        @JvmName("setSelectedFlag")
        set(value) {
            isSelected = value
        }

    constructor()

    /**
     * An entry built in the app, such as a year, with its id and shown name.
     */
    constructor(id: String, name: String) {
        // Field initializers run first, then these assignments go through the property setters.
        this.id = id
        this.name = name
    }
}
