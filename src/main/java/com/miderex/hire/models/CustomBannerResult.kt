/*
 * Maps a banner-list JSON reply into a success flag and a list of banner rows. Each row holds
 * display text, colours, icons, a link and a nested data object. Almost every getter passes its
 * stored value through a PojoUtils helper first, so callers read the helper's result rather than
 * the raw parsed value.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.utility.PojoUtils

class CustomBannerResult {

    /**
     * Read back through PojoUtils.checkResultFlag, which is a different helper from the one the
     * per-row string fields use.
     */
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)


    /**
     * Gson fills fields by reflection and stores null for an explicit JSON null, despite the
     * non-null type. The elvis getter then hands back a fresh empty list, so anything added to
     * that returned list is not kept.
     */
    @SerializedName("customBannersList")
    @Expose
    var customBannersList: ArrayList<CustomBannerList> = ArrayList()
        get() = field ?: ArrayList()

    /**
     * An inner class, so each row belongs to a CustomBannerResult instance. Its id goes through
     * checkResultAsInt and its string fields through checkResult.
     */
    inner class CustomBannerList {


        @SerializedName("id")
        @Expose
        var id: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("title")
        @Expose
        var title: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("type")
        @Expose
        var type: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("banner_image")
        @Expose
        var banner_image: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("description")
        @Expose
        var description: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("banners_icon")
        @Expose
        var banners_icon: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("bg_color")
        @Expose
        var bg_color: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("button_text")
        @Expose
        var button_text: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("button_text_color")
        @Expose
        var button_text_color: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("button_icon")
        @Expose
        var button_icon: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("button_bg_color")
        @Expose
        var button_bg_color: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("banner_url")
        @Expose
        var banner_url: String = ""
            get() = PojoUtils.checkResult(field)

        // No getter guards this field.
        @SerializedName("data")
        @Expose
        var data: SkillVideoListResponse.SkillStoriesList.Data = SkillVideoListResponse.SkillStoriesList.Data()


    }

}
