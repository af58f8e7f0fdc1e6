/*
 * After a successful subscribe call, it toggles the activity's subscribed flag, shows a message
 * with the stamp name in place of #BUCKETNAME#, and repaints the button.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.CommonApiCall.SubscribeApi
import com.miderex.hire.R

class SkillSubscribeApi(
    private val activity: SkillLessonsListActivity,
    loader: String,
    key: String
) : SubscribeApi(activity, loader, key) {
    override fun onSubscribeSuccess() {
        // "Y" before the call means this was an unsubscribe. Any other value, including the empty
        // one before details load, counts as a subscribe and becomes "Y".
        if (activity.subscribed == "Y") {
            activity.showToastLong(
                activity.resources.getString(R.string.unsubscribe_msg)
                    .replace("#BUCKETNAME#", activity.stampNameText.getText().toString())
            )
            activity.subscribed = "N"
        } else {
            activity.showToastGreen(
                activity.resources.getString(R.string.subscribe_msg)
                    .replace("#BUCKETNAME#", activity.stampNameText.getText().toString())
            )
            activity.subscribed = "Y"
        }
        activity.updateSubscribeLayout()
    }
}
