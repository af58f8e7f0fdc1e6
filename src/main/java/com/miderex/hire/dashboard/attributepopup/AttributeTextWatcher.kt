package com.miderex.hire.dashboard.attributepopup

import android.text.Editable
import android.text.TextWatcher

/**
 * Re-checks whether the attribute question can be submitted each time its text answer changes.
 */
class AttributeTextWatcher(private val dialog: AttributeSingleQuestionBottomDialog) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        dialog.updateSubmitVisibility()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
