package com.miderex.hire.dashboard

import com.miderex.hire.Heptagon.HeptagonCallBack

/**
 * The skill stories reply for the stories button of either home: HomeFragmentSkillVideoStoriesCallback
 * serves the older home and SkillVideoStoriesCallBack the new one.
 */
class CallSkillVideoStoriesCallback private constructor(callback: HeptagonCallBack) : HeptagonCallBack by callback {

    constructor(fragment: HomeFragment) : this(HomeFragmentSkillVideoStoriesCallback(fragment) as HeptagonCallBack)

    constructor(fragment: HomeNewFragment) : this(SkillVideoStoriesCallBack(fragment) as HeptagonCallBack)
}
