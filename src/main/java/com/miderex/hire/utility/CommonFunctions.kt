/*
 * Builds and shows a one-off dialog from the popup_cooling_period layout. The description is
 * filled with HTML-formatted text, and the single button gets a label chosen by the caller and
 * dismisses the dialog.
 */
package com.miderex.hire.utility

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.miderex.hire.R

class CommonFunctions {
    companion object{
        fun showCoolingPeriodPopUp(context: Context, message: String, buttonText: String){
            val dialogView =
                LayoutInflater.from(context).inflate(R.layout.popup_cooling_period, null, false)
            val builder: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setView(dialogView)
            val alertDialog: androidx.appcompat.app.AlertDialog = builder.create()
            val window=alertDialog.window
            if (window!=null){
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            val tvCoolingDesc = dialogView.findViewById(R.id.tvCoolingDesc) as TextView
            val tvCoolingTryAgain = dialogView.findViewById(R.id.tvCoolingTryAgain) as TextView
            tvCoolingDesc.text= Html.fromHtml(message)
            // Blank or whitespace-only button text hides the button, so the dialog can then only
            // be closed by the usual back or outside-touch cancel.
            if (buttonText.trim().isEmpty()){
                tvCoolingTryAgain.visibility=View.GONE
            }else{
                tvCoolingTryAgain.visibility=View.VISIBLE
            }
            tvCoolingTryAgain.text = buttonText
            tvCoolingTryAgain.setOnClickListener {
                alertDialog.dismiss()
            }
        }
    }
}
