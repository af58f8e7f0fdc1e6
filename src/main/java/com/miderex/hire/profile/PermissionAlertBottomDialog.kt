package com.miderex.hire.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R

class PermissionAlertBottomDialog(
    val activity: Activity,
    private val permissionName: String, // Name of the permission shown in the message
    val callback: OnRecycleViewItemClickListener
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, which would otherwise throw once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_permission)
        // Set layout parameters to make the dialog full screen
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Set the dialog to be non-dismissible by default
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Set the text view with the formatted string
        val tvFilterText = findViewById<TextView>(R.id.tv_permission_text)
        // The string needs two format arguments, in order: the app name, then the permission name.
        val message = activity.getString(R.string.permission_alert_message)
        // Fill the message with the app name and the permission name
        val formattedText = String.format(
            message,
            activity.getString(R.string.app_name),permissionName
        )
        tvFilterText!!.text = formattedText
        val closeButton = findViewById<ImageView>(R.id.iv_close)
        closeButton!!.setOnClickListener {
            dismiss()
        }
        val tvSettings = findViewById<LinearLayout>(R.id.ll_settings)
        tvSettings!!.setOnClickListener {
            openAppSettings()
        }
    }
    private fun openAppSettings() {
        // Both this and the close icon dismiss the sheet, since back and outside touches are
        // disabled.
        dismiss()

        // Targets this app's own details page in system settings, where its permissions can be
        // changed by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts(
                "package",
                activity.packageName,
                null
            )
        }
        activity.startActivity(intent)
    }
}
