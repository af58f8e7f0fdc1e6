/*
 * Bottom sheet that previews the picture at picPath and lets the user keep it or choose another.
 * Both buttons pass the dialog and the same path to OnPreviewSelection without dismissing the
 * sheet, so closing it is left to the callback. The close icon dismisses the sheet with no
 * callback.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.views.RoundRectCornerImageView
import org.json.JSONException

class ProfilePreviewBottomDialog(
    val activity: Activity,
    val picPath: String,
    val callback: OnPreviewSelection
) : BottomSheetDialog(
    activity, R.style.SheetDialog
) {

    interface OnPreviewSelection {
        @Throws(JSONException::class)
        fun onSave(dialog: Dialog, proPicPath: String)
        fun onUseAnother(dialog: Dialog, proPicPath: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_profile_pic_confirmation)
        if (window != null) {
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Glide loads the path asynchronously, bound to the host activity rather than to the
        // dialog.
        Glide.with(activity).load(picPath).into(findViewById<RoundRectCornerImageView>(R.id.iv_profile_pic)!!)

        findViewById<LinearLayout>(R.id.ll_save_photo)!!.setOnClickListener {
            callback.onSave(this, picPath)
        }

        findViewById<LinearLayout>(R.id.ll_use_another)!!.setOnClickListener {
            callback.onUseAnother(this, picPath)
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }
    }
}
