/*
 * Lists the languages a user can pick, marking those already chosen. selectedArr holds language
 * names, and a row is highlighted with a check mark when its langName is in that list. A tap
 * passes the row's name and id to the subclass through onLanguageSelect. This adapter never
 * changes selectedArr itself.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.DataStore

abstract class PopUpLanguageAdapter(
    val items: ArrayList<LanguageResponse.Language>,
    val context: Context,val dataStore: DataStore,var selectedArr:ArrayList<String>) : RecyclerView.Adapter<LangViewHolder>() {

    //adapter click listener
    abstract fun onLanguageSelect(langName: String,langId:String)

    override fun onBindViewHolder(holder: LangViewHolder, position: Int) {

        // The separator is hidden on every row.
        holder.tvLangString?.text = items[position].displayText
        holder.viewSeparator?.visibility=View.GONE
        // Matching is by langName, not langId, so selectedArr must hold names.
        if (selectedArr.contains(items[position].langName)){
            holder.tvLangString?.setTextColor(context.resources.getColor(R.color.col_308eed))
            // INVISIBLE is used rather than GONE, so the check mark keeps its space and the text
            // stays in place either way.
            holder.ivVerify?.visibility=View.VISIBLE
        }else{
            holder.tvLangString?.setTextColor(context.resources.getColor(R.color.col_212961))
            holder.ivVerify?.visibility=View.INVISIBLE
        }
        holder.ll_root.setOnClickListener{

           // toString() on a null Kotlin value yields the text "null", so the callback always gets
           // non-null strings.
           onLanguageSelect(items[position].langName.toString(),items[position].langId.toString())

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LangViewHolder {
        return LangViewHolder(LayoutInflater.from(context).inflate(R.layout.row_language , parent , false))
    }

    override fun getItemCount(): Int =  items.size
    /**
     * This returns how many names are currently selected, which is the size of selectedArr.
     */
    fun getSelectedArrayCount():Int{
        return selectedArr.size
    }
}
