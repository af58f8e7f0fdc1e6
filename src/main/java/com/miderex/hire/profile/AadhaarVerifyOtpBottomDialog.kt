/*
 * Shows a full-screen bottom sheet where the user enters an OTP for the given Aadhaar number, and
 * hands every user action to an AadhaarOtpCallback instead of acting on it. onCreate wires the
 * views: text changes re-run updateConfirmButton, confirm and close both call onSubmitAadhaar, and
 * the resend link calls onResendOtp. A 60-second CountDownTimer keeps resend disabled while it
 * counts and enables it when it finishes; onDetachedFromWindow cancels the timer. The sheet never
 * dismisses itself, so the callback, which receives the dialog, decides when to close it.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

import org.json.JSONException

class AadhaarVerifyOtpBottomDialog(val activity: Activity, val aadhaarNo:String, val callback:AadhaarOtpCallback): BottomSheetDialog(activity, R.style.SheetDialog) {
    /**
     * The timer is assigned in onCreate and cancelled in onDetachedFromWindow, so cancelling
     * relies on onCreate having run first.
     */
    lateinit var timer: CountDownTimer
    companion object {
        const val ZERO_CODE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_aadhaar_cerify_otp)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back presses and outside taps are both disabled, so the close icon's callback is the
        // only exit this class offers.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

         findViewById<TextView>(R.id.tv_aadhaar_no)!!.setText(aadhaarNo)

        findViewById<EditText>(R.id.et_aadhaar_otp)!!.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        findViewById<LinearLayout>(R.id.ll_confirm)!!.setOnClickListener{
            callback.onSubmitAadhaar(this, findViewById<EditText>(R.id.et_aadhaar_otp)!!.text.toString())
        }

        findViewById<TextView>(R.id.tv_resend_otp)!!.setOnClickListener{
            callback.onResendOtp(this)
        }
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            // Close reuses onSubmitAadhaar with the literal "close" in place of an OTP, so
            // implementations must check for that value before treating the text as a code.
            callback.onSubmitAadhaar(this, "close")
        }

        // The timer counts down 60 seconds in 1-second ticks and is started as soon as it is
        // built, while the sheet is being created.
        timer = object : CountDownTimer(60000, 1000) {

            override fun onTick(time_in_milliseconds: Long) {
                // This shows the whole seconds left after "0.": 45,000 ms gives "0.45", but 5,000
                // ms gives "0.5" because the seconds are not zero-padded.
                findViewById<TextView>(R.id.tv_timer)!!.setText("0.".plus(time_in_milliseconds / 1000))
                // Resend is disabled on every tick, and nothing in this class restarts the timer,
                // so after onFinish resend stays enabled for any later taps.
                isWantEnableResendOtp(false)
            }

            override fun onFinish() {
                isWantEnableResendOtp(true)
            }

        }.start()

       // This runs once during setup so that confirm starts disabled while the field is empty.
       updateConfirmButton()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further ticks from updating views after the sheet leaves the window.
        timer.cancel()
    }

    private fun isWantEnableResendOtp(enable: Boolean) {
        if (enable) {
            findViewById<TextView>(R.id.tv_resend_otp)!!.setClickable(true)
            findViewById<TextView>(R.id.tv_resend_otp)!!.setTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.new_main_blue))
            )
        } else {
            findViewById<TextView>(R.id.tv_resend_otp)!!.setClickable(false)
            findViewById<TextView>(R.id.tv_resend_otp)!!.setTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.text_color_dark))
            )
        }
    }

    // Confirm is only enabled once at least six characters have been entered
    fun updateConfirmButton(){
        // Spaces at either end are trimmed before counting, so " 12345 " counts as 5 and keeps
        // confirm disabled. An entry longer than six characters, such as seven digits, still
        // enables it.
        var et_aadhaar_otp = findViewById<EditText>(R.id.et_aadhaar_otp)!!.text.trim()
        if(et_aadhaar_otp.length >= 6){
            findViewById<LinearLayout>(R.id.ll_confirm)!!.setClickable(true)
            findViewById<LinearLayout>(R.id.ll_confirm)!!.setEnabled(true)
            findViewById<LinearLayout>(R.id.ll_confirm)!!.setBackground(ResourcesCompat.getDrawable(activity.resources, R.drawable.refer_friend_green, null))
        }
        else{
            findViewById<LinearLayout>(R.id.ll_confirm)!!.setClickable(false)
            findViewById<LinearLayout>(R.id.ll_confirm)!!.setEnabled(false)
            findViewById<LinearLayout>(R.id.ll_confirm)!!.setBackground(ResourcesCompat.getDrawable(activity.resources, R.drawable.rect_solid_grey_green_bg, null))
        }
    }


    /**
     * Both methods receive the dialog so the implementer can dismiss it or read its state.
     */
    interface AadhaarOtpCallback{
        @Throws(JSONException::class)
        fun onSubmitAadhaar(dialog: AadhaarVerifyOtpBottomDialog, otp:String);
        fun onResendOtp(dialog: AadhaarVerifyOtpBottomDialog);
    }
}
