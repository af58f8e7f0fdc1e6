/*
 * Describes a filter-options reply with per-user selections, nested category and sub-category
 * lists, option lists for English level and education, flags for which filters are enabled, and a
 * maximum salary. Several keys accept alternates, so one shape parses replies that name the same
 * data differently. For example, a list sent as "HighestEducationList" still lands in
 * educationList. No getter guards any value, so whatever Gson stores, including null, reaches
 * callers unchanged.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FilterResponse {
    @SerializedName("success")
    @Expose
    var success : String = ""

    @SerializedName("UserDetails")
    @Expose
    var userDetailList: ArrayList<UserDetails> = ArrayList()

    /**
     * Gson writes the value key on serialization and also accepts every alternate on read. If a
     * reply holds more than one of these keys, the one appearing last wins.
     */
    @SerializedName(value = "SpokenEnglishDetails", alternate = ["EnglishProficiencyList"])
    @Expose
    var englishList: ArrayList<SpokenEnglish> = ArrayList()

    /**
     * Education rows reuse the SpokenEnglish class, whose id and name fields also accept the
     * education key names.
     */
    @SerializedName(value = "EducationDetails", alternate = ["HighestEducationList"])
    @Expose
    var educationList: ArrayList<SpokenEnglish> = ArrayList()

    @SerializedName("EnableFilter")
    @Expose
    var enableFilter: EnableFilter = EnableFilter()

    @SerializedName("MaxSalary")
    @Expose
    var maxSalary: String = ""

    inner class UserDetails {
        @SerializedName("Category")
        @Expose
        var categoryId: String = ""

        @SerializedName("Experience")
        @Expose
        var expId: String = ""

        @SerializedName("QualificationId")
        @Expose
        var qualId: String = ""

        @SerializedName("Gender")
        @Expose
        var gender: String = ""

        @SerializedName("SpokenEnglish")
        @Expose
        var spokenEnglishId: String = ""

        @SerializedName(alternate = ["CategoryDetails"], value = "CategoryList")
        @Expose
        var catList: ArrayList<Category> = ArrayList()

        inner class Category {
            // The same Category class also carries city and group rows. A city sent as "CityId"
            // and "City" fills catId and catName. The latitude, longitude and stateId fields keep
            // their empty defaults unless the reply sends them.
            @SerializedName(alternate = ["CityId", "GroupId"], value = "CategoryId")
            @Expose
            var catId: String = ""

            @SerializedName(value = "CategoryName", alternate = ["Category", "City", "Suggestion", "Group"])
            @Expose
            var catName: String = ""

            @SerializedName("Message")
            @Expose
            var message: String = ""

            @SerializedName("GrpSelected")
            @Expose
            var grpSelected: String = ""


            @SerializedName(alternate = ["CategoryIcon", "GroupIcon"], value = "Icon")
            @Expose
            var icon: String = ""

            @SerializedName("Latitude")
            @Expose
            var latitude: String = ""

            @SerializedName("Longitude")
            @Expose
            var longitude: String = ""

            @SerializedName("StateId")
            @Expose
            var stateId: String = ""

            @SerializedName("SubCategoryDetails")
            @Expose
            var subCatList: ArrayList<SubCategory> = ArrayList()

            // Keys here map differently from the parent class. "CategoryId" fills subCategoryId
            // and "Category" fills subCategory, whereas in Category "Category" is an alternate key
            // for catName.
            inner class SubCategory {
                @SerializedName("CategoryId")
                @Expose
                var subCategoryId: String = ""

                @SerializedName("Category")
                @Expose
                var subCategory: String = ""
            }
        }
    }

    inner class SpokenEnglish {
        @SerializedName(value = "SpokenEnglishId", alternate = ["HighestEducationId", "EnglishProficiencyId", "EducationId"])
        @Expose
        var spokenEnglishId: String = ""

        @SerializedName(value = "SpokenEnglish", alternate = ["Education", "EnglishProficiency", "EducationName"])
        @Expose
        var spokenEnglish: String = ""
    }


    /**
     * Each flag is kept as the raw string from the reply, and nothing here converts it to a
     * boolean.
     */
    inner class EnableFilter {
        @SerializedName("EnableCategory")
        @Expose
        var enableCategory: String = ""

        @SerializedName("EnableSpokenEnglish")
        @Expose
        var enableSpokenEnglish: String = ""

        @SerializedName("EnableExperience")
        @Expose
        var enableExperience: String = ""

        @SerializedName("EnableSalary")
        @Expose
        var enableSalary: String = ""

        @SerializedName("EnableEducation")
        @Expose
        var enableEducation: String = ""
    }
}
