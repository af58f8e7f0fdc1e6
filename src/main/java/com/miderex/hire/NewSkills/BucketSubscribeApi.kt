/*
 * Handles a successful subscribe call from the bucket screen. It flips that screen's
 * subscribedStatus, shows a toast with the bucket name in place of #BUCKETNAME#, and redraws the
 * button.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.CommonApiCall.SubscribeApi
import com.miderex.hire.R
import com.miderex.hire.utility.HepSessionConstants

class BucketSubscribeApi(
    private val activity: BucketListActivity,
    subscribeId: String,
    subscribeType: String
) :
    SubscribeApi(activity, subscribeId, subscribeType) {
    override fun onSubscribeSuccess() {
        // A shared session flag is set to "Y" on every success, in either direction.
        HepSessionConstants.TEST_SUCCESS = "Y"
        var subscribeStatus = "Y"
        // Only "Y" counts as subscribed; any other value is treated as unsubscribed and becomes
        // "Y".
        if (activity.subscribedStatus == "Y") {
            subscribeStatus = "N"
            val unsubscribeMessage = activity.resources.getString(R.string.unsubscribe_msg)
            val replace = unsubscribeMessage.replace(
                "#BUCKETNAME#",
                activity.bucketNameView.text.toString()
            )
            activity.showToastLong(replace)

        } else {
            val subscribeMessage = activity.resources.getString(R.string.subscribe_msg)
            val replace =
                subscribeMessage.replace(
                    "#BUCKETNAME#",
                    activity.bucketNameView.text.toString()
                )
            activity.showToastGreen(replace)
        }

        activity.subscribedStatus = subscribeStatus
        activity.updateSubscribeView()
    }
}
