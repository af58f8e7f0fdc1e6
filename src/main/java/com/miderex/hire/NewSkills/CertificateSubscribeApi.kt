/*
 * When the inherited subscribe request succeeds, toggles the activity's subscribeStatus, shows a
 * toast naming the stamp, then restyles the button.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.CommonApiCall.SubscribeApi
import com.miderex.hire.R

class CertificateSubscribeApi(val activity: MyCertificateDetailActivity, id: String, type: String) : SubscribeApi(activity, id, type) {
    override fun onSubscribeSuccess() {
        // Only "Y" counts as subscribed; "N", or the text "null" from a missing extra, takes the
        // else branch and becomes "Y".
        if (activity.subscribeStatus == "Y") {
            // Any #BUCKETNAME# token in the string resource is replaced with the stamp name
            // currently on screen.
            activity.showToastLong(
                activity.resources.getString(R.string.unsubscribe_msg).replace(
                    "#BUCKETNAME#",
                    activity.stampNameText.text.toString()
                )
            )
            activity.subscribeStatus = "N"
        } else {
            activity.showToastGreen(
                activity.resources.getString(R.string.subscribe_msg).replace(
                    "#BUCKETNAME#",
                    activity.stampNameText.text.toString()
                )
            )
            activity.subscribeStatus = "Y"
        }
        // Must run after the status change, since updateSubscribeUi reads subscribeStatus.
        activity.updateSubscribeUi()
    }
}
