/*
 * Models a JSON reply with a success string and a list of banners, each holding image URL,
 * redirect URL and type strings.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BannerModal {
    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("BannerList")
    var bannerArray: ArrayList<Banners> = ArrayList()

    /**
     * Inner, so Gson builds it without running initializers; a missing key leaves null despite the
     * non-null type, and no getters substitute values.
     */
    inner class Banners {
        @Expose
        @SerializedName("BannerUrl")
        var bannerUrl: String = ""

        @Expose
        @SerializedName("RedirectUrl")
        var redirectUrl: String = ""

        @Expose
        @SerializedName("RedirectionType")
        var redirectionType: String = ""

        @Expose
        @SerializedName("BannerType")
        var bannerType: String = ""

        @Expose
        @SerializedName("BannerImageType")
        var bannerImageType: String = ""
    }

}
