/*
 * Lists ListResponse items by name and narrows them with a case-insensitive substring search
 * through getFilter. listResponse stays the full source while filteredList holds what is shown;
 * binding, item count and click handling all read filteredList, so a tap reports the item visible
 * at that row. Selection is reported to the YearMonthSelectionCallback with the ListResponse
 * itself rather than an index.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.Constants

import java.util.Locale

class OnboardRoleSelectionAdapter(
    val activity: Activity,
    val type: Constants.SelectionType,
    val listResponse: ArrayList<ListResponse>,
    val callback: YearMonthSelectionCallback
) : RecyclerView.Adapter<OnboardRoleSelectionAdapter.RoleSelectionViewHolder>(), Filterable {

    /**
     * Starts as the same list object as listResponse, so every item is shown until the first
     * filter pass; publishResults later replaces it with a new list.
     */
    private var filteredList = listResponse
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleSelectionViewHolder {
        return RoleSelectionViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.row_onboard_city, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RoleSelectionViewHolder, position: Int) {
        holder.tv_name.text = filteredList[position].name

        // Role rows keep the layout's default gravity, while all other selection types center the
        // name; type is fixed for the adapter, so every row it binds takes the same branch.
        if (type != Constants.SelectionType.ROLE) {
            holder.tv_name.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredArrayList = ArrayList<ListResponse>()
                val charString = charSequence.toString()
                if (charString.isEmpty()) {
                    // No filtering needed, add all elements in the empty case
                    filteredArrayList.addAll(listResponse)
                } else {
                    for (item in listResponse) {
                        // Both sides are lowercased with Locale.ROOT so matching does not depend
                        // on the device's language; for example, the query "Dev" matches "Web
                        // Developer".
                        val itemText = item.name.lowercase(Locale.ROOT)
                        val query = charString.lowercase(Locale.ROOT)
                        if (itemText.contains(query)) {
                            filteredArrayList.add(item)
                        }
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredArrayList
                filterResults.count = filteredArrayList.size

                return filterResults
            }

            /**
             * Runs on the UI thread after performFiltering, which always stores an ArrayList in
             * values, as this cast relies on; notifyDataSetChanged redraws every row because the
             * whole list is replaced.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                filteredList = filterResults?.values as ArrayList<ListResponse>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = filteredList.size

    interface YearMonthSelectionCallback {
        fun onSelection(listResponse: ListResponse)
    }

    inner class RoleSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            val position = absoluteAdapterPosition
            // Skips taps that arrive while the row has no adapter position, such as during a
            // removal or a pending data change.
            if (position == RecyclerView.NO_POSITION) return
            callback.onSelection(filteredList[position])
        }
    }

}
