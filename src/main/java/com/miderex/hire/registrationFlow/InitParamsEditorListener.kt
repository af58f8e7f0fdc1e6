package com.miderex.hire.registrationFlow

import android.view.KeyEvent
import android.widget.TextView

/**
 * The keyboard's action key on the mobile number box: a ten-digit number is checked, anything else
 * shows a message.
 */
class InitParamsEditorListener(private val activity: LandingActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val number = view.text.toString().trim()
        if (number.length == 10 && number.all { it.isDigit() }) {
            activity.checkExistingCandidate()
        } else {
            activity.showToast("Please enter valid mobile number")
        }
        return true
    }
}
