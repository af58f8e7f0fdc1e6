/*
 * Binds each additional-info group field to a row that shows its label and answer. The row shows
 * an add icon when the answer is blank and an edit icon when it is filled. Subclasses supply
 * editAdditional, and each bind attaches fresh click listeners that carry the adapter and the row
 * position. Rows are inflated from row_additional_info, and the item count follows the items list.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.Profile
import com.miderex.hire.utility.DataStore
import unnamed.AdapterItemClickListener
import unnamed.AdapterItemClickListener3

abstract class ProfileAdditionalAdapter(val items: ArrayList<Profile.AdditionalInfo.GroupFields>,
                                        val context: Context, val dataStore: DataStore) :
    RecyclerView.Adapter<AdditionalViewHolder>()
{

    abstract fun editAdditional(header: String, value: String , hint : String, formName : String, formField: String, formTable : String, item : Profile.AdditionalInfo.GroupFields)

    override fun onBindViewHolder(holder: AdditionalViewHolder, position: Int)
    {
        holder.tvLabel.text = items[position].formLabelName
        holder.tvAnswer.text = items[position].answer

        // Whitespace-only answers count as blank, so "  " shows the add icon. A null answer makes
        // this comparison false and takes the filled branch.
        if (items[position].answer?.trim()?.isEmpty() == true)
        {
            holder.tvAnswer.visibility = View.GONE
            holder.ivAddAdditional?.visibility = View.VISIBLE
            holder.ivEditAdditional?.visibility = View.GONE
        }
        else
        {
            holder.tvAnswer.visibility = View.VISIBLE
            holder.ivAddAdditional?.visibility = View.GONE
            holder.ivEditAdditional?.visibility = View.VISIBLE
        }

        holder.ivAddAdditional.setOnClickListener(AdapterItemClickListener3(this, position, 1))

        holder.ivEditAdditional.setOnClickListener(AdapterItemClickListener(this, position, 1))
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalViewHolder
        = AdditionalViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.row_additional_info, parent, false))
}
