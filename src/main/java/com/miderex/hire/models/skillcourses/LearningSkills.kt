/*
 * Maps one skill's learning progress from JSON through Gson: the skill id, lesson id and percent
 * come through PojoUtils.checkResultAsInt, and the stamp, lesson texts, thumbnail and URL fields
 * come through checkResult.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class LearningSkills {

    @SerializedName("skill_id")
    @Expose
    var skill_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    /**
     * Nothing here limits the percent to a range; readers get whatever checkResultAsInt returns
     * for the parsed number.
     */
    @SerializedName("progress_in_percent")
    @Expose
    var progress_in_percent: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("skill_lesson_id")
    @Expose
    var skill_lesson_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("stamp")
    @Expose
    var stamp: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("lesson_title")
    @Expose
    var lesson_title: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("lesson_default_text")
    @Expose
    var lesson_default_text: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("lesson_watch_text")
    @Expose
    var lesson_watch_text: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Only the SerializedName value has to match the server key; the property can be renamed
     * without affecting parsing.
     */
    @SerializedName("lession_thumbnail_url")
    @Expose
    var lession_thumbnail_url: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * The URL type travels beside lesson_url as its own string, and nothing here checks one
     * against the other.
     */
    @SerializedName("lesson_url_type")
    @Expose
    var lesson_url_type: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("lesson_url")
    @Expose
    var lesson_url: String = ""
        get() = PojoUtils.checkResult(field)
}
