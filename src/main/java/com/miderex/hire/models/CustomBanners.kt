package com.miderex.hire.models

import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse

/**
 * Plain holder with no Gson annotations. The stripDetail default creates a throwaway outer
 * instance because StripList is an inner class.
 */
class CustomBanners {
    var item_id : Int = 0
    var banner_icon: String = ""
    var banner_type: String = ""
    var banner_url: String = ""
    var item_type:  String = ""
    var banner_title: String = ""
    var banner_desc: String = ""
    var banner_button_text: String = ""
    var banner_background : String = ""
    var button_bg : String = ""
    var button_text_color : String = ""
    var stripDetail : StripListDetails.StripList = StripListDetails().StripList()
    var bannerData: SkillVideoListResponse.SkillStoriesList.Data = SkillVideoListResponse.SkillStoriesList.Data()

}
