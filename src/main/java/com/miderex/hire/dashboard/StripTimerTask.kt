package com.miderex.hire.dashboard

import androidx.viewpager.widget.ViewPager

import com.miderex.hire.R
import com.miderex.hire.models.StripListDetails

import unnamed.DispatchRunnable
import java.util.TimerTask

import unnamed.TaskRunnable2

/**
 * run() executes on the Timer thread, so the pager update is posted to the view's UI thread.
 * It serves the older home's strip, or the profile's strip with its own list; the constructor
 * used tells which.
 */
class StripTimerTask private constructor(
    private val homeFragment: HomeFragment?,
    private val context: ProfileFragment?,
    private val stripList: ArrayList<StripListDetails.StripList>
) : TimerTask() {

    constructor(homeFragment: HomeFragment) : this(homeFragment, null, ArrayList())

    constructor(context: ProfileFragment, stripList: ArrayList<StripListDetails.StripList>) :
        this(null, context, stripList)

    override fun run() {
        if (context != null) {
            runForProfile(context)
            return
        }
        val homeFragment = homeFragment ?: return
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

    /**
     * Runs on the timer thread, so paging is posted to the ViewPager's UI thread. With one strip
     * or none there is nothing to rotate.
     */
    private fun runForProfile(context: ProfileFragment) {
        if (stripList.size > 1)
            context.view!!.findViewById<ViewPager>(R.id.vp_strip_list)
                .post(
                    TaskRunnable2(
                        2,
                        context,
                        stripList
                    )
                )
    }

    companion object {
        const val DEFAULT_VALUE = 2
        const val DEFAULT_INDEX = 0
    }
}
