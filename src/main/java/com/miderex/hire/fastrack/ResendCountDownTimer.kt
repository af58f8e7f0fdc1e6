/*
 * Counts down 60 seconds in one-second ticks, showing the seconds left on timerText, then hides
 * the timer and re-enables resendView. It never disables resendView itself;
 * AadhaarOtpResendApiCall does that before starting it.
 */
package com.miderex.hire.fastrack

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class ResendCountDownTimer(private val timerText: TextView, private val resendView: TextView) :
    CountDownTimer(60000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val sec: Long = millisUntilFinished / 1000
        // Pads single-digit seconds: 8500 ms left gives sec 8 and "0:08", while 45000 ms gives
        // "0:45".
        if (sec < 10) {
            timerText.text = "0:" + "0" + sec
        } else {
            timerText.text = "0:" + sec.toString()
        }
    }

    override fun onFinish() {
        timerText.visibility = View.INVISIBLE
        resendView.setTextColor(Color.parseColor("#0aaeff"))
        resendView.isEnabled = true
    }
}
