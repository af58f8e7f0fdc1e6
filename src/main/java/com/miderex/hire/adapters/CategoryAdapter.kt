/*
 * Lists categories by name in rows inflated from row_category_board_new, and each bind writes only
 * catName into the holder's text view. The adapter keeps the list reference passed in, so the
 * count and contents follow that list once the adapter is notified.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.DataStore

class CategoryAdapter(val items: ArrayList<CategoryResponse.Category>, val context: Context,
                      val dataStore: DataStore) :RecyclerView.Adapter<BoardCatViewHolder>(){
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BoardCatViewHolder, position: Int) {
        holder.tvCategoryName.text = items[position].catName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardCatViewHolder {
        return BoardCatViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_category_board_new, parent, false)
        )
    }
}
