/*
 * Shows attribute questions in a bottom sheet, keeps the submit button enabled only while every
 * mandatory field has a long enough answer, and posts the answers. fieldList is shared with the
 * adapter: the selection callback inserts or removes linked text fields in that same list and then
 * refreshes the adapter. On submit, the entries become a JSON attribute_list. A success response
 * stores a flag, dismisses the sheet and calls callBack.onRetry.
 */
package com.miderex.hire.dashboard.attributepopup

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import org.json.JSONArray
import org.json.JSONObject
import unnamed.GsonFactory

class AttributeQuestionBottomDialog(
        val activity: Activity,
        val isOptional: Boolean,
        var fieldList: ArrayList<AttributeQuestionResult.AttributeQuestionList>,
        val callBack: InternetCallBack) : BottomSheetDialog(activity, R.style.SheetDialog) {

    lateinit var attributeQuestionListAdapter: AttributeQuestionListAdapter
    lateinit var dataStore: DataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_questions)
        if (window != null) {
            window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // A required sheet cannot be cancelled by the back key, and a touch outside never closes
        // it; the close row below is shown only when the sheet is optional.
        setCancelable(this.isOptional)
        setCanceledOnTouchOutside(false)

        dataStore = DataStore(activity)

        if (isOptional) {
            findViewById<LinearLayout>(R.id.ll_close)!!.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_close)!!.visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_close)!!.setOnClickListener { dismiss() }

        findViewById<TextView>(R.id.tv_submit)!!.setOnClickListener {
            // The button is also enabled or disabled by validateFields, so a click here has no
            // effect on an empty list.
            if (fieldList.isNotEmpty()) {
                submitAttributesData()
            }
        }

        val layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rv_fields)!!.layoutManager = layoutManager
        attributeQuestionListAdapter = AttributeQuestionListAdapter(activity, fieldList, object : AttributeQuestionListAdapter.DynamicFieldCallback {
            override fun checkSelection(quesPos: Int, valuePos: Int) {
                // Negative positions skip the list change, but validation still runs.
                if (quesPos >= 0 && valuePos >= 0) {

                    if (fieldList[quesPos].values[valuePos].textOption == 1) {
                        // Add Field
                        if (!checkFieldAlreadyAvailable(fieldList[quesPos].id)) {
                            // The new text field links to its parent question through subQuesId
                            // and sits right after it. It is mandatory, so the sheet stays invalid
                            // until it has text. The availability check stops a second copy when
                            // the same option is chosen again.
                            val field = AttributeQuestionResult().AttributeQuestionList()
                            field.fieldType = "text"
                            field.subQuesId = fieldList[quesPos].id
                            field.mandatory = 1
                            fieldList.add(quesPos + 1, field)
                        }
                    } else {
                        // Drop the text field attached to this question
                        fieldList.removeAll { field -> field.subQuesId == fieldList[quesPos].id }
                    }

                    // The full refresh is posted to the RecyclerView so that it runs after this
                    // callback returns, not while the adapter is still inside it.
                    findViewById<RecyclerView>(R.id.rv_fields)!!.post { attributeQuestionListAdapter.notifyDataSetChanged() }
                }
                validateFields()
            }

            override fun validateSubmitFields() {
                validateFields()
            }
        })

        findViewById<RecyclerView>(R.id.rv_fields)!!.adapter = attributeQuestionListAdapter
    }

    /**
     * Linear scan that returns true once any field links to quesId through subQuesId.
     */
    private fun checkFieldAlreadyAvailable(quesId: Int): Boolean {
        for (field in fieldList) {
            if (field.subQuesId == quesId) {
                return true
            }
        }

        return false
    }

    private fun validateFields() {
        var isValid = true
        for (field in fieldList) {
            // && binds tighter than ||, so a mandatory field fails if it is empty or shorter than
            // a positive min. For example, with min 3 the answer "ab" (length 2) fails, and with
            // min 0 only emptiness is checked.
            if (field.mandatory == 1 && field.answer.isEmpty() ||
                    field.mandatory == 1 && field.min > 0 && field.answer.length < field.min) {
                isValid = false
                break
            }
        }

        if (isValid) {
            // The sheet is expanded fully whenever all fields pass.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<TextView>(R.id.tv_submit)!!.isClickable = true
            findViewById<TextView>(R.id.tv_submit)!!.isEnabled = true
            findViewById<TextView>(R.id.tv_submit)!!.background = ResourcesCompat.getDrawable(context.resources, R.drawable.rect_green_call_feedback, null)
        } else {
            findViewById<TextView>(R.id.tv_submit)!!.isClickable = false
            findViewById<TextView>(R.id.tv_submit)!!.isEnabled = false
            findViewById<TextView>(R.id.tv_submit)!!.background = ResourcesCompat.getDrawable(context.resources, R.drawable.rect_solid_grey_bg, null)
        }
    }

    fun submitAttributesData() {
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(activity, false)
                val params = JSONObject()

                val attributeList = JSONArray()
                for (field in fieldList) {
                    // Entries with id 0 are left out. A linked text field reaches the server as
                    // additional_text on its parent question's object.
                    if (field.id != 0) {
                        val jObj = JSONObject()
                        jObj.put("question_id", field.id)

                        // Radio questions send the selected answer id. Every other type sends the
                        // answer text.
                        if (field.fieldType == "radio") {
                            jObj.put("answer_id", field.selectedAnswerId)
                        } else {
                            jObj.put("answer_id", field.answer)
                        }

                        // indexOfFirst returns -1 when no text field is linked to this question,
                        // so additional_text is omitted.
                        val subTextPosition = fieldList.indexOfFirst { subField -> subField.subQuesId == field.id }

                        if (subTextPosition != -1) {
                            jObj.put("additional_text", fieldList[subTextPosition].answer)
                        }

                        attributeList.put(jObj)
                    }
                }

                params.put("attribute_list", attributeList)

                val helper = HeptagonDataHelper(activity)
                helper.postDataForEncryption(NativeUtils.getDashMssAppDomain(), Constants.URLS.JOB_DASH_SUBMIT_ATTRIBUTE_QUESTIONS, params, object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        val result: AttributeQuestionResult? = GsonFactory.create(dialog).fromJson(NativeUtils.getJsonReader(data), AttributeQuestionResult::class.java)
                        // The status is compared without regard to case, and a null result is
                        // treated as not successful.
                        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            dataStore.saveData(Constants.SOURCE_ATTRIBUTE_FLAG, "N")
                            dismiss()
                            callBack.onRetry()
                        }
                    }

                    // Only the progress dialog closes on failure. The sheet stays open, so the
                    // user can submit again.
                    override fun onFailure(error: String) {
                        dialog.dismiss()
                    }
                })
            } catch (e: Exception) {
                // Exceptions thrown while building or posting the request are only printed, and
                // the sheet stays as it is.
                e.printStackTrace()
            }
        } else {
            // When the user is offline, the retry action calls this method again, which checks
            // connectivity afresh.
            NativeUtils.showNoInternetDialog(activity, object : InternetCallBack {
                override fun onRetry() {
                    submitAttributesData()
                }
            })
        }
    }
}
