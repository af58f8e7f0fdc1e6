package com.miderex.hire.skillvideo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse

/**
 * Serves a new fragment for each page it is asked for, since a removed page may be asked for again.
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
        return SkillVideoFragments().newInstance(storiesList[position])
    }

    /**
     * The count comes from the story list, which also gives each page's fragment.
     */
    override fun getItemCount(): Int {
        return storiesList.size
    }
}
