/*
 * Models one lesson entry parsed by Gson. It holds integer ids and status flags, text and URL
 * fields, and a list of available languages. Scalars are read through PojoUtils on every access,
 * and the language list never reads as null. isPlaying has no serialization annotations, so it
 * serves as local state on the object.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class SkillLessonList {
    @Expose
    @SerializedName("skill_lesson_id")
    var skill_lesson_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    /**
     * enable_lock, lession_completion_status and is_demo_lesson are plain Ints from the server,
     * read through PojoUtils.checkResultAsInt rather than mapped to booleans.
     */
    @Expose
    @SerializedName("enable_lock")
    var enable_lock: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("lession_completion_status")
    var lession_completion_status: Int = 0
        get() = PojoUtils.checkResultAsInt(field)


    @Expose
    @SerializedName("is_demo_lesson")
    var is_demo_lesson: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    var isPlaying: Int = 0

    @Expose
    @SerializedName("lesson_name")
    var lesson_name: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("description")
    var description: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * JSON keys are matched exactly as spelled, so lession_thumbnail_url must match the server key
     * letter for letter.
     */
    @Expose
    @SerializedName("lession_thumbnail_url")
    var lession_thumbnail_url: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("lesson_url")
    var lesson_url: String = ""
        get() = PojoUtils.checkResult(field)


    @Expose
    @SerializedName("lesson_url_type")
    var lesson_url_type: String = ""
        get() = PojoUtils.checkResult(field)

    // Gson may leave the list null; the getter falls back to an empty list
    @Expose
    @SerializedName("available_languages")
    var available_languages: ArrayList<AvailableLanguages?> = ArrayList()
        get() = field ?: ArrayList()

    /**
     * Elements of available_languages are declared nullable, so callers must check each entry even
     * though the list itself is never null. As an inner class, each instance holds a reference to
     * an enclosing SkillLessonList.
     */
    inner class AvailableLanguages {
        @Expose
        @SerializedName("language_id")
        var language_id: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        // The property language_name is bound to the JSON key language.
        @Expose
        @SerializedName("language")
        var language_name: String = ""
            get() = PojoUtils.checkResult(field)
    }
}
