package com.miderex.hire.utility

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Shows a salary field's digits grouped with commas in the Indian way (1,00,000) as the user types,
 * then tells the optional callback, which the screens use to re-check their save button. The
 * screens read the value back through trimCommaOfString.
 */
class SalaryEditTextWatcher(
    private val editText: EditText,
    private val callback: OnAfterTextChangeCallback? = null
) : TextWatcher {

    fun interface OnAfterTextChangeCallback {
        fun onAfterTextChanged()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        val formatted = groupDigits(trimCommaOfString(text))
        if (formatted != text) {
            // Removed while the text is replaced, so the change does not come back here.
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        callback?.onAfterTextChanged()
    }

    companion object {
        @JvmStatic
        fun trimCommaOfString(text: String): String = text.replace(",", "")

        /** The last three digits, then groups of two: "1234567" becomes "12,34,567". */
        private fun groupDigits(digits: String): String {
            if (digits.length <= 3) return digits
            val head = digits.substring(0, digits.length - 3)
            val groups = head.reversed().chunked(2).joinToString(",").reversed()
            return groups + "," + digits.substring(digits.length - 3)
        }
    }
}
