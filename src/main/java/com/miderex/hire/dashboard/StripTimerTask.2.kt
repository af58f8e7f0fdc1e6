package com.miderex.hire.dashboard

import androidx.viewpager.widget.ViewPager

import com.miderex.hire.R
import com.miderex.hire.models.StripListDetails

import java.util.TimerTask

import unnamed.TaskRunnable2

class StripTimerTask(
    private val context: ProfileFragment,
    private val stripList: ArrayList<StripListDetails.StripList>
) : TimerTask() {

    /**
     * Runs on the timer thread, so paging is posted to the ViewPager's UI thread. With one strip
     * or none there is nothing to rotate.
     */
    override fun run() {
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
        const val DEFAULT_INDEX = 0
    }
}
