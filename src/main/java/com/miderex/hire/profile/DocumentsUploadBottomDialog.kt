/*
 * Shows a full-height bottom sheet offering camera, gallery or file sources for a document, and
 * passes the choice to OnTypeSelection as one of the three type strings.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class DocumentsUploadBottomDialog(val activity: Activity, val callBack:OnTypeSelection):
    BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * The strings passed to onSelectData to name the chosen source.
     */
    companion object{
        val TYPE_GALLERY = "GALLERY"
        val TYPE_CAMERA = "CAMERA"
        val TYPE_FILES = "FILES"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_docs_chooser)
        val window = window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            this.dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_camera)!!.setOnClickListener {
            // The sheet stays open after a choice; the callback receives the dialog so it can
            // dismiss it.
            callBack.onSelectData(this, TYPE_CAMERA)
        }

        findViewById<LinearLayout>(R.id.ll_gallery)!!.setOnClickListener {
            callBack.onSelectData(this, TYPE_GALLERY)
        }

        findViewById<LinearLayout>(R.id.ll_files)!!.setOnClickListener {
            callBack.onSelectData(this, TYPE_FILES)
        }
    }

    interface OnTypeSelection{
        /**
         * dialog is this sheet, and type is TYPE_CAMERA, TYPE_GALLERY or TYPE_FILES.
         */
        fun onSelectData(dialog: Dialog, type:String)
    }
}
