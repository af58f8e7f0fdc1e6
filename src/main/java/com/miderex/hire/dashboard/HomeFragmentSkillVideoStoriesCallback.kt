/*
 * Parses the skill video stories response with Gson and, when the status is a success and at least
 * one story is present, opens SkillVideoActivity with the list as the SKILL_DATA extra. Every
 * other outcome, whether an empty list, a null parse, another status or a failure, sets the
 * fragment's stories loading view back to CLICKED. The fragment's isFirstLoad flag is set just
 * before the activity starts.
 */
package com.miderex.hire.dashboard

import unnamed.GsonFactory
import android.content.Intent
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.skillvideo.SkillVideoActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.StoriesLoadingView

class HomeFragmentSkillVideoStoriesCallback(private val fragment: HomeFragment) : HeptagonCallBack {
            override fun onSuccess(data: String) {
                val responseData =
                    GsonFactory.newGson(data, "data")
                        .fromJson<SkillVideoListResponse>(
                            NativeUtils.getJsonReader(data),
                            SkillVideoListResponse::class.java
                        )
                // A null parse result resets the loading view, as a failure does.
                responseData?.let {
                    // The status check ignores case; any other status resets the view too.
                    if (it.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        // Copying into an ArrayList gives a Serializable value, so putExtra can
                        // carry the list to the activity.
                        val skillVideoList = ArrayList(it.skillStoriesList)
                        if (skillVideoList.size > 0) {
                            val intent = Intent(fragment.dashboardActivity, SkillVideoActivity::class.java)
                            fragment.isFirstLoad = true
                            intent.putExtra("SKILL_DATA", skillVideoList)
                            fragment.dashboardActivity.startActivity(intent)
                        } else {
                            fragment.iv_stories_loading_view.setStatus(StoriesLoadingView.Status.CLICKED)
                        }
                    } else {
                        // Routing through onFailure keeps the loading view reset in one place.
                        onFailure("")
                    }
                } ?: onFailure("")
            }

            override fun onFailure(error: String) {
                fragment.iv_stories_loading_view.setStatus(StoriesLoadingView.Status.CLICKED)
            }
        }
