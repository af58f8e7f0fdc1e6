/*
 * Passes the pre-screen answer list's events back to the activity. Each callback first stores the
 * latest PreScreenData on the activity, then either toggles the bottom submit bar or hands the
 * data to savePreScreenAnswer.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View
import android.widget.LinearLayout
import com.miderex.hire.R
import com.miderex.hire.models.PreScreenResult

class CheckPreScreenAdapterCallback(
    private val activity: CallHrPreScreenActivity
) : PreScreenQuestionsAdapter.PreScreenQuestionCallback {

    override fun onShowSubmitButton(isVisible: Boolean, resultData: PreScreenResult.PreScreenData) {
        activity.preScreenData = resultData
        activity.findViewById<LinearLayout>(R.id.ll_bottom_submit).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onSubmit(resultData: PreScreenResult.PreScreenData) {
        activity.preScreenData = resultData
        activity.savePreScreenAnswer(resultData)
    }
}
