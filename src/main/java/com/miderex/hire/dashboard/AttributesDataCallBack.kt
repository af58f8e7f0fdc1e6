/*
 * Parses an attribute-question response and shows a bottom dialog only when the result is
 * non-null, reports success and has at least one question. The list size picks the dialog: two or
 * more questions give the multi-question dialog, and exactly one gives the single-question dialog.
 * Each dialog gets true as its second argument only when the stored
 * SOURCE_ATTRIBUTE_MANDATORY_FLAG is "N". Each also gets a retry callback that reloads the job
 * list.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.dashboard.attributepopup.AttributeQuestionBottomDialog
import com.miderex.hire.dashboard.attributepopup.AttributeSingleQuestionBottomDialog
import com.miderex.hire.models.AttributeQuestionResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.setReportPageSize
import unnamed.GsonFactory

class AttributesDataCallBack (private val fragment: HomeNewFragment, private val dialog: Dialog) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        val attributeQuestionResult = GsonFactory.create(dialog)
            .fromJson(
                NativeUtils.getJsonReader(data),
                AttributeQuestionResult::class.java
            )

        // The success check ignores case; a null result or any other value shows no dialog.
        if (attributeQuestionResult != null && attributeQuestionResult.success.equals(Constants.RESPONSE.SUCCESS, true)
        ) {
            if (attributeQuestionResult.attributeQuestionList.size > 0) {
                // For example, size 3 takes this branch; size 1 skips it and builds the
                // single-question dialog.
                if (attributeQuestionResult.attributeQuestionList.size > 1) {
                    // This local shadows the constructor's dialog. That field is used only for
                    // parsing and is dismissed on failure.
                    val dialog = AttributeQuestionBottomDialog(
                        fragment.dashboardActivity,
                        fragment.dataStore.getData(Constants.SOURCE_ATTRIBUTE_MANDATORY_FLAG) == "N",
                        attributeQuestionResult.attributeQuestionList, AttributeQuestionRetryCallBack(fragment)
                    )
                    // Only the multi-question dialog gets setReportPageSize before it is shown.
                    dialog.setReportPageSize()
                    dialog.show()
                } else {
                    AttributeSingleQuestionBottomDialog(
                        fragment.dashboardActivity,
                        fragment.dataStore.getData(Constants.SOURCE_ATTRIBUTE_MANDATORY_FLAG) == "N",
                        attributeQuestionResult.attributeQuestionList, AttributeSingleQuestionRetryCallBack(fragment)
                    ).show()
                }
            }
        }
    }

    override fun onFailure(error: String) {
        // Only failure dismisses the dialog passed in; onSuccess leaves it open.
        dialog.dismiss()
    }

}
