/*
 * Shows the first question in fieldList as either a radio group or a single-line text or number
 * field, then posts answers for every entry in fieldList to the attribute endpoint. onCreate
 * builds the views and attaches listeners. updateSubmitVisibility decides whether the submit
 * button shows by reading the first question's answer, isWantText and et_text. submitAttributes
 * builds an "attribute_list" JSON array and sends it. On a success response it stores "N" under
 * Constants.SOURCE_ATTRIBUTE_FLAG, dismisses the sheet and calls callBack.onRetry().
 */
package com.miderex.hire.dashboard.attributepopup

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import kotlin.jvm.internal.Ref
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.AttributeQuestionResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import kotlinx.android.synthetic.main.bottom_dialog_single_questions.*

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AttributeRadioCheckListener
import unnamed.GsonFactory

/**
 * isOptional controls both whether the sheet can be cancelled and whether the close row is shown;
 * callBack is only invoked after a successful submit.
 */
class AttributeSingleQuestionBottomDialog(
    val activity: Activity,
    val isOptional: Boolean,
    var fieldList: ArrayList<AttributeQuestionResult.AttributeQuestionList>,
    val callBack: InternetCallBack
) : BottomSheetDialog(activity, R.style.SheetDialog) {


    /**
     * When true, a radio answer also needs non-empty et_text before submit appears, and the
     * submitted radio entry carries that text as "additional_text".
     */
    var isWantText: Boolean = false
    lateinit var dataStore: DataStore


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.bottom_dialog_single_questions)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A mandatory sheet (isOptional false) cannot be cancelled, and no sheet closes from an
        // outside touch; the close row calls dismiss() directly.
        setCancelable(isOptional)
        setCanceledOnTouchOutside(false)
        dataStore = DataStore(activity)
        if (isOptional) {
            ll_close.visibility = View.VISIBLE
        } else {
            ll_close.visibility = View.GONE
        }
        ll_close.setOnClickListener {
            dismiss()
        }
        tv_submit.setOnClickListener {
            submitAttributes()
        }

        if (fieldList.size > 0) {
            val atQuesList = fieldList[0]
            tv_title.text = atQuesList.title
            if (atQuesList.fieldType == "radio") {
                if (atQuesList.values.size > 0) {
                    rg_group.visibility = View.VISIBLE
                    for (i in 0 until atQuesList.values.size) {
                        val rb =
                            LayoutInflater.from(context)
                                .inflate(R.layout.row_report_radio_button, null) as RadioButton
                        // Each button's id is its index in values, so the third option gets id 2;
                        // the group's checked id can be used as an index into values.
                        rb.id = i
                        rb.text = atQuesList.values[i].answer
                        // An option is preselected only when its selected field is exactly "1".
                        rb.isChecked = atQuesList.values[i].selected == "1"

                        rg_group.addView(rb)
                    }
                    // The listener receives the question wrapped in a Ref.ObjectRef together with
                    // this dialog.
                    rg_group.setOnCheckedChangeListener(
                        AttributeRadioCheckListener(
                            Ref.ObjectRef<AttributeQuestionResult.AttributeQuestionList?>().also { it.element = atQuesList },
                            this
                        )
                    )
                }
            } else if (atQuesList.fieldType == "number" || atQuesList.fieldType == "text") {
                // A max of 0 or less leaves the field without a length limit.
                if (atQuesList.max > 0) {
                    et_text.filters = arrayOf(InputFilter.LengthFilter(atQuesList.max))
                }
                if (atQuesList.fieldType == "number") {
                    // A "text" question keeps the layout's default input type; only "number" is
                    // switched to numeric entry.
                    et_text.inputType = InputType.TYPE_CLASS_NUMBER
                }
                et_text.setSingleLine()
                // The watcher is given this dialog.
                et_text.addTextChangedListener(AttributeTextWatcher(this))
            }
        }

    }

    // Shows the submit button only once the first question has been answered
    fun updateSubmitVisibility() {
        // With an empty fieldList this stays true, so submit is shown.
        var isVisible = true
        if (fieldList.size > 0) {
            val atQuesList = fieldList[0]
            isVisible = if (atQuesList.fieldType == "radio") {
                // For example, a radio question whose answer is still "" keeps submit hidden, as
                // does an empty et_text while isWantText is true.
                if (atQuesList.answer == "" || (isWantText && et_text.text.toString().isEmpty())) {
                    false
                } else {
                    true
                }
            } else {
                // Field types other than radio, number or text count as answered and show submit.
                if ((atQuesList.fieldType == "number" || atQuesList.fieldType == "text") && et_text.text.toString().isEmpty()) {
                    false
                } else {
                    true
                }
            }

        }
        if (isVisible) {
            tv_submit.visibility = View.VISIBLE
            // The sheet is expanded so the newly shown button is on screen; the INVISIBLE branch
            // keeps its layout space.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            tv_submit.visibility = View.INVISIBLE
        }
    }


    fun submitAttributes() {
        // When offline, the no-internet dialog's retry calls this method again, which rechecks
        // connectivity.
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                val aq = JSONObject()
                val jsonArray = JSONArray()
                // Each question adds an object such as {"question_id": id, "answer_id": value},
                // and the array goes under "attribute_list".
                for (i in fieldList.indices) {
                    val question = JSONObject()
                    question.put("question_id", fieldList[i].id)
                    if (fieldList[i].fieldType == "radio") {
                        question.put("answer_id", fieldList[i].selectedAnswerId)
                        if (isWantText) {
                            question.put("additional_text", et_text.text.toString())
                        }
                    } else {
                        // Every non-radio entry takes its answer from the same et_text field.
                        question.put("answer_id", et_text.text.toString())
                    }
                    jsonArray.put(question)
                }
                aq.put("attribute_list", jsonArray)

                HeptagonDataHelper(activity).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.JOB_DASH_SUBMIT_ATTRIBUTE_QUESTIONS,
                    aq,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {

                            // The response is parsed into an AttributeQuestionResult through
                            // GsonFactory, which is given the progress dialog.
                            val o = GsonFactory.create(progressDialog)
                                .fromJson<AttributeQuestionResult>(
                                    NativeUtils.getJsonReader(data),
                                    AttributeQuestionResult::class.java
                                )
                            if (o != null) {
                                // The success value is compared ignoring case; any other value
                                // leaves the sheet open and calls no callback.
                                if (o.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    dataStore.saveData(
                                        Constants.SOURCE_ATTRIBUTE_FLAG,
                                        "N"
                                    )
                                    // The sheet is dismissed before callBack.onRetry() runs.
                                    dismiss()
                                    callBack.onRetry()
                                }

                            }

                        }


                        override fun onFailure(error: String) {
                            // On failure only the progress dialog closes, so the sheet stays open
                            // and can be submitted again.
                            progressDialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                // Exceptions while building or sending the request are only printed.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(activity, object : InternetCallBack {
                override fun onRetry() {
                    submitAttributes()
                }
            })
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
