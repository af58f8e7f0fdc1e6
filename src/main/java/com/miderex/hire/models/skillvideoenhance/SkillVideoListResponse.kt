/*
 * Holds a story-list response decoded from JSON by Gson. The response carries top-level counts and
 * flags, a list of stories, and a payload of ids, names and links for each story. When a key is
 * missing from the JSON, the field keeps its Kotlin default, so callers see an empty string, zero
 * or an empty list rather than an absent value. Every class in the tree implements Serializable,
 * so a whole response can go through Java serialization. Most values, even ids, salaries and flags
 * inside Data, stay strings, and the callers parse them.
 */
package com.miderex.hire.models.skillvideoenhance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * The class declares no serialVersionUID, so Java serialization derives one from the class shape.
 * Adding or removing a field changes that value and breaks reading objects that were serialized
 * before.
 */
class SkillVideoListResponse : Serializable {
    /**
     * The Expose annotation only matters when the Gson instance is built to exclude unannotated
     * fields. In that mode, any new field here also needs Expose, or Gson will silently skip it.
     */
    @Expose
    @SerializedName("total_stories")
    var totalStories:Int = 0

    @Expose
    @SerializedName("seen_stories")
    var seenStories:Int = 0

    @Expose
    @SerializedName("unseen_stories")
    var unseenStories:Int = 0

    /**
     * This flag is kept as a string, so callers compare text; it is not parsed as a boolean.
     */
    @Expose
    @SerializedName("success"                )
    var success           : String   = ""

    @Expose
    @SerializedName("thumbnail_image"                )
    var thumbnailImage           : String   = ""
    /**
     * Gson reads either "skillStoriesList" or "customBannersList" into this list, so one model
     * serves both payloads. Gson writes the field back out only under "skillStoriesList". If the
     * JSON has no list key, the list stays empty rather than null.
     */
    @Expose
    @SerializedName(value = "skillStoriesList",alternate = ["customBannersList"])
    var skillStoriesList : ArrayList<SkillStoriesList> = arrayListOf()

    /**
     * As a nested class, each story holds no reference to an enclosing response, so Java
     * serialization writes out only the story itself.
     */
    class SkillStoriesList : Serializable {
        @Expose
        @SerializedName("id")
        var id: String = ""

        @Expose
        @SerializedName("title")
        var title: String = ""

        @Expose
        @SerializedName("title_text_color")
        var titleTextColor: String = ""

        @Expose
        @SerializedName("type")
        var type: String = ""

        @Expose
        @SerializedName("asset_type")
        var assetType: String = ""

        @Expose
        @SerializedName("asset_url")
        var assetUrl: String = ""

        @Expose
        @SerializedName("duration")
        var duration: String = ""

        @Expose
        @SerializedName("button_text")
        var buttonText: String = ""

        @Expose
        @SerializedName("button_text_color")
        var buttonTextColor: String = ""

        @Expose
        @SerializedName("button_bg")
        var buttonBg: String = ""

        @Expose
        @SerializedName("banner_image")
        var bannerImage: String = ""

        // The default instance means a story without "data" still has a Data object, so callers
        // can read its fields without a null check.
        @Expose
        @SerializedName("data")
        var data: Data = Data()

        // Data also implements Serializable. Without that, serializing a story, and therefore the
        // whole response, would fail on this field.
        class Data : Serializable {
            @Expose
            @SerializedName(value = "skillId" )
            var skillId           : String   = ""

            // Gson accepts both the "lessionId" and "lessonId" spellings on input. It always
            // writes "lessionId" on output.
            @Expose
            @SerializedName(value = "lessionId", alternate = ["lessonId"] )
            var lessionId           : String   = ""

            @Expose
            @SerializedName(value = "jobId"  )
            var jobId            : String   = ""

            @Expose
            @SerializedName("skillName"                )
            var skillName           : String   = ""



            @Expose
            @SerializedName("jobName"                )
            var jobName           : String   = ""

            @Expose
            @SerializedName("client"                )
            var client           : String   = ""

            @Expose
            @SerializedName("clientId"                )
            var clientId           : String   = ""

            @Expose
            @SerializedName("clientName"                )
            var clientName           : String   = ""

            @Expose
            @SerializedName("clientType"                )
            var clientType           : String   = ""

            @Expose
            @SerializedName("salary"                )
            var salary           : String   = ""

            @Expose
            @SerializedName("salaryTo"                )
            var salaryTo           : String   = ""

            @Expose
            @SerializedName("callHrEnable"                )
            var callHrEnable           : String   = ""

            @Expose
            @SerializedName("hrId"                )
            var hrId           : String   = ""

            @Expose
            @SerializedName("hrPhone"                )
            var hrPhone           : String   = ""

            @Expose
            @SerializedName("whatsAppText"                )
            var whatsAppText           : String   = ""

            @Expose
            @SerializedName("bucketId"                )
            var bucketId           : String   = ""

            @Expose
            @SerializedName("bucketName"                )
            var bucketName           : String   = ""

            @Expose
            @SerializedName("bucketIcon"                )
            var bucketIcon           : String   = ""

            @Expose
            @SerializedName("bucketCount"                )
            var bucketCount           : String   = ""

            // Gson reads either "url" or "externalUrl" into this one field. If both keys appear,
            // the value read later overwrites the earlier one.
            @Expose
            @SerializedName(value = "url", alternate = ["externalUrl"] )
            var url           : String   = ""

            // This title belongs to the payload and is separate from the story's own title field.
            @Expose
            @SerializedName("title"                )
            var title           : String   = ""


            @Expose
            @SerializedName("lessionName"                )
            var lessionName           : String   = ""

            @Expose
            @SerializedName("bannerId"                )
            var bannerId           : String   = ""

            @Expose
            @SerializedName("bannerName"                )
            var bannerName           : String   = ""

            @Expose
            @SerializedName("bannerAction"                )
            var bannerAction           : String   = ""

            @Expose
            @SerializedName("bannerImage"                )
            var bannerImage           : String   = ""
        }
    }
}
