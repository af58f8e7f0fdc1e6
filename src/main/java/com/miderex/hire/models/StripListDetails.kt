/*
 * Holds Gson's parsed form of a JSON reply made of a success string and a list of strip entries.
 * Each entry carries display text, colours, a banner and a nested detail object, all mapped
 * through the @SerializedName keys. Gson fills the outer StripListDetails, then one StripList per
 * array element, then its StripDetail. Every String property of StripList and StripDetail is read
 * back through PojoUtils.checkResult, while the outer success is returned as stored. stripDetail
 * is the one property whose getter supplies a default object when the stored value is null.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

/**
 * The top-level reply object has a no-argument constructor, so Gson can start from the defaults
 * below and overwrite only the keys present in the JSON.
 */
class StripListDetails{
    /**
     * This property has no custom getter, so callers get exactly the string Gson stored.
     */
    @SerializedName("success")
    @Expose
    var success:String = ""

    /**
     * The list starts empty, so a reply without this key still yields a list to iterate.
     */
    @SerializedName("stripList")
    @Expose
    var stripList:ArrayList<StripList> = ArrayList()


    /**
     * StripList is declared inner, so each instance keeps a reference to the StripListDetails that
     * holds it. Code can only construct one from an outer instance, as in details.StripList().
     */
    inner class StripList{
        // Like every String property in StripList and StripDetail, this value is stored as written
        // but read through PojoUtils.checkResult, so callers see the checked result, not the raw
        // field.
        @SerializedName("stripMasterId")
        @Expose
        var stripMasterId:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("stripType")
        @Expose
        var stripType:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("type")
        @Expose
        var type:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("stripBanner")
        @Expose
        var stripBanner:String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("buttonText")
        @Expose
        var buttonText:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("buttonBgColor")
        @Expose
        var buttonBgColor:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("stripTextColor")
        @Expose
        var stripTextColor:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("stripText")
        @Expose
        var stripText:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("description")
        @Expose
        var description:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("buttonTextColor")
        @Expose
        var buttonTextColor:String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("bgColor")
        @Expose
        var bgColor:String = ""
            get() = PojoUtils.checkResult(field)


        // Gson writes the backing field by reflection, which can store null here despite the
        // non-null type, for example when the key holds JSON null.
        @SerializedName("stripDetail")
        @Expose
        var stripDetail:StripDetail = StripDetail()
            get() {
                // The cast to StripDetail? stops the compiler from treating this null check as
                // always false. On null, a fresh empty StripDetail is created and saved into the
                // field, so later reads return that same instance rather than a new one each time.
                if ((field as StripDetail?) == null) field = StripDetail()
                return field
            }


        // StripDetail is an inner class of StripList, so each detail is tied to one strip entry
        // and needs that entry to construct it.
        inner class StripDetail{

            @SerializedName("skillId")
            @Expose
            var skillId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("lessionId")
            @Expose
            var lessionId: String = ""
                get() = PojoUtils.checkResult(field)


            @SerializedName("jobId")
            @Expose
            var jobId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("skillName")
            @Expose
            var skillName: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("jobName")
            @Expose
            var jobName: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("client")
            @Expose
            var client: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("clientId")
            @Expose
            var clientId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("clientName")
            @Expose
            var clientName: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("clientType")
            @Expose
            var clientType: String = ""
                get() = PojoUtils.checkResult(field)

            /**
             * salary and salaryTo are kept as strings, so callers must parse them before any
             * numeric use.
             */
            @SerializedName("salary")
            @Expose
            var salary: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("salaryTo")
            @Expose
            var salaryTo: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("hrId")
            @Expose
            var hrId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("hrPhone")
            @Expose
            var hrPhone: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("whatsAppText")
            @Expose
            var whatsAppText: String = ""
                get() = PojoUtils.checkResult(field)


            @SerializedName("bucketId")
            @Expose
            var bucketId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("bucketName")
            @Expose
            var bucketName: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("url")
            @Expose
            var url: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("title")
            @Expose
            var title: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("lessionName")
            @Expose
            var lessionName: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("bannerId")
            @Expose
            var bannerId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("bannerName")
            @Expose
            var bannerName: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("bannerAction")
            @Expose
            var bannerAction: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("bannerImage")
            @Expose
            var bannerImage: String = ""
                get() = PojoUtils.checkResult(field)

        }

    }

}
