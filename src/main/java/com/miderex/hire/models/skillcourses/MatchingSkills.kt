/*
 * Maps one stamp entry whose JSON keys are capitalised, such as StampId, onto camel-case
 * properties through SerializedName. Counts and the cooling period are read through
 * PojoUtils.checkResultAsInt. The Is… fields and CoolingPeriodComplete arrive as strings and are
 * read through checkResultFlag, while name, icon, date, unit and message use checkResult.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class MatchingSkills {

    @SerializedName("StampId")
    @Expose
    var stampId: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("LessonCount")
    @Expose
    var lessonCount: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("CoolingPeriod")
    @Expose
    var coolingPeriod: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("StampName")
    @Expose
    var stampName: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Filled from the StampIcon key even though the property is named stampImage, so code that
     * looks for the icon must use this property.
     */
    @SerializedName("StampIcon")
    @Expose
    var stampImage: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("IsLesson")
    @Expose
    var isLesson: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("IsNew")
    @Expose
    var isNew: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("IsTestClear")
    @Expose
    var isTestClear: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("ClearedOn")
    @Expose
    var clearedOn: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("IsCertificateAvailable")
    @Expose
    var isCertificateAvailable: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("CoolingPeriodComplete")
    @Expose
    var coolingPeriodComplete: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("Unit")
    @Expose
    var unit: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * The key must stay DsiplayMessage exactly as written; any other spelling would leave
     * displayMessage at its initial value.
     */
    @SerializedName("DsiplayMessage")
    @Expose
    var displayMessage: String = ""
        get() = PojoUtils.checkResult(field)
}
