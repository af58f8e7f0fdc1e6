/*
 * Sets HepSessionConstants.refreshStripList on any successful tracking response, so the video
 * strip list is marked for refresh. Failures are ignored.
 */
package com.miderex.hire.utility

import com.miderex.hire.Heptagon.HeptagonCallBack

class VideoStripTrackCallback : HeptagonCallBack {
    override fun onSuccess(data: String) {
        HepSessionConstants.refreshStripList = true
    }

    override fun onFailure(error: String) {

    }
}
