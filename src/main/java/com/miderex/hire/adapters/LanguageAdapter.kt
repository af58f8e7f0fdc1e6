/*
 * Shows a list of languages and lets the user toggle up to three of them into selectedArr, a list
 * of langName values that the caller owns and that is changed in place. Binding shows the check
 * mark when a row's langName is in that list. A tap adds or removes that name, redraws the row and
 * reports the language through the abstract onLanguageUpdate.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.DataStore

abstract class LanguageAdapter(val items: ArrayList<LanguageResponse.Language>, val context: Context, val dataStore: DataStore, var selectedArr: ArrayList<String>) :
        RecyclerView.Adapter<ViewHolder>() {
    /**
     * Called after both an add and a remove, with the tapped row's name and id; the subclass has
     * to check selectedArr to tell which one happened.
     */
    abstract fun onLanguageUpdate(langNam: String, langId: String)

    val selectedArrayCount: Int
        get() {
            return selectedArr.size
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvLangString?.text = NativeUtils.checkNullData(items[position].displayText)

        holder.viewSeparator.visibility = View.GONE
        if (selectedArr.contains(items[position].langName)) {
            holder.ivVerify?.visibility = View.VISIBLE
        } else {
            holder.ivVerify?.visibility = View.INVISIBLE
        }

        holder.ll_root.setOnClickListener {

            // langName and langId must be non-null here, or the tap throws a NullPointerException.
            if (!selectedArr.contains(items[position].langName!!)) {
                // With three already selected, a fourth tap only shows a failure toast and leaves
                // the list unchanged.
                if (selectedArr.size < 3) {
                    selectedArr.add(items[position].langName!!)
                    notifyItemChanged(position)
                    onLanguageUpdate(items[position].langName!!, items[position].langId!!)
                } else {
                    NativeUtils.showFailureToast(context.getString(R.string.only_3_language), context)
                }
            } else {
                selectedArr.remove(items[position].langName!!)
                notifyItemChanged(position)
                onLanguageUpdate(items[position].langName!!, items[position].langId!!)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_language, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
