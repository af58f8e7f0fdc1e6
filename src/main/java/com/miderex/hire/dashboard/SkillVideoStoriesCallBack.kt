/*
 * Handles the response to opening skill stories. When the response succeeds with at least one
 * story, it sets the fragment's storiesPending and starts SkillVideoActivity with the list under
 * "SKILL_DATA". An empty story list, or a failure, sets the stories view to CLICKED. The view
 * lookup uses safe calls, so nothing changes when the fragment has no view.
 */
package com.miderex.hire.dashboard

import unnamed.GsonFactory
import android.content.Intent
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.skillvideo.SkillVideoActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.StoriesLoadingView

class SkillVideoStoriesCallBack (private val fragment: HomeNewFragment) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val skillVideoListResponse = GsonFactory.newGson(data, "data")
            .fromJson(
                NativeUtils.getJsonReader(data),
                SkillVideoListResponse::class.java
            )

        // A null or non-success response sets CLICKED, as onFailure does.
        if (skillVideoListResponse != null) {
            if (skillVideoListResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
            ) {
                // The stories are copied into an ArrayList, a concrete Serializable list that
                // putExtra accepts.
                val skillListData =
                    ArrayList(skillVideoListResponse.skillStoriesList)
                // An empty list sets CLICKED here directly, without going through onFailure.
                if (skillListData.size > 0) {
                    val videoIntent =
                        Intent(fragment.dashboardActivity, SkillVideoActivity::class.java)
                    // storiesPending is set before the activity is started.
                    fragment.storiesPending = true
                    videoIntent.putExtra("SKILL_DATA", skillListData)
                    fragment.dashboardActivity.startActivity(videoIntent)
                } else {

                    fragment.view?.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
                        ?.setStatus(
                            StoriesLoadingView.Status.CLICKED
                        )
                }

            } else {
                // The error text passed in is not read by onFailure.
                onFailure("")
            }
        } else {
            onFailure("")
        }
    }

    override fun onFailure(error: String) {

        // Resetting the view to CLICKED is the only effect of a failure.
        fragment.view?.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
            ?.setStatus(
                StoriesLoadingView.Status.CLICKED
            )
    }

}
