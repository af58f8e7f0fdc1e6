/*
 * Shows a non-cancellable post-call feedback dialog and reports the user's answer to the
 * CallFeedbackCallback it is given. A "yes" tap reports success at once. A "no" tap reveals a list
 * of reasons. The submit button then passes the reason text chosen in the radio group. Dismissing
 * the dialog is left to the callback, which receives the dialog itself.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.miderex.hire.R

class CallHrCallFeedbackDialog(val activity: Activity, val callback: CallFeedbackCallback) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    /**
     * Set to true by both the yes and the no buttons. This class never resets it or reads it.
     */
    var hasFeedback = false

    /**
     * Holds the message for the last checked radio button. It stays empty until one is checked, so
     * a submit with no selection passes "".
     */
    var selectedReason = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_callhr_call_feedback)

        window?.apply {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // The back button cannot close the dialog, so only the callback can end it.
        this.setCancelable(false)

        findViewById<LinearLayout>(R.id.ll_yes).setOnClickListener {
            hasFeedback = true
            callback.onPositive(this)
        }

        // Does not call the callback. It only reveals the reasons and retitles the dialog, so the
        // answer arrives later through submit.
        findViewById<LinearLayout>(R.id.ll_no).setOnClickListener {
            hasFeedback = true
            findViewById<LinearLayout>(R.id.ll_feedbacks).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = "Please provide reason for your response"
        }

        // Sends whatever selectedReason holds at the moment of the tap, without checking that a
        // reason was picked.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            callback.onNegative(this, selectedReason)
        }

        // Maps each radio id to a fixed message. Any other id resets the reason to "", for example
        // when the group is cleared.
        findViewById<RadioGroup>(R.id.rg_reason).setOnCheckedChangeListener { _, checkedId ->
            val s = when (checkedId) {
                R.id.rb_hold_negative -> {
                    "Your application is on hold"
                }

                R.id.rb_history_mismatch -> {
                    "Profile does not match your profile"
                }

                R.id.rb_not_suitable -> {
                    "You are not suitable for this vacancy"
                }

                R.id.rb_role_vacant -> {
                    "This role is no longer vacant"
                }

                else -> ""
            }

            selectedReason = s
        }

    }

    /**
     * The implementer receives the dialog and decides whether and when to dismiss it.
     */
    interface CallFeedbackCallback {
        fun onPositive(dialog: Dialog)
        fun onNegative(dialog: Dialog, reason: String)
    }


}
