/*
 * Shows job categories in a RecyclerView, cutting the list to ITEMS_COUNT rows plus a toggle row
 * when the source list is longer. getItemCount rebuilds categoryList from tempList on every call,
 * and onBindViewHolder reads that rebuilt list by position. Tapping the toggle flips isExpanded
 * and refreshes the whole list. Taps on a row's itemView pass the adapter position to callback,
 * which must be set through setRecycleClickListener before any tap.
 */
package com.miderex.hire.dashboard

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse

class FindJobsByCategoryAdapter(
    var activity: Activity,
    var tempList: ArrayList<JobResponse.CategoryList>
) :
    RecyclerView.Adapter<FindJobsByCategoryAdapter.FindJobsByCategoryViewHolder>() {
    /**
     * Stays uninitialized until setRecycleClickListener runs, so an earlier tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: onRecycleItemClickListerner
    var isExpanded: Boolean = true
    var categoryList = ArrayList<JobResponse.CategoryList>()
     var ITEMS_COUNT = 6

    override fun getItemCount(): Int {
        // Clearing is required because the framework calls this method many times, and without it
        // entries would pile up.
        categoryList.clear()
        // With 10 categories and ITEMS_COUNT 6, the count is 7 when collapsed (6 plus toggle) and
        // 11 when expanded. With exactly 6 categories it is 6 and no toggle is added.
        if (tempList.size > ITEMS_COUNT) {
            // isExpanded true is the shortened view. 0 until ITEMS_COUNT excludes the end, so with 6 it
            // copies indices 0 to 5, which is six entries. The size > 6 check guarantees index 5
            // exists.
            if (isExpanded) {
                for (i in 0 until ITEMS_COUNT) {
                    categoryList.add(tempList[i])
                }
            } else {
                categoryList.addAll(tempList)
            }

            // Trailing entry that renders the "see more / see less" toggle
            var list=  JobResponse().CategoryList()
            list.type ="SEE_MORE"
            categoryList.add(list)
        } else {
         categoryList .addAll(tempList)
        }
        return   categoryList.size
    }

    override fun onBindViewHolder(holder: FindJobsByCategoryViewHolder, position: Int) {
        // Holders are recycled between category rows and the toggle row, so both branches must set
        // every visibility again.
        if(categoryList[position].type =="SEE_MORE"){
            holder.rl_content.visibility=View.GONE
            holder.vw_divider.visibility=View.GONE
            holder.tv_see_more.visibility=View.VISIBLE

            // The label describes the action a tap will take, so the collapsed state offers
            // "More".
            holder.tv_see_more.text=if(isExpanded) "See More Categories" else "See Less Categories"
        }else{
            holder.rl_content.visibility=View.VISIBLE
            holder.vw_divider.visibility=View.VISIBLE
            holder.tv_see_more.visibility=View.GONE
            Glide.with(activity).load(categoryList.get(position).categoryIcon).into((holder.iv_cat_icon))
            holder.tv_title.text=categoryList.get(position).categoryName

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            FindJobsByCategoryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_category_job_list, parent, false)
        return FindJobsByCategoryViewHolder(view)
    }

    inner class FindJobsByCategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var iv_cat_icon: ImageView = itemView.findViewById(R.id.iv_cat_icon)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var rl_content: RelativeLayout = itemView.findViewById(R.id.rl_content)
        var vw_divider: View = itemView.findViewById(R.id.vw_divider)
        var tv_see_more: TextView = itemView.findViewById(R.id.tv_see_more)
        override fun onClick(v: View?) {
          callback.onClick(absoluteAdapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
            tv_see_more.setOnClickListener {
                isExpanded=!isExpanded
                // This makes getItemCount rebuild categoryList for the new isExpanded value.
                notifyDataSetChanged()
            }

        }
    }

    interface onRecycleItemClickListerner {

        fun onClick(position: Int)
    }


    fun setRecycleClickListener(callback: onRecycleItemClickListerner) {
        this.callback = callback
    }
}
