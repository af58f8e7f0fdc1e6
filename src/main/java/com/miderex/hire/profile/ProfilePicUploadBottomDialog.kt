/*
 * Bottom sheet that offers taking a photo or picking one from the gallery, for a profile photo or,
 * when isPan is true, for a PAN upload. The choice goes to OnTypeSelection.onSelectData together
 * with the dialog. The sheet stays open after a choice, so the callback decides when to dismiss
 * it.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ProfilePicUploadBottomDialog(
    val activity: Activity,
    val isPan: Boolean,
    val callBack : OnTypeSelection
    ) : BottomSheetDialog(
    activity, R.style.SheetDialog
) {

    interface OnTypeSelection {
        fun onSelectData(dialog: Dialog, type: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_image_chooser)
        if (window != null) {
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // PAN mode uses a fixed title and hides the profile-photo section; otherwise the title
        // comes from resources and the section is shown.
        if (isPan){
            findViewById<TextView>(R.id.tv_title)!!.text = "Upload PAN"
            findViewById<LinearLayout>(R.id.ll_profile_pic_content)!!.visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_title)!!.text = activity.getString(R.string.upload_profile_photo)
            findViewById<LinearLayout>(R.id.ll_profile_pic_content)!!.visibility = View.VISIBLE
        }

        // Closing through the icon dismisses the sheet without calling the callback.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }

        findViewById<RelativeLayout>(R.id.ll_take_photo)!!.setOnClickListener {
            callBack.onSelectData(this, CAMERA_TYPE)
        }

        findViewById<RelativeLayout>(R.id.ll_upload_gallery)!!.setOnClickListener {
            callBack.onSelectData(this, GALLERY_TYPE)
        }
    }

    companion object {
        const val GALLERY_TYPE = "GALLERY"
        const val CAMERA_TYPE = "CAMERA"

        /**
         * These getters return the same strings as the constants, for callers that read a
         * property.
         */
        val TYPE_GALLERY : String
            get() = GALLERY_TYPE

        val TYPE_CAMERA : String
            get() = CAMERA_TYPE
    }
}
