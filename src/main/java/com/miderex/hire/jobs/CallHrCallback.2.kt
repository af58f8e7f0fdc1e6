package com.miderex.hire.jobs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONArray

/**
 * Handles the call-HR response. It shows the activity's alert, dials, or opens WhatsApp, and
 * writes straight into the activity's views and fields.
 */
internal class CallHrCallback(
    private val progressDialog: Dialog?,
    private val activity: MyJobDetailActivity,
    private  val hrName: String,
    private val phoneNumber: String

) : HeptagonCallBack {

    // true dials the HR, false opens WhatsApp instead
    private val useCallFlow = true

    override fun onSuccess(data: String) {
        progressDialog?.dismiss()
        // The response is a JSON array and only its first object is read. An empty array throws
        // JSONException here.
        val jsonObject = JSONArray(data).getJSONObject(0)
        val isSuccess = jsonObject.optString("success").equals(
            Constants.RESPONSE.SUCCESS,
            true
        )
        if (isSuccess) {

            // Message and Icon are set before branching, so the alert is filled when ErrorCode 301
            // shows it.
            activity.tvAlertMyJob.text = NativeUtils.checkNullData(jsonObject.optString("Message"))

            Glide.with(activity).load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                .into(activity.ivStatusMyJob)

            // Both flags are kept on the activity and read by the dialog check below.
            activity.isCallBasedJob = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
            activity.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))



            // ErrorCode "301" shows the alert instead of contacting anyone.
            if (jsonObject.optString("ErrorCode") == "301") {

                activity.llNoCallMyJob.visibility = View.VISIBLE

            } else {
                // HR can be called
                if (jsonObject.optString("EnableCall").equals("Y", true)) {

                    if (useCallFlow) {

                        //call monetization flow
                        if(activity.isCallBasedJob=="1" && activity.enableCallPopup=="Y"){
                            CallMonitizationCallHr.showCallHrDialog(activity, hrName, activity.dataStore, object:CallMonitizationCallHr.CallMonitizationCallback{
                                override fun onCallConnected(isConnected: Boolean) {
                                    if (isConnected) {
                                        // ACTION_DIAL only pre-fills the dialer and places no
                                        // call, so no CALL_PHONE permission is needed.
                                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                                        activity.startActivity(dialIntent)
                                    }

                                }
                            })
                        }else{
                            val dialIntent =
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                            activity.startActivity(dialIntent)
                        }


                    } else {
                        CommonActivity.openWhatsAppContact(
                            activity,
                            NativeUtils.checkNullData(phoneNumber),
                            activity.whatsappText
                        )
                    }

                } else if (jsonObject.optString("EnableWhatsapp").equals(
                        "1",
                        true
                    )
                ) {
                    CommonActivity.openWhatsAppContact(
                        activity,
                        NativeUtils.checkNullData(phoneNumber),
                        activity.whatsappText
                    )
                }
            }

        } else {
            // A non-success response shows the alert, but Message and Icon are not set on this
            // path, so the alert keeps its earlier text and icon.
            activity.llNoCallMyJob.visibility = View.VISIBLE
        }
    }

    override fun onFailure(error: String) {
        progressDialog?.dismiss()
    }
}
