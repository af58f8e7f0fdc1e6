/*
 * Holds a top-employers response parsed by Gson: a success value and a list of employer entries.
 * Each entry has a job count, identity, logo, ordering and redirection fields, plus a nested
 * skill-story data object. Every string and int getter routes the stored value through PojoUtils
 * on each read. The list getter replaces a null list with an empty one, so callers can iterate
 * without a null check.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.utility.PojoUtils

class TopEmployerResponse
{
    @SerializedName("success")
    @Expose
    var success = ""
        get() = PojoUtils.checkResult(field)

    // Gson can write null here when the JSON value is null, despite the non-null type. The getter
    // then returns a new empty ArrayList that is not stored, so items added to it are lost.
    @SerializedName("topEmployers")
    @Expose
    var topEmployers: List<TopEmployer> = ArrayList()
        get() = field?:ArrayList()


    inner class TopEmployer
    {
        @SerializedName("jobs")
        @Expose
        var jobs = 0
            get() = PojoUtils.checkResultAsInt(field)

        // Carries no Gson annotations, so it is excluded when Gson is set to take only @Expose
        // fields; otherwise Gson matches it by its own name.
        var dummyFlag = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("id")
        @Expose
        var id = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("logo")
        @Expose
        var logo = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("name")
        @Expose
        var name = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("type")
        @Expose
        var type = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("app_order_flag")
        @Expose
        var appOrderFlag = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("instantText")
        @Expose
        var instantText = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("redirection_type")
        @Expose
        var redirectionType = ""
            get() = PojoUtils.checkResult(field)

        // Defaults to a new Data object, so it stays non-null when the data key is absent.
        @SerializedName("data")
        @Expose
        var data = SkillVideoListResponse.SkillStoriesList.Data()
    }
}
