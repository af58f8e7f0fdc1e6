package com.miderex.hire.skillvideo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse

/**
 * Serves pre-built fragments by position.
 */
class SkillVideoAdapter(
    fragmentActivity: FragmentActivity,
    skillStoriesList: List<SkillVideoListResponse.SkillStoriesList>,
    fragmentsList: List<Fragment>
) : FragmentStateAdapter(fragmentActivity) {
    private val storiesList: List<SkillVideoListResponse.SkillStoriesList>
    private val fragments: List<Fragment>

    init {
        storiesList = skillStoriesList
        fragments = fragmentsList
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The count comes from the story list, so the fragment list must hold one fragment per story.
     */
    override fun getItemCount(): Int {
        return storiesList.size
    }
}
