/*
 * Maps a reply that carries two lists with Gson: per-stamp records under BucketDetail and bucket
 * summaries under BucketSubscriptionDetail. Both item classes are nested, not inner, so each has a
 * no-argument constructor and keys missing from an item keep the empty-string or zero defaults.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class BucketModal {
    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("BucketDetail")
    var bucketArray: ArrayList<Bucket> = arrayListOf()

    class Bucket {
        @Expose
        @SerializedName("StampId")
        var stampId: String = ""

        @Expose
        @SerializedName("StampName")
        var stampName: String = ""

        @Expose
        @SerializedName("StampIcon")
        var stampIcon: String = ""

        // Kotlin would expose an isLesson property to Java as isLesson() and setLesson(); the
        // JvmName annotations give getIsLesson() and setIsLesson() instead, and the other Is
        // fields repeat this pattern.
        @Expose
        @SerializedName("IsLesson")
        @get:JvmName("getIsLesson")
        @set:JvmName("setIsLesson")
        var isLesson: String = ""

        @Expose
        @SerializedName("LessonCount")
        var lessonCount: String = ""

        @Expose
        @SerializedName("IsNew")
        @get:JvmName("getIsNew")
        @set:JvmName("setIsNew")
        var isNew: String = ""

        @Expose
        @SerializedName("IsTestClear")
        @get:JvmName("getIsTestClear")
        @set:JvmName("setIsTestClear")
        var isTestClear : String = ""

        @Expose
        @SerializedName("IsSubscribed")
        @get:JvmName("getIsSubscribed")
        @set:JvmName("setIsSubscribed")
        var isSubscribed : String = ""

        @Expose
        @SerializedName("ClearedOn")
        var clearedOn : String = ""

        @Expose
        @SerializedName("IsCertificateAvailable")
        @get:JvmName("getIsCertificateAvailable")
        @set:JvmName("setIsCertificateAvailable")
        var isCertificateAvailable : String = ""

        // The key spelling DsiplayMessage must match the server exactly; changing it here without
        // the server leaves this field empty.
        @Expose
        @SerializedName("DsiplayMessage")
        var dsiplayMessage : String = ""

        // Unlike its neighbours this is an Int: Gson accepts a number or a quoted numeric string
        // such as "7", other text fails parsing of the whole reply, and a missing key leaves 0.
        @Expose
        @SerializedName("CoolingPeriod")
        var coolingPeriod : Int = 0

        @Expose
        @SerializedName("CoolingPeriodComplete")
        var coolingPeriodComplete : String = ""

        @Expose
        @SerializedName("Unit")
        var unit : String = ""
    }

    @Expose
    @SerializedName("BucketSubscriptionDetail")
    var bucketDetailArray: ArrayList<BucketSubscriptionDetail> = arrayListOf()
     class BucketSubscriptionDetail {

        @Expose
        @SerializedName("BucketId")
        var bucketId : String = ""

        @Expose
        @SerializedName("BucketName")
        var bucketName : String = ""

        @Expose
        @SerializedName("BucketColor")
        var bucketColor : String = ""

        @Expose
        @SerializedName("Skillcount")
        var skillcount : String = ""

        @Expose
        @SerializedName("Subscribed")
        var subscribed : String = ""

        @Expose
        @SerializedName("BucketIcon")
        var bucketIcon : String = ""

    }
}
