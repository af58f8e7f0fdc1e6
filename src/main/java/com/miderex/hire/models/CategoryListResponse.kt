/*
 * Holds a parsed reply with a success value and a category list; each category's job count, id,
 * name and selected value pass through PojoUtils on every read, as does success.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class CategoryListResponse {

    @Expose
    @SerializedName("success")
    val success: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Gson sets fields by reflection, so a JSON null can reach this non-null list; the getter
     * returns an empty list instead.
     */
    @Expose
    @SerializedName("categories")
    val categories: List<Category> = ArrayList()
        get() = field ?: ArrayList()

    inner class Category{
        @Expose
        @SerializedName("jobs")
        var jobs : Int =0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("categoryId")
        var categoryId : String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("category")
        var category : String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("selected")
        var selected : String = ""
            get() = PojoUtils.checkResult(field)

    }
}
