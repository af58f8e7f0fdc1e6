/*
 * Holds a parsed job-list configuration response: a city block, tab flags, category icons,
 * configuration sections with their own category entries, and two long-tail flags. Gson fills the
 * fields by their @SerializedName keys. Every read goes back through a custom getter: scalar
 * values pass through PojoUtils helpers, and list getters return a fresh empty list when the
 * backing field is null. The nested types are inner classes, so each instance is tied to an outer
 * JobListConfigurationResult.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class JobListConfigurationResult {

    /**
     * Unlike the list fields, this getter has no null fallback; it returns whatever object was
     * last assigned.
     */
    @SerializedName("cityInfo")
    @Expose
    var cityInfo: CityInfo = CityInfo()

    /**
     * success reads through checkResultFlag rather than checkResult, so its value follows that
     * helper's rules, not the ones used for the tab flags below.
     */
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("showReferTab")
    @Expose
    var showReferTab: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("showSkillTab")
    @Expose
    var showSkillTab: String = ""
        get() = PojoUtils.checkResult(field)

    // Gson may leave lists null, so fall back to an empty list
    @SerializedName("categoryIcons")
    @Expose
    var categoryIcons: ArrayList<CategoryIcons> = ArrayList()
        get() = field ?: ArrayList()

    /**
     * All five location values are kept as strings, latitude and longitude included, and each is
     * normalised by checkResult on every read rather than when it is stored.
     */
    inner class CityInfo {
        @SerializedName("latitude")
        @Expose
        var latitude: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("longitude")
        @Expose
        var longitude: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("city")
        @Expose
        var city: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("city_id")
        @Expose
        var cityId: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("locality")
        @Expose
        var locality: String = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * Each entry describes one job-list section; the same layout keys reappear per category in
     * CategoryIds and again in JobListStructure.
     */
    @SerializedName("configuration")
    @Expose
    var configuration: ArrayList<Configuration> = ArrayList()
        get() = field ?: ArrayList()

    inner class Configuration {

        // Numeric settings go through checkResultAsInt on each access; the stored field keeps the
        // value Gson set, and a missing key leaves the default 0.
        @SerializedName("noOfRows")
        @Expose
        var noOfRows: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("viewAll")
        @Expose
        var viewAll: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("displayType")
        @Expose
        var displayType: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("enableSorting")
        @Expose
        var enableSorting: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("enableFilter")
        @Expose
        var enableFilter: Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @SerializedName("heading")
        @Expose
        var heading: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("endPoint")
        @Expose
        var endPoint: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("icon")
        @Expose
        var icon: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("type")
        @Expose
        var type: String = ""
            get() = PojoUtils.checkResult(field)
        @SerializedName("category_list_img_url")
        @Expose
        var categoryListImgUrl: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("categoryIds")
        @Expose
        var categoryIds: ArrayList<CategoryIds> = ArrayList()
            get() = field ?: ArrayList()

        // This list reuses the CategoryIds shape. When the field is null, the getter hands back a
        // new list without storing it, so anything added to that returned list is not kept.
        @SerializedName("similarGroupCategories")
        @Expose
        var similarGroupCategories: ArrayList<CategoryIds> = ArrayList()
            get() = field ?: ArrayList()

        // Per-category overrides of the section's row count, view-all and display settings, plus
        // the category name, type and image URL.
        inner class CategoryIds {

            @SerializedName("categoryId")
            @Expose
            var categoryId: Int = 0
                get() = PojoUtils.checkResultAsInt(field)
            @SerializedName("noOfRows")
            @Expose
            var noOfRows: Int = 0
                get() = PojoUtils.checkResultAsInt(field)
            @SerializedName("viewAll")
            @Expose
            var viewAll: Int = 0
                get() = PojoUtils.checkResultAsInt(field)
            @SerializedName("displayType")
            @Expose
            var displayType: Int = 0
                get() = PojoUtils.checkResultAsInt(field)
            @SerializedName("type")
            @Expose
            var type: String = ""
                get() = PojoUtils.checkResult(field)
            @SerializedName("category")
            @Expose
            var category: String = ""
                get() = PojoUtils.checkResult(field)
            @SerializedName("category_list_img_url")
            @Expose
            var categoryListImgUrl: String = ""
                get() = PojoUtils.checkResult(field)

        }
    }

    /**
     * The property is named categoryIcons but maps the singular JSON key categoryIcon; each
     * element carries one icon string.
     */
    inner class CategoryIcons {
        @SerializedName("categoryIcon")
        @Expose
        var categoryIcons: String = ""
            get() = PojoUtils.checkResult(field)
    }


    /**
     * Read through checkResultAsInt and stays 0 when the key is absent.
     */
    @SerializedName("noOfCategories")
    @Expose
    var noOfCategories: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    /**
     * Both long-tail flags read through PojoUtils.checkBoolean and stay false when their keys are
     * absent.
     */
    @SerializedName("longTailUser")
    @Expose
    var longTailUser: Boolean = false
        get() = PojoUtils.checkBoolean(field)

    @SerializedName("longTailPopUp")
    @Expose
    var longTailPopUp: Boolean = false
        get() = PojoUtils.checkBoolean(field)


}
