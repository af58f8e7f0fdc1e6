/*
 * Holds one parsed reply shared by several list lookups: category, city, locality, education,
 * role, skill and suggestion lists all land in catList through alternate JSON keys. Category
 * likewise reads its id and name from whichever key the reply uses. Alongside these sit the top
 * and other category lists, chosen skills, long-tail cities and one city and locality record. Some
 * getters pass stored values through PojoUtils on each read. Category and SubCategory also carry
 * unannotated fields for selection state.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class CategoryResponse {

    @Expose
    @SerializedName("count")
    var total: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("success")
    var success: String = ""

    /**
     * Gson fills this field from CategoryList or from any alternate key; when a reply holds more
     * than one of them, the last one read wins, while serializing writes under CategoryList only.
     */
    @Expose
    @SerializedName(value = "CategoryList", alternate = ["HighestEducationList", "TrendingCategorylist",
        "CityList", "Suggestions", "CategoryDetails", "EducationList", "RoleList", "SkillList","LocalityList"])
    var catList: ArrayList<Category> = ArrayList()

    @Expose
    @SerializedName("categories")
    var categories: ArrayList<Category> = ArrayList()


    @Expose
    @SerializedName("TopCategory")
    var topCategory: ArrayList<Category> = ArrayList()

    @Expose
    @SerializedName("OtherCategory")
    var otherCategory: ArrayList<Category> = ArrayList()


    @Expose
    @SerializedName("SelectedCategories")
    var selectedCategories: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * The getter turns a null that Gson's reflective write left here into an empty list, so
     * callers can iterate without a null check.
     */
    @Expose
    @SerializedName("SelectedSkill")
    var selectedSkillsLists: ArrayList<SelectedSkill> = ArrayList()
        get() = field ?: ArrayList()

    inner class SelectedSkill() {

        @Expose
        @SerializedName("Id")
        var id: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Experience")
        var experience: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Month")
        var month: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Skills")
        var skills: ArrayList<String> = ArrayList()
    }

    @Expose
    @SerializedName("LongTailCities")
    var longTailCityArray: ArrayList<Cities> = ArrayList()

    @Expose
    @SerializedName("ShowPrefCityList")
    var showPrefCityList: String = ""

    /**
     * Starts as an empty record, so when the reply omits cityLocalityList, reads give the record's
     * defaults rather than null.
     */
    @Expose
    @SerializedName("cityLocalityList")
    var cityLocalityList: CityLocalityList = CityLocalityList()

    inner class Cities {

        @Expose
        @SerializedName("CityId")
        var cityId: String = ""

        @Expose
        @SerializedName("City")
        var city: String = ""

        @Expose
        @SerializedName("Latitude")
        var latitude: String = ""

        @Expose
        @SerializedName("Longitude")
        var longitude: String = ""

        @Expose
        @SerializedName("StateId")
        var stateId: String = ""

        @Expose
        @SerializedName(value = "State", alternate = ["StateName"])
        var stateName: String = ""
    }

    inner class CityLocalityList {
        @Expose
        @SerializedName("cityName")
        var cityName: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("cityId")
        var cityId: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("localityId")
        var localityId: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("localityName")
        var localityName: String = ""
            get() = PojoUtils.checkResult(field)



        @Expose
        @SerializedName("latitude")
        var latitude: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("longitude")
        var longitude: String = ""
            get() = PojoUtils.checkResult(field)


    }



    /**
     * One shape serves every entry of catList, categories, topCategory and otherCategory, so for a
     * city row catId comes from CityId and catName from City, while fields that row lacks stay
     * empty.
     */
    inner class Category {

        @Expose
        @SerializedName(
            value = "CategoryId",
            alternate = ["CityId", "EducationId", "RoleId", "SkillId", "GroupId", "LocalityId"]
        )
        var catId: String = ""

        @Expose
        @SerializedName(
            value = "CategoryName",
            alternate = ["Category", "City", "Suggestion", "EducationName", "Role", "Skill", "Group","Locality"]
        )
        var catName: String = ""

        @Expose
        @SerializedName(value = "Icon", alternate = ["GroupIcon", "CategoryIcon"])
        var icon: String = ""

        @Expose
        @SerializedName("Message")
        var message: String = ""

        @Expose
        @SerializedName("SubCategoryDetails")
        var subCatList: ArrayList<SubCategory> = ArrayList()

        @SerializedName("Latitude")
        @Expose
        var latitude: String = ""

        @SerializedName("Longitude")
        @Expose
        var longitude: String = ""

        @SerializedName("StateId")
        @Expose
        var stateId: String = ""

        /**
         * LocalityFlag and IsPremium are passed through PojoUtils.checkResultFlag on read, unlike
         * the plain string fields around them.
         */
        @SerializedName("LocalityFlag")
        @Expose
        var localityFlag: String = ""
        get() = PojoUtils.checkResultFlag(field)



        @SerializedName("IsPremium")
        @Expose
        var isPremium: String = ""
        get() = PojoUtils.checkResultFlag(field)

        @SerializedName(value = "State", alternate = ["StateName"])
        @Expose
        var stateName: String = ""

        inner class SubCategory() {
            @Expose
            @SerializedName("CategoryId")
            var subCategoryId: String = ""

            @Expose
            @SerializedName("Category")
            var subCategory: String = ""

            var selected: Int = 1

        }

        var isSelected: Int = 0

        var roleExpYear: Int = 0

        var roleExpMonth: Int = 0

        var categoryType: String = ""

        var roleSelectionLit: ArrayList<String> = ArrayList()

    }


}
