/*
 * Counts down a lesson's unlock time on four text views, starting from the milliseconds in a
 * shared Ref.LongRef and writing each tick's remainder back into it. Each tick formats the
 * remainder as zero-padded days:hours:minutes:seconds, then shows either the day count with a days
 * label or the hours and minutes with an hours label.
 */
package com.miderex.hire.adapters

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class LessonCountDownTimer(private val remainingRef: Ref.LongRef, private val valueView: TextView,
                           private val minutesView: TextView,
                           private val secondaryView: TextView,
                           private val labelView: TextView) :
        CountDownTimer(remainingRef.element, 30000) {
    /**
     * Does nothing, so the views keep whatever the last tick showed.
     */
    override fun onFinish() {
    }

    // Shows the days left while at least one day remains, otherwise hours and minutes
    override fun onTick(millisUntilFinished: Long) {
        this.remainingRef.element = millisUntilFinished
        // Example: 90,000,000 ms gives "01:01:00:00" and shows 01 Days Left; 5,400,000 ms gives
        // "00:01:30:00" and shows 01 and 30 with the hours label.
        val timeLeft = String.format("%02d:%02d:%02d:%02d", TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toHours(remainingRef.element) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(remainingRef.element)),
                TimeUnit.MILLISECONDS.toMinutes(remainingRef.element) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingRef.element)),
                TimeUnit.MILLISECONDS.toSeconds(remainingRef.element) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingRef.element)))
        if (timeLeft.split(":")[0].toInt() > 0) {
            this.valueView.text = timeLeft.split(":")[0]
            this.minutesView.visibility = View.GONE
            this.secondaryView.visibility = View.GONE
            this.labelView.text = " Days Left"
        } else {
            this.minutesView.visibility = View.VISIBLE
            this.secondaryView.visibility = View.VISIBLE
            this.valueView.text = timeLeft.split(":")[1]
            this.minutesView.text = timeLeft.split(":")[2]
            this.labelView.text = " Hours"
        }
    }
}
