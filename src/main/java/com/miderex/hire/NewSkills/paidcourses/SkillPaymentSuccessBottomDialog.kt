/*
 * Shows the result of a payment as a bottom sheet that fills the screen and cannot be dismissed by
 * the user directly. The isSuccess flag, fixed at construction, chooses between two sets of texts,
 * icons and visibilities on one layout. Both buttons first dismiss the sheet and then report to
 * callBack. The primary button always maps to onPositive and cancel always maps to onNegative.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.utility.NativeDialogClickListener

class SkillPaymentSuccessBottomDialog(val activity : Activity,val isSuccess:Boolean,
                                       val courseTitle: String,val callBack: NativeDialogClickListener) : BottomSheetDialog(activity, R.style.SheetDialog) {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_skill_payment_succes)
        if (window != null) {
            // This stretches the window to match the parent in both directions instead of the
            // sheet's default size.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setCanceledOnTouchOutside(false)
        // Together with the line above, this blocks closing by an outside tap or by back. The
        // sheet can only close through tv_start_learning or tv_cancel, and both of those report to
        // callBack.
        setCancelable(false)

        if(isSuccess){
            findViewById<ImageView>(R.id.iv_thumps_up)!!.visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_content)!!.visibility=View.VISIBLE
            // Cancel is hidden on success, so a successful payment can only end in
            // onPositive.
            findViewById<TextView>(R.id.tv_cancel)!!.visibility=View.GONE
            findViewById<TextView>(R.id.tv_payment_title)!!.text="Payment Success"
            findViewById<TextView>(R.id.tv_start_learning)!!.text="Start Learning"
            // The payment_msg resource is used as a format string, with courseTitle filling its
            // placeholder.
            findViewById<TextView>(R.id.tv_course_message)!!.text=String.format(activity.getString(R.string.payment_msg),courseTitle)
            findViewById<ImageView>(R.id.iv_payment_icon)!!.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.payment_success))
        }else{
            findViewById<ImageView>(R.id.iv_thumps_up)!!.visibility=View.GONE
            findViewById<TextView>(R.id.tv_content)!!.visibility=View.GONE

            // On failure, cancel is visible, so the user can decline the retry and end in
            // onNegative.
            findViewById<TextView>(R.id.tv_cancel)!!.visibility=View.VISIBLE

            findViewById<TextView>(R.id.tv_payment_title)!!.text="Payment Failed!"
            findViewById<TextView>(R.id.tv_start_learning)!!.text="Try Again"
            findViewById<TextView>(R.id.tv_course_message)!!.text="Looks like there has been an issue. Any amount debited will be refunded."
            findViewById<ImageView>(R.id.iv_payment_icon)!!.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.payment_failure))
        }

        // This one button reads "Start Learning" on success and "Try Again" on failure, yet both
        // call onPositive. The callback can tell the two cases apart by reading the dialog's
        // public isSuccess. The sheet is already dismissed when the callback runs.
        findViewById<TextView>(R.id.tv_start_learning)!!.setOnClickListener {
            dismiss()
            callBack.onPositive(this)
        }

        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
            callBack.onNegative(this)
        }

    }

}
