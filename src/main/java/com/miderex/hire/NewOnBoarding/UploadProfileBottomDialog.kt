/*
 * Shows a full-screen bottom sheet where the user picks, previews, submits or deletes a profile
 * photo, and reports each tap to a ProfileUploadCallback without acting on it itself. onCreate
 * builds the window, wires the buttons and, when the host is OnBoardingActivity, localizes the
 * labels, then ends with refreshProfileState. That method switches the layout between an empty
 * state and a filled state based on profilePicUrl. The dialog never assigns profilePicUrl itself,
 * so a newly picked or deleted photo only appears after the owner updates the field and calls
 * refreshProfileState again.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.WindowCompat

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

/**
 * An empty profilePicUrl means no photo yet, and any other string is treated as a loadable image
 * source.
 */
class UploadProfileBottomDialog(
    val activity: Activity, var profilePicUrl: String, val callback: ProfileUploadCallback
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * onSelect receives the literal "camera" or "gallery", depending on which option was tapped.
     */
    interface ProfileUploadCallback {
        fun onSelect(type: String)
        fun onSkip()
        fun onSubmit(profilePicUrl: String)
        fun onDelete()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate and before setContentView, because Android rejects window
        // features requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_onboard_profile_pic)
        // The dialog fills the whole screen and, with decor fitting turned off, draws behind the
        // system bars.
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            WindowCompat.setDecorFitsSystemWindows(window!!, false)
        }
        this.setCancelable(true)
        findViewById<AppCompatTextView>(R.id.tv_take_photo)!!.setOnClickListener {
            callback.onSelect("camera")
        }
        findViewById<AppCompatTextView>(R.id.tv_upload_gallery)!!.setOnClickListener {
            callback.onSelect("gallery")
        }
        findViewById<TextView>(R.id.tv_skip_add_later)!!.setOnClickListener {
            callback.onSkip()
        }
        // Dismisses first and then hands the current profilePicUrl to the callback, so the
        // callback runs while the sheet is already closing.
        findViewById<LinearLayout>(R.id.ll_submit)!!.setOnClickListener {
            dismiss()
            callback.onSubmit(profilePicUrl)
        }
        // Leaves both the dialog and profilePicUrl unchanged, so the owner must clear the field
        // and refresh.
        findViewById<LinearLayout>(R.id.ll_delete)!!.setOnClickListener {
            callback.onDelete()
        }
        // Only OnBoardingActivity hosts localize these labels, and other hosts keep the layout's
        // own text. Each call passes a lookup key, a fallback string resource and the target view.
        if (activity is OnBoardingActivity) {
            activity.getLanguageData(
                "profile_photo_add",
                R.string.act_add_your_profile_photo,
                findViewById<TextView>(R.id.tv_title)!!
            )
            activity.getLanguageData(
                "higer_notice_choice",
                R.string.act_profile_recruiters_info,
                findViewById<TextView>(R.id.tv_sub_title)!!
            )
            activity.getLanguageData(
                "file_size",
                R.string.act_file_size_2mb,
                findViewById<AppCompatTextView>(R.id.tv_file_size)!!
            )
            activity.getLanguageData(
                "uploading_tip",
                R.string.act_tips_profile_photo,
                findViewById<TextView>(R.id.tv_upload_tips)!!
            )
            activity.getLanguageData(
                "take_photo", R.string.take_photo, findViewById<AppCompatTextView>(R.id.tv_take_photo)!!
            )
            activity.getLanguageData(
                "galary_upload", R.string.upload_gallery, findViewById<AppCompatTextView>(R.id.tv_upload_gallery)!!
            )
            activity.getLanguageData(
                "submit", R.string.submit, findViewById<AppCompatTextView>(R.id.tv_submit)!!
            )
            activity.getLanguageData(
                "skip_add_later", R.string.act_skip_add_later, findViewById<TextView>(R.id.tv_skip_add_later)!!
            )
        }
        // Must run after setContentView, because every lookup in refreshProfileState uses !! and
        // would throw if the views were absent.
        refreshProfileState()
    }

    public fun refreshProfileState() {
        if (profilePicUrl.isEmpty()) {
            findViewById<ImageView>(R.id.iv_uploaded_icon)!!.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_file_size)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_tips_content)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_delete)!!.visibility = View.GONE
            findViewById<CardView>(R.id.cv_profile)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_submit)!!.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_uploaded_icon)!!.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_file_size)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_tips_content)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_delete)!!.visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_profile)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_submit)!!.visibility = View.VISIBLE
            // Glide is bound to the activity, so the load follows that activity's lifecycle rather
            // than the dialog's.
            Glide.with(activity).load(profilePicUrl).into(findViewById<ImageView>(R.id.iv_profile_pic)!!)
        }
    }
}
