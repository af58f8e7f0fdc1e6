/*
 * Runs a bottom sheet that asks the user for a star rating. The rating bar's listener receives
 * this dialog. The negative path sends the selected reasons through DismissingFeedbackCall. The
 * store path sends a fixed "Good" entry through ReviewingFeedbackCall, which also starts an in-app
 * review. Both feedback calls read callBack and dismiss this dialog when they finish.
 */
package com.miderex.hire.jobs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.adapters.ReasonsAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.NativeDialogClickListener
import com.willy.ratingbar.ScaleRatingBar
import unnamed.RatingFeedbackListener

/**
 * callBack is public because the feedback calls report through it. activity is public because the
 * review flow and the store fallback use it.
 */
class RatingDialog(val activity: Activity, val callBack: NativeDialogClickListener) : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * This is set in onCreate. The submit handler reads selectedReasonIds and getReasons from it.
     */
    lateinit var reasonAdapter: ReasonsAdapter

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android accepts window features only before content is set, so this call must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ratingsheet)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        CommonActivity.logAnalyticsEvent("RatingDialog_Open", "button", "Clicks", activity)

        // Back presses and taps outside the sheet do not close it. Only the cancel icon or a
        // finished feedback call dismisses it.
        setCancelable(false)

        // The bar is reset to zero stars each time the sheet is created.
        findViewById<ScaleRatingBar>(R.id.ratingBar)!!.rating = 0.toFloat()

        findViewById<TextView>(R.id.tvPositiveHeader)!!.text = CommonActivity.getEmojiByUnicode(0x1F607) + " Glad you are happy!" //Unicode for 'smiling face with halo' emoji

        findViewById<TextView>(R.id.tvNegativeHeader)!!.text = CommonActivity.getEmojiByUnicode(0x1F607) + " We’re sorry to hear this!" //Unicode for 'smiling face with halo' emoji

        findViewById<ScaleRatingBar>(R.id.ratingBar)!!.setOnRatingChangeListener(RatingFeedbackListener(this))

        findViewById<ImageView>(R.id.ivCancelDilog)!!.setOnClickListener { dismiss() }

        findViewById<RecyclerView>(R.id.rvReasonsList)!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The adapter gets the "other reason" text field, which it can read when building
        // getReasons.
        reasonAdapter = ReasonsAdapter(HepSessionConstants.reasonsArr, activity, findViewById<EditText>(R.id.etReasonOther)!!)
        findViewById<RecyclerView>(R.id.rvReasonsList)!!.adapter = reasonAdapter

        findViewById<TextView>(R.id.tvNegFeedSubmit)!!.setOnClickListener {
            // Nothing is sent until a reason is selected.
            if (reasonAdapter.selectedReasonIds.isEmpty())
                return@setOnClickListener

            val data = ArrayList<String>()
            data.add(reasonAdapter.getReasons())
            // The list is sent as its toString form, so one reason "Slow" goes out as "[Slow]",
            // with an empty feedback value.
            DismissingFeedbackCall(this, activity).saveUserFeedback("", data.toString(), "")
        }

        // This sends the fixed entry "[Clicked Rating in App]" with the value "Good". On success,
        // ReviewingFeedbackCall moves on to the store review.
        findViewById<TextView>(R.id.tvRateOnStore)!!.setOnClickListener {
            val data = ArrayList<String>()
            data.add("Clicked Rating in App")
            ReviewingFeedbackCall(this, activity).saveUserFeedback("Good", data.toString(), "")
        }
    }

    /**
     * This shows a short toast with the custom layout. If the sheet has no toast_layout_root view,
     * the cast gives null and the layout is inflated without a parent.
     */
    fun showToastMsg(msg: String) {
        val layoutInflater: LayoutInflater = layoutInflater
        val group = findViewById<View>(R.id.toast_layout_root) as? ViewGroup
        val view = layoutInflater.inflate(R.layout.custom_toast, group)
        val textView = view.findViewById<View>(R.id.customText) as TextView
        textView.text = msg
        val toast = Toast(activity)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }
}
