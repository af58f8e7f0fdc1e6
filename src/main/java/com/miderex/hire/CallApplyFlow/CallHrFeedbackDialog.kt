/*
 * Shows a non-cancellable dialog that runs two independent timers once it is created. First, a
 * progress bar drains from 100 to 0 over 10 seconds and then triggers the call through
 * onCallTrigger. Second, a 60-second countdown shows mm:ss and, when it ends, swaps in the "Did
 * you speak with HR?" yes/no question. Taps on yes, no and the apply-jobs link each go straight to
 * the matching callHrFeedbackCallback method. Tapping the progress area stops the countdown and
 * hides that area.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.miderex.hire.R
import com.miderex.hire.utility.ProgressBarAnimation

class CallHrFeedbackDialog(context: Context, val callback: callHrFeedbackCallback) : Dialog(context, R.style.MyDialog_TRANSPARENT) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_callhr_feedback)

        window?.apply {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        this.setCancelable(false)

        // Together with setCancelable(false), neither the back key nor an outside tap can close
        // the dialog, so only the callback can dismiss it.
        this.setCanceledOnTouchOutside(false)

        // Animates pb_cancel from 100 down to 0. Over the 10000 ms duration the
        // accelerate-decelerate interpolator moves slowly at the ends and faster in the middle.
        val progressAnimator = ProgressBarAnimation(findViewById<LinearProgressIndicator>(R.id.pb_cancel), 100f, 0f)
        progressAnimator.duration = 10000
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()

        progressAnimator.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            // Once the bar reaches 0, the progress area is hidden and the call is requested from
            // the callback. Nothing in this class stops the animation, so this fires even if the
            // countdown was cancelled.
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<RelativeLayout>(R.id.rl_progress_bar).visibility = View.INVISIBLE
                callback.onCallTrigger()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        findViewById<LinearProgressIndicator>(R.id.pb_cancel).startAnimation(progressAnimator)

        // Counts down 60000 ms with a tick about every 1000 ms. The countdown is separate from the
        // 10-second animation above.
        val timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Stops the ticks after the dialog is dismissed, so the timer no longer writes to
                // the dialog's views.
                if (!isShowing) { cancel(); return }
                // Converts the remaining milliseconds to whole minutes and seconds. For example,
                // 42500 ms gives 42 s, so minute = 0, second = 42, shown as "00:42".
                val minute = ((millisUntilFinished / 1000) / 60).toInt()
                val second = ((millisUntilFinished / 1000) % 60).toInt()

                findViewById<TextView>(R.id.tv_timer).text = "%02d:%02d".format(minute, second)
            }

            override fun onFinish() {
                // If the dialog was dismissed before the minute ran out, the feedback question is
                // not shown.
                if (!isShowing) return
                findViewById<TextView>(R.id.tv_timer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_feedbacks).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = "Did you speak with HR?"
            }

        }

        timer.start()

        findViewById<RelativeLayout>(R.id.rl_yes).setOnClickListener {
            callback.onSuccess(this)
        }

        findViewById<RelativeLayout>(R.id.rl_no).setOnClickListener {
            callback.onFailure()
        }

        findViewById<TextView>(R.id.tv_apply_jobs).setOnClickListener {
            callback.cancel(this)
        }

        // Cancels the countdown, so the yes/no question is never revealed by onFinish. It then
        // hides the tapped progress area.
        findViewById<RelativeLayout>(R.id.rl_progress_bar).setOnClickListener {
            timer.cancel()
            it.visibility = View.INVISIBLE
        }

    }

    interface callHrFeedbackCallback {
        fun onSuccess(dialog: Dialog)
        fun onFailure()
        fun onCallTrigger()
        fun cancel(dialog: Dialog)
    }

}
