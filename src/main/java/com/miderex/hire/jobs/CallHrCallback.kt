/*
 * Routes a call-HR reply to one of two handlers, chosen by which constructor built the callback.
 * The job-details path either launches JobConfirmationActivity or shows the no-call alert. The
 * my-job path updates the activity's alert text, icon and call flags, then shows the
 * call-monetization dialog, dials, or opens WhatsApp. Both paths dismiss the optional progress
 * dialog first, and onFailure does only that.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

/**
 * Handles the call-HR response. Unlike ApplyJobCallback, it never changes the apply button or logs
 * analytics.
 * On the my-job details screen it shows the activity's alert, dials, or opens WhatsApp, and
 * writes straight into the activity's views and fields.
 */
class CallHrCallback private constructor(
    private val dialog: Dialog?,
    private val activity: JobDetailsActivity?,
    private val myJobActivity: MyJobDetailActivity?,
    private  val hrName: String,
    private val phoneNumber: String
) : HeptagonCallBack {

    /**
     * Job-details constructor: hrName and phoneNumber are blank because that path reads the HR
     * number from the activity instead.
     */
    constructor(dialog: Dialog, activity: JobDetailsActivity) : this(dialog, activity, null, "", "")

    /**
     * My-job constructor: the dialog may be null, and the given name and number feed the
     * monetization dialog, the dialer and WhatsApp.
     */
    constructor(progressDialog: Dialog?, activity: MyJobDetailActivity, hrName: String, phoneNumber: String) :
        this(progressDialog, null, activity, hrName, phoneNumber)

    // true dials the HR, false opens WhatsApp instead
    private val useCallFlow = true

    /**
     * Each public constructor sets exactly one of the two activities, so exactly one handler runs
     * for a reply.
     */
    override fun onSuccess(data: String) {
        if (activity != null) {
            onJobDetailsSuccess(activity, data)
        } else if (myJobActivity != null) {
            onMyJobSuccess(myJobActivity, data)
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(JSONException::class)
    private fun onJobDetailsSuccess(activity: JobDetailsActivity, data: String) {
        // The ?. skips dismissal when no dialog was passed; it runs before parsing, so a
        // JSONException below leaves no dialog showing.
        dialog?.dismiss()
        val jsonArray = JSONArray(data)
        val responseObject = jsonArray.getJSONObject(0)
        if ((responseObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS, true
            ))
        ) {

            // Visible only when the checked EnableWhatsapp value is exactly "1"; an empty or other
            // value hides the row.
            activity.findViewById<LinearLayout>(R.id.rl_whatsapp_hr).visibility =
                    if (NativeUtils.checkNullData(responseObject.optString("EnableWhatsapp")) == "1") View.VISIBLE else View.GONE
            val ValuesbuttomAction = responseObject.optString("JobActionButtonText")
            val WhatsAppStatus =
                NativeUtils.checkNullData(responseObject.optString("JobEnableWhatsapp"))

            val callBasedJobFlag = NativeUtils.checkNullData(
                responseObject.optString(
                    "IsCallBasedJob"
                )
            )
            val callPopupFlag =
                NativeUtils.checkNullData(
                    responseObject.optString(
                        "EnableCallPopup"
                    )
                )


            // Here ErrorCode 301 shows the no-call alert, the opposite of ApplyJobCallback, where
            // 301 opens the success screen.
            if (responseObject.optString("ErrorCode") == "301") {
                NativeUtils.showNoCallAlert(activity, responseObject)
            } else {
                if (responseObject.optString("JobActionButtonText")
                        .lowercase(Locale.getDefault())
                    == "call"
                ) {
                    // The extras combine flags from this reply (WhatsApp status, call-based job,
                    // call popup) with values the activity already holds (job id, HR number,
                    // WhatsApp text and applied message).
                    val refreshJobIntent =
                        Intent(activity, JobConfirmationActivity::class.java)
                    refreshJobIntent.putExtra(
                        "RESULT_JOBID",
                        activity.jobId.toString()
                    )
                    refreshJobIntent.putExtra("HRNUM", activity.getHrPhoneNumber())
                    refreshJobIntent.putExtra(
                        "WHATSAPPTEXT",
                        activity.jobDetails.whatsappTxt
                    )
                    refreshJobIntent.putExtra(
                        "whatsAppEnable",
                        WhatsAppStatus
                    )
                    refreshJobIntent.putExtra(
                        "AppliedSuccessMsg",
                        activity.jobDetails.appliedSuccessMsg
                    )
                    refreshJobIntent.putExtra(
                        "CallBasedJobFlag",
                        callBasedJobFlag
                    )
                    refreshJobIntent.putExtra(
                        "EnableCallPopup",
                        callPopupFlag
                    )

                    // This test is case-insensitive, like the branch test above. "call" and "Call"
                    // both give BUTTONTYPE "1".
                    if ((ValuesbuttomAction.lowercase(Locale.getDefault()) != "call")) refreshJobIntent.putExtra(
                        "BUTTONTYPE",
                        "0"
                    )
                    else refreshJobIntent.putExtra(
                        "BUTTONTYPE",
                        "1"
                    )

                    // Started through the activity's refreshIntent launcher, so any result returns
                    // to the activity rather than to this callback.
                    activity.refreshIntent.launch(refreshJobIntent)
                } else {
                    // Any button text other than call, including empty, shows the no-call alert
                    // built from the reply.
                    NativeUtils.showNoCallAlert(activity, responseObject)
                }
            }
        }
    }

    private fun onMyJobSuccess(activity: MyJobDetailActivity, data: String) {
        dialog?.dismiss()
        // Expects the same single-element array shape as the job-details reply; an empty array or
        // malformed text throws.
        val jsonObject = JSONArray(data).getJSONObject(0)
        val isSuccess = jsonObject.optString("success").equals(
            Constants.RESPONSE.SUCCESS,
            true
        )
        if (isSuccess) {

            // The message and icon are set before the branches below, so they show both when the
            // HR can be reached and when the no-call row appears.
            activity.tvAlertMyJob.text = NativeUtils.checkNullData(jsonObject.optString("Message"))

            Glide.with(activity).load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                .into(activity.ivStatusMyJob)

            // Stored on the activity because the monetization check below reads them back from
            // there.
            activity.isCallBasedJob = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
            activity.enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))



            // ErrorCode 301 only reveals the no-call row; no dialing or WhatsApp action follows.
            if (jsonObject.optString("ErrorCode") == "301") {

                activity.llNoCallMyJob.visibility = View.VISIBLE

            } else {
                // HR can be called
                if (jsonObject.optString("EnableCall").equals("Y", true)) {

                    // When EnableCall is "Y" in any case, this path runs and EnableWhatsapp is
                    // never checked.
                    if (useCallFlow) {

                        //call monetization flow
                        if(activity.isCallBasedJob=="1" && activity.enableCallPopup=="Y"){
                            // Reached only when IsCallBasedJob is "1" and EnableCallPopup is
                            // exactly "Y" (case-sensitive here, unlike EnableCall); any other pair
                            // dials directly. The dialog also gets the HR name and the activity's
                            // dataStore.
                            CallMonitizationCallHr.showCallHrDialog(activity, hrName, activity.dataStore, object:CallMonitizationCallHr.CallMonitizationCallback{
                                override fun onCallConnected(isConnected: Boolean) {
                                    // The dialer opens only if the dialog reports a connection;
                                    // false leaves the screen as it is.
                                    if (isConnected) {
                                        // ACTION_DIAL only fills the dialer with the number, so
                                        // the user still presses call and no call permission is
                                        // needed.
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
                    // Reached when calling is off but EnableWhatsapp is "1"; if neither holds,
                    // nothing further happens after the message and icon are set.
                    CommonActivity.openWhatsAppContact(
                        activity,
                        NativeUtils.checkNullData(phoneNumber),
                        activity.whatsappText
                    )
                }
            }

        } else {
            // A reply that is not success shows the no-call row but leaves the alert text and icon
            // unchanged.
            activity.llNoCallMyJob.visibility = View.VISIBLE
        }
    }

    /**
     * Failure changes none of the activity's views or fields.
     */
    override fun onFailure(error: String) {
        dialog?.dismiss()
    }
}
