/*
 * Shows a non-cancelable alert with a remote icon loaded by Glide, two HTML-formatted texts, and a
 * close icon. The close icon is the only control that dismisses the dialog.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.miderex.hire.R

class DialogNoCallAlert(
    private val activity: Activity,
    val icon: String,
    val heading: String,
    val message: String,
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {


    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // This must run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialg_nocall_alert)
        val window = window
        if (window != null) {
            // The transparent decor and the full-width, content-height layout let the layout's own
            // background shape act as the dialog's visible frame.
            window.decorView.setBackgroundResource(android.R.color.transparent)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        }
        this.setCancelable(false)

        val ivNite = findViewById<ImageView>(R.id.ivNiteIcon)
        Glide.with(activity).load(icon).into(ivNite)

        val tvCallAlert = findViewById<TextView>(R.id.tvCallAlert)
        // heading fills tvCallAlert and message fills tvCallAlertHeading. Both strings are parsed
        // as HTML, so any tags in them render as formatting.
        tvCallAlert.setText(Html.fromHtml(heading ))

        val tvCallAlertHeading = findViewById<TextView>(R.id.tvCallAlertHeading)
        tvCallAlertHeading.setText(Html.fromHtml(message))

        val ivClose = findViewById<ImageView>(R.id.ivCloseNite)
        ivClose.setOnClickListener {
            dismiss()
        }

    }
}
