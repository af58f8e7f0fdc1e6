package com.miderex.hire.settings

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.MessageEvent
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.utility.Constants
import org.greenrobot.eventbus.EventBus

/**
 * Reply to checking the change-mobile code. A pass closes the screen and tells Settings.
 */
class VerifyOtpCallback(private val dialog: Dialog, private val activity: VerifyMobileActivity) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        dialog.dismiss()

        val model = Gson().fromJson<OTPResponse>(NativeUtils.getJsonReader(data), OTPResponse::class.java)

        // Comparison ignores case. A "success" value that is neither SUCCESS nor
        // ERROR only dismisses the dialog and leaves the screen open.
        if (model.success.equals(Constants.RESPONSE.SUCCESS, true)) {

            // Asks the server to drop the cached personal profile info before this
            // screen closes. The request is not awaited, and finish() runs right
            // after it is posted.
            activity.callClearCache()
            // The event is posted as sticky, so a subscriber that registers after
            // this activity has finished still receives it.
            EventBus.getDefault().postSticky(MessageEvent("234"))
            activity.finish()

        } else if (model.success.equals(Constants.RESPONSE.ERROR, true)) {
            activity.showToast(model.reason)
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
