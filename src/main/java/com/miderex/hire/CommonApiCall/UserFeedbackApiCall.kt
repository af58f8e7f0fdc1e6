/*
 * Sends the user's feedback text, a reason and its id to the interview-feedback path. It tags the
 * entry with RefType "feedback" and empty ApplicationId and InterviewFeedback fields. A progress
 * dialog is shown before the request and closed in both callbacks before the matching abstract
 * hook runs, so subclasses act after it is gone. When offline, the method returns without showing
 * anything or calling either hook.
 */
package com.miderex.hire.CommonApiCall

import android.content.Context
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

abstract class UserFeedbackApiCall(var context: Context) {

    fun saveUserFeedback(feedback: String, reason: String, reasonId: String) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(context, false)
                val obj = JSONObject()
                obj.put("Feedback", feedback)
                obj.put("Reason", reason)
                obj.put("ReasonId", reasonId)
                obj.put("RefType", "feedback")
                // Both fields are sent as empty strings because this path is for general feedback
                // tied to no application.
                obj.put("ApplicationId", "")
                obj.put("InterviewFeedback", "")
                HeptagonDataHelper(context).postDataForEncryption(NativeUtils.appDomain, Constants.URLS.INTERVIEW_FFEDBACK, obj, object : HeptagonCallBack {
                    override fun onFailure(error: String) {
                        dialog.dismiss()
                        onFeedbackFailure()
                    }

                    override fun onSuccess(data: String) {
                        dialog.dismiss()
                        onFeedbackSuccess()
                    }

                })
            } catch (e: Exception) {
                // If building or posting throws, the exception is only printed and neither hook
                // runs.
                e.printStackTrace()
            }
        }
    }

    /**
     * Called after the dialog has been closed, once the request reports success.
     */
    abstract fun onFeedbackSuccess()

    abstract fun onFeedbackFailure()
}
