/*
 * Turns the bulk-job list's apply, call and WhatsApp taps on the pre-screen result screen into
 * network requests, and writes their replies into views owned by that activity. Each handler logs
 * an analytics event first. It then builds a request helper bound to the activity and its
 * dataStore. The job's actionFlag picks the apply path. For call and WhatsApp, a flag in the reply
 * decides whether to go on or to show the activity's no-call pop-up.
 */
package com.miderex.hire.CallApplyFlow

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.CommonApiCall.WhatsAppApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.CommonActivity
import org.json.JSONObject
import unnamed.HtmlTextUtils
import unnamed.MediaHelpers

class CallHrBulkJobAdapter(private val activity: CallHrPreScreenResultActivity, private val applyLabel: TextView, jobs: ArrayList<SimilarJobs.Jobs>) : BulkJobAdapter(jobs, activity) {
    /**
     * An actionFlag of exactly "0" takes the call-HR path, and any other value takes the apply
     * path. Both helpers get the shared applyLabel and this adapter. Both read the first hrArray
     * entry as a HrDetail, so hrArray must hold at least one entry of that type.
     */
    override fun onApplyClick(job: SimilarJobs.Jobs, actionView: LinearLayout, applyButton: TextView) {

        if (job.actionFlag == "0") {
            CommonActivity.logAnalyticsEvent("Bulk_CallHR", "button", "clicks", context)


            CallHrApiCallFromBulk(activity, job, this@CallHrBulkJobAdapter, applyLabel, activity.dataStore).onCallHrApiCall(job.jobId, (job.hrArray[0] as SimilarJobs.Jobs.HrDetail).employeeId, "bulk_apply_single")
        } else {
            CommonActivity.logAnalyticsEvent("Bulk_Apply", "button", "clicks", context)


            ApplyCallApiImpl(activity, job, this@CallHrBulkJobAdapter, applyLabel, activity.dataStore).onApplyCall(job.jobId, (job.hrArray[0] as SimilarJobs.Jobs.HrDetail).employeeId, "bulk_apply_single")

        }
    }


    /**
     * The request uses the activity's own jobId and languageId, not a job from the list. hrNumber
     * is used only if the reply enables calling.
     */
    override fun onCallHrClick(hrNumber: String) {
        CommonActivity.logAnalyticsEvent("Bulk_Call", "button", "clicks", context)


        val callApi = object : CallHrApiCall(activity, activity.dataStore) {
            // The icon, message and heading are filled before the flag is checked, so the shared
            // alert views show this reply whether or not calling is allowed.
            override fun onCallSuccess(jsonObject: JSONObject) {
                MediaHelpers.loadImageFromJson(jsonObject, "Icon", "jsonObject.optString(\"Icon\")", NativeUtils.Companion, Glide.with(activity.applicationContext)).into(activity.ivNiteIcon)
                HtmlTextUtils.setHtmlFromJson(jsonObject, "Message", "jsonObject.optString(\"Message\")", NativeUtils.Companion, activity.tvCallAlert)

                activity.tvCallAlertHeading.text = Html.fromHtml(NativeUtils.checkNullData(jsonObject.optString("heading")))

                // The match ignores case, so "Y" or "y" opens the redirect dialog with a
                // DialBulkStartListener holding hrNumber. Any other value, or a missing key, shows
                // llNoCallPopUp.
                if (jsonObject.optString("EnableCall").equals("Y", true))
                    CommonActivity.showCallHrRedirectDialog(activity, DialBulkStartListener(activity, hrNumber), true)
                else
                    activity.llNoCallPopUp.visibility = View.VISIBLE
            }
        }

        callApi.onCallHrApiCall(activity.jobId, activity.languageId, "bulk_callhr_single")
    }

    /**
     * Follows the same steps as onCallHrClick but through WhatsAppApiCall. The request sends
     * activity.jobId with empty strings for the second and fourth arguments.
     */
    override fun onWhatsAppClick(hrNumber: String) {
        CommonActivity.logAnalyticsEvent("Bulk_WhatsApp", "button", "clicks", context)


        val callApi = object : WhatsAppApiCall(activity, activity.dataStore) {
            override fun onWhatsAppSuccess(jsonObject: JSONObject) {
                MediaHelpers.loadImageFromJson(jsonObject, "Icon", "jsonObject.optString(\"Icon\")", NativeUtils.Companion, Glide.with(activity.applicationContext)).into(activity.ivNiteIcon)
                HtmlTextUtils.setHtmlFromJson(jsonObject, "Message", "jsonObject.optString(\"Message\")", NativeUtils.Companion, activity.tvCallAlert)

                activity.tvCallAlertHeading.text = Html.fromHtml(NativeUtils.checkNullData(jsonObject.optString("heading")))

                // Accepts "Y" in either case or "1". For example, "1" opens the WhatsApp contact
                // for hrNumber with activity.whatsAppText, while "0" shows the no-call pop-up.
                if (jsonObject.optString("EnableWhatsapp").equals("Y", true) || jsonObject.optString("EnableWhatsapp").equals("1", true))
                    CommonActivity.openWhatsAppContact(activity, hrNumber, activity.whatsAppText)
                else
                    activity.llNoCallPopUp.visibility = View.VISIBLE
            }
        }

        callApi.onWhatsAppClick(activity.jobId, "", "callhr_prescreen_bulk", "")
    }

    override fun onBulkApply(job: SimilarJobs.Jobs) {

    }
}
