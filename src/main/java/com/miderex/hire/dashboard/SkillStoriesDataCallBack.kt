/*
 * Parses a skill-video list response and, on success, updates the stories view in the fragment's
 * layout. It makes the view visible and loads the response's thumbnailImage into it with Glide. It
 * then sets the view's status from the unseen count. A null or non-success response, or a failure,
 * leaves the view untouched.
 */
package com.miderex.hire.dashboard

import unnamed.GsonFactory
import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.StoriesLoadingView

class SkillStoriesDataCallBack(private val fragment: HomeNewFragment) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {

        val skillVideoListResponse = GsonFactory.newGson(data, "data")
            .fromJson(
                NativeUtils.getJsonReader(data),
                SkillVideoListResponse::class.java
            )

        // The success comparison ignores case.
        if (skillVideoListResponse != null && skillVideoListResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            fragment.view!!.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
                .visibility = View.VISIBLE
            Glide.with(fragment.dashboardActivity).load(skillVideoListResponse.thumbnailImage)
                .into(fragment.view!!.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view))
            // For example, unseenStories 2 sets LOADING, while 0 sets CLICKED.
            if (skillVideoListResponse.unseenStories >= 1) {

                fragment.view!!.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
                    .setStatus(
                        StoriesLoadingView.Status.LOADING
                    )
            } else {
                fragment.view!!.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
                    .setStatus(
                        StoriesLoadingView.Status.CLICKED
                    )
            }
        }
    }

    /**
     * Failure leaves the stories view as it was.
     */
    override fun onFailure(error: String) {
    }

}
