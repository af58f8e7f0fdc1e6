package com.miderex.hire.registrationFlow

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.miderex.hire.R

/**
 * Watches the mobile number box: once ten digits are typed, the keyboard closes and the number is
 * checked, as the screen has no button for it.
 */
class InitParamsWatcher(private val activity: LandingActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val number = s?.toString()?.trim() ?: ""
        if (number.length == 10 && number.all { it.isDigit() }) {
            activity.hideKeyboard(activity.findViewById<EditText>(R.id.etMob))
            activity.checkExistingCandidate()
        }
    }
}
