/*
 * Bottom sheet for a maintenance notice that cannot be dismissed by back press or an outside
 * touch, only by tapping ll_settings. Each of title, HTML description, button text and image URL
 * replaces the layout's content only when it is non-empty.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class MaintenanceAlertBottomDialog(val activity: Activity, val title: String,
                                   val desc: String, val buttonText: String, val imageUrl: String
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_maintanance)
        // Full screen width with height wrapping the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // With cancel and outside-touch dismissal off, the ll_settings tap is the only way to
        // close the sheet.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        if(title.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title)?.text = title
        }

        if(desc.isNotEmpty()) {
            // The description is parsed as HTML so its markup shows as formatted text.
            findViewById<TextView>(R.id.tv_permission_text)?.text = Html.fromHtml(desc)
        }

        if(buttonText.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_button_text)?.text = buttonText
        }

        if(imageUrl.isNotEmpty()) {
            // Glide loads the image on the activity's lifecycle.
            Glide.with(activity).load(imageUrl).into(findViewById<ImageView>(R.id.iv_image)!!)
        }


        findViewById<LinearLayout>(R.id.ll_settings)?.setOnClickListener {
           dismiss()
        }
    }


}
