package com.miderex.hire.utility

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One text field of a fast-track custom form: a label above an edit box. The form reads the typed
 * answer through editTextVal and names an empty field by its label.
 */
class CustomEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val textView = TextView(context)
    val editView = EditText(context)

    /** The typed answer. */
    val editTextVal: String
        get() = editView.text.toString()

    init {
        orientation = VERTICAL
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(editView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The label above the box. */
    fun setMainHint(text: String?) {
        textView.text = text
    }

    /** The hint inside the empty box. */
    fun setHintText(text: String?) {
        editView.hint = text
    }

    fun setMainText(text: String?) {
        editView.setText(text)
    }

    fun setEditTextSize(sizeSp: Float) {
        editView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /** Caps the answer at MAX_LENGTH characters. */
    fun checkForLength() {
        editView.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
    }

    companion object {
        const val MAX_LENGTH = 250
    }
}
