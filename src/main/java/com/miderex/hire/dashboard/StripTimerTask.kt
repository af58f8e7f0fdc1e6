package com.miderex.hire.dashboard

import unnamed.DispatchRunnable
import java.util.TimerTask

/**
 * run() executes on the Timer thread, so the pager update is posted to the view's UI thread.
 */
class StripTimerTask(private val homeFragment: HomeFragment) : TimerTask() {
    override fun run() {
        // Only advance the strip pager when there is more than one strip
        if (homeFragment.stripList.size > 1) {
            homeFragment.vp_strip_list.post(
                DispatchRunnable(
                    DEFAULT_VALUE,
                    homeFragment
                )
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 2
    }
}
