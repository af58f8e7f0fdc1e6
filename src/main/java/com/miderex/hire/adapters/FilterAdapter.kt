/*
 * Shows a list of spoken-English options as radio rows and checks those whose id is in
 * selectedKeys. A tap is passed to the subclass through sendId; the adapter does not change
 * selectedKeys itself, so the check marks change only after a subclass edits them and rebinds.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.FilterResponse

abstract class FilterAdapter(val items: ArrayList<FilterResponse.SpokenEnglish>, val context: Context, val selectedKey: String) : RecyclerView.Adapter<FilterViewHolder>() {

    /**
     * Starts with the constructor's selectedKey, so that option is checked on first bind.
     */
    var selectedKeys = ArrayList<String>()

    init {
        selectedKeys.add(selectedKey)
    }

    /**
     * Empties the selection and redraws every row, leaving no option checked.
     */
    fun deSelectViews() {
        selectedKeys.clear()
        notifyDataSetChanged()
    }

    abstract fun sendId(cityId: String?, cityName: String?)

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // The label is the option's name with one leading space.
        holder.tvValue?.text = StringBuilder(" ").append(NativeUtils.checkNullData(items[position].spokenEnglish)).toString()
        holder.tvValue?.isChecked = (selectedKeys.contains(items[position].spokenEnglishId))

        // position is captured at bind time.
        holder.tvValue.setOnClickListener {
            sendId(items[position].spokenEnglishId, NativeUtils.checkNullData(items[position].spokenEnglish))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.row_dynamic_value, parent, false))
    }


}
