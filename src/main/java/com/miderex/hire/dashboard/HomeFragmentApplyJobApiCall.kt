/*
 * Overrides the ApplyApiCall success hook to copy the response's message, heading, call and
 * WhatsApp flags and icon into HomeFragment's fields and views, then pick a follow-up. The
 * fragment's views are written directly, so they must exist when the response arrives.
 */
package com.miderex.hire.dashboard

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.ApplyApiCall
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class HomeFragmentApplyJobApiCall(private val fragment: HomeFragment, dashboardActivity: DashboardActivity, dataStore: DataStore) : ApplyApiCall(dashboardActivity, dataStore) {
            override fun onApplySuccess(jsonObject: JSONObject) {
                fragment.tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
                fragment.tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))

                fragment.callAlertMessage = NativeUtils.checkNullData(jsonObject.optString("Message"))
                fragment.enableCall = jsonObject.optString("EnableCall")
                fragment.enableWhatsapp = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))

                Glide.with(fragment.dashboardActivity).load(NativeUtils.checkNullData(jsonObject.optString("Icon"))).into(fragment.ivNiteIcon)


                // ErrorCode 301 is checked first, so it wins over EnableCall: the job is marked
                // tracked, an analytics event is logged and the success screen opens.
                if (jsonObject.optString("ErrorCode") == "301") {
                    fragment.markJobAsTracked()
                    CommonActivity.logAnalyticsEvent(
                        "JobList_Apply_Success_Similar",
                        "button",
                        "clicks",
                        fragment.dashboardActivity
                    )
                    fragment.openApplySuccessScreen(fragment.enableWhatsapp)
                } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
                    fragment.ll_callhrpopup.visibility = View.GONE

                    fragment.openApplySuccessScreen(fragment.enableWhatsapp)
                } else {
                    fragment.ll_callhrpopup.visibility = View.GONE
                    fragment.llNoCallPopUp.visibility = View.VISIBLE
                }
            }
        }
