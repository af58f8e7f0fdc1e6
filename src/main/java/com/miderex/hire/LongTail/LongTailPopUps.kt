/*
 * Builds three non-cancelable AlertDialogs from inflated layouts: a yes/no city prompt, a no-jobs
 * notice and a two-column city picker backed by LongTailCityAdapter. Each button is wired either
 * to a lambda or to a listener object that is given the dialog and the caller's callback
 * interface. Once the views are wired, each method replaces one text with a translation from the
 * OnboardingV2 language array when a language name is stored. The layout's own text stays if the
 * entry or key is missing. The prompt and picker need an Activity context and swallow any
 * Exception, while the no-jobs notice lets errors from building or showing reach its caller.
 */
package com.miderex.hire.LongTail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.adapters.LongTailCityAdapter
import com.miderex.hire.models.CityModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import unnamed.LongTailCloseListener
import unnamed.LongTailFindJobsClickListener
import unnamed.LongTailYesClickListener

class LongTailPopUps {

    /**
     * Yes/No prompt: No calls onFailure and dismisses, and Yes is handled by
     * LongTailYesClickListener with the dialog and callbacks.
     */
    fun showLongTailCityPopUp(
        dataStore: DataStore,
        context: Context,
        longTailMethods: LongTailMethods
    ) {
        try {
            val myInflater = LayoutInflater.from(context)
            val view: View = myInflater.inflate(R.layout.popup_longtail_citytravel, null, false)
            // defining all views
            val tvLongTailNoJobDesc: TextView = view.findViewById(R.id.tvLongTailNoJobDesc)

            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            // Non-cancelable, so Back and outside taps leave the dialog open, and it closes only
            // through the button handlers.
            builder.setCancelable(false) // if you want user to wait for some process to finish,
            builder.setView(view)
            val dialog = builder.create()//creating dialog using builder
            // ColorDrawable(0) gives a transparent window background, the same as
            // Color.TRANSPARENT in the no-jobs popup.
            if (dialog.window != null) dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            // The cast throws for a non-Activity context, and the empty outer catch then hides the
            // error, so no popup appears. A finishing Activity still gets the dialog built and
            // wired but never shown.
            if (!(context as Activity).isFinishing) {
                dialog.show()
            }
            val userName: TextView = view.findViewById(R.id.tvNameHeader)
            // The greeting is built by plain concatenation, and the language block below does not
            // touch it.
            userName.text = "Hey " + dataStore.getData(Constants.USER_NAME)

            view.findViewById<TextView>(R.id.tvLongTailButtonYes)
                .setOnClickListener(
                    LongTailYesClickListener(
                        context,
                        dialog,
                        longTailMethods
                    )
                )

            view.findViewById<TextView>(R.id.tvLongTailButtonNo).setOnClickListener {
                // onFailure runs before dismiss, so the callback runs while the dialog is still
                // open.
                longTailMethods.onFailure()
                dialog.dismiss()
            }

            //Set Language
            try {
                // A fresh DataStore built from context shadows the parameter inside this block.
                val dataStore = DataStore(context)
                if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                    val jsonArray: JSONArray =
                        CommonActivity.getLanguageJson("OnboardingV2", dataStore)
                    // optJSONObject(14) returns null when the array is too short or that entry is
                    // not an object. Calling has on the null then throws, the inner catch logs it,
                    // and the layout text stays.
                    if (jsonArray.optJSONObject(14).has("long_tail_ready")) {
                        tvLongTailNoJobDesc.text =
                            jsonArray.optJSONObject(14).optString("long_tail_ready")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Its only button goes to LongTailCloseListener with the dialog and callbacks. This method has
     * none of the other popups' Activity cast, finishing check or outer try, so failures from
     * inflate or show propagate to the caller.
     */
    fun showLongTailNoJobsPopUp(context: Context, longTailMethods: LongTailMethods) {
        val myInflater = LayoutInflater.from(context)
        val view: View = myInflater.inflate(R.layout.popup_longtail_nojobs, null, false)
        // defining all views
        val tvLongTailNoJobDesc: TextView = view.findViewById(R.id.tvLongTailNoJobDesc)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setCancelable(false) // if you want user to wait for some process to finish,
        builder.setView(view)
        val dialog = builder.create()//creating dialog using builder
        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dialog.show()

        view.findViewById<TextView>(R.id.tvLongTailButtonClose)
            .setOnClickListener(LongTailCloseListener(context, dialog, longTailMethods))

        try {
            val dataStore = DataStore(context)
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val jsonArray: JSONArray =
                    CommonActivity.getLanguageJson("OnboardingV2", dataStore)
                // Same lookup as the city prompt, but reading entry 16 and the key
                // long_tail_no_jobs.
                if (jsonArray.optJSONObject(16).has("long_tail_no_jobs")) {
                    tvLongTailNoJobDesc.text =
                        jsonArray.optJSONObject(16).optString("long_tail_no_jobs")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * isFindJobs only chooses the button label: "1" gives "Find Jobs" and any other value gives
     * "Done".
     */
    fun showLongTailSelectCityPopUp(
        context: Context,
        cities: ArrayList<CityModal.City>,
        longTailMethods: LongTailCityMethods, isFindJobs: String
    ) {
        try {
            val myInflater = LayoutInflater.from(context)
            val view: View = myInflater.inflate(R.layout.popup_longtail_select_cities, null, false)
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setCancelable(false) // if you want user to wait for some process to finish,
            builder.setView(view)
            val dialog = builder.create()//creating dialog using builder
            if (dialog.window != null) dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            if (!(context as Activity).isFinishing) {
                dialog.show()
            }

            val rvLongTailCity: RecyclerView = view.findViewById(R.id.rvLongTailCity)
            val tvHeader: TextView = view.findViewById(R.id.tvHeader)
            // Two columns, so five cities fill three rows and the last row is half empty.
            rvLongTailCity.layoutManager = GridLayoutManager(context, 2)
            // the click listener reads the adapter through this shared reference
            val longTailCityAdapter = Ref.ObjectRef<LongTailCityAdapter>()
            longTailCityAdapter.element = LongTailCityAdapter(cities, context)
            rvLongTailCity.adapter = longTailCityAdapter.element
            // The cancel icon only dismisses and never calls longTailMethods, so closing this way
            // reports no selection.
            view.findViewById<ImageView>(R.id.ivCancelDialog)
                .setOnClickListener { dialog.dismiss() }
            val tvFindText: TextView = view.findViewById(R.id.tvFindText)
            if (isFindJobs == "1")
                tvFindText.text = "Find Jobs"
            else tvFindText.text = "Done"

            // The listener gets the Ref holder rather than the adapter itself, so it reads
            // whatever element holds when the click happens.
            view.findViewById<LinearLayout>(R.id.llFindJobsLongTail)
                .setOnClickListener(
                    LongTailFindJobsClickListener(
                        context,
                        dialog,
                        longTailMethods,
                        longTailCityAdapter
                    )
                )

            //Set Language
            try {
                val dataStore = DataStore(context)
                if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                    val jsonArray: JSONArray =
                        CommonActivity.getLanguageJson("OnboardingV2", dataStore)
                    // The header translation comes from entry 15 under long_tail_select_city, with
                    // the same null and missing-key handling as the other popups.
                    if (jsonArray.optJSONObject(15).has("long_tail_select_city")) {
                        tvHeader.text =
                            jsonArray.optJSONObject(15).optString("long_tail_select_city")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

}
