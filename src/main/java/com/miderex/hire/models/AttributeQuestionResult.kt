/*
 * Models a JSON reply that holds a success string and a list of attribute questions. Each question
 * carries an id, a mandatory marker, a field type, a title, length limits and a list of answer
 * values. Client-side fields (answer, displayUrl, selectedAnswerId, subQuesId, and selected on
 * each value) hold the user's input beside the parsed data. Most getters pass values through
 * PojoUtils.checkResult or checkResultAsInt on every read.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class AttributeQuestionResult {
    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("sourceAttributeQuestionList")
    var attributeQuestionList: ArrayList<AttributeQuestionList> = ArrayList()

    /**
     * Declared inner, so its constructor needs an outer AttributeQuestionResult and there is no
     * no-arg constructor. Gson then allocates it without running these initializers, so fields
     * missing from the JSON start as null or 0 rather than the defaults written here.
     */
    inner class AttributeQuestionList {

        @Expose
        @SerializedName("id")
        var id: Int = 0
            get() {
                return PojoUtils.checkResultAsInt(field)
            }

        @Expose
        @SerializedName("mandatory")
        var mandatory: Int = 0
            get() {
                return PojoUtils.checkResultAsInt(field)
            }

        @Expose
        @SerializedName("fieldType")
        var fieldType: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("title")
        var title: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        // The JSON key maxLength lands in max, and minLength lands in min below.
        @Expose
        @SerializedName("maxLength")
        var max: Int = 0
            get() {
                return PojoUtils.checkResultAsInt(field)
            }

        @Expose
        @SerializedName("minLength")
        var min: Int = 0
            get() {
                return PojoUtils.checkResultAsInt(field)
            }

        // Has no annotations, so Gson fills it from a JSON key named answer unless it excludes
        // unexposed fields; otherwise only app code sets it.
        var answer: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        var displayUrl: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        // Has no getter, so reads return the raw stored int.
        var selectedAnswerId: Int = -1

        var subQuesId: Int = 0
            get() {
                return PojoUtils.checkResultAsInt(field)
            }

        @Expose
        @SerializedName("values")
        var values: ArrayList<Values> = ArrayList()

        inner class Values {

            @Expose
            @SerializedName("answerId")
            var answerId: Int = 0
                get() {
                    return PojoUtils.checkResultAsInt(field)
                }

            @Expose
            @SerializedName("textOption")
            var textOption: Int = 0
                get() {
                    return PojoUtils.checkResultAsInt(field)
                }

            @Expose
            @SerializedName("answer")
            var answer: String = ""
                get() {
                    return PojoUtils.checkResult(field)
                }

            // The only unannotated field in Values, and it has no getter, so reads return it
            // unnormalized.
            var selected: String = ""
        }
    }
}
