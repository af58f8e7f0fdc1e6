/*
 * Shows a searchable list of job categories in one RecyclerView, where every row is inflated from
 * the same layout and binding reveals one of three sections by the item's categoryType: a TOP
 * card, an OTHER card or a plain title line. Rows read from filteredList, which starts as the same
 * list object as jobCategoryList and is replaced by the Filter with a new list of name matches, so
 * item count and binding follow the last search. Clicks hand the bound category to the listener
 * set through setRecycleItemClickListener. The adapter never changes selection itself; it only
 * draws each item's isSelected value.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.views.CircleImageView

import java.util.Locale

public class JobCategoryListAdapter(
    val context: Activity,
    val jobCategoryList: java.util.ArrayList<CategoryResponse.Category>
) :
    RecyclerView.Adapter<JobCategoryListAdapter.JobCategoryViewHolder>(), Filterable {

    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks; while it is null, clicks do nothing.
     */
    var clickListener: JobCategoryListAdapter.oRecycleItemClickListener? = null
    /**
     * Backs getItemCount and onBindViewHolder. Until the first filter result it is the very same
     * list object as jobCategoryList, so changes to that list show here too; after filtering it is
     * a separate list, and later changes to jobCategoryList are not seen until the next filter
     * pass.
     */
    var filteredList = jobCategoryList

    /**
     * Label shown on premium TOP rows; starts from the string resource and may be replaced when a
     * view holder is created inside OnBoardingActivity.
     */
    private var recommendedText: String =
        context.getString(R.string.act_recommended);
    /**
     * Heading text for TITLE rows, with the same default-then-override handling as
     * recommendedText.
     */
    private var otherCategoryTitle:String = "Other Categories"


    inner class JobCategoryViewHolder : RecyclerView.ViewHolder {

        val tv_category_name: TextView
        val tv_recommended: TextView
        val iv_cat_checkbox: ImageView

        val rl_category: RelativeLayout
        val rl_language: RelativeLayout

        val iv_cat_image: CircleImageView


        //for Others category
        val rl_other_category: RelativeLayout

        val iv_other_cat_image: CircleImageView
        val tv_other_category_name: TextView
        val iv_other_cat_checkbox: ImageView
        val tv_other_category_title: TextView


        /**
         * Looks up every section's views once, so binding can switch between the TOP, OTHER and
         * TITLE layouts without further lookups.
         */
        constructor(view: View) : super(view) {
            rl_language = this.itemView.findViewById(R.id.rl_language)
            rl_category = this.itemView.findViewById(R.id.rl_category)
            iv_cat_image = this.itemView.findViewById(R.id.iv_cat_image)
            tv_category_name = this.itemView.findViewById(R.id.tv_category_name)
            tv_recommended = this.itemView.findViewById(R.id.tv_recommended)
            iv_cat_checkbox = this.itemView.findViewById(R.id.iv_cat_checkbox)

            //other category
            rl_other_category = this.itemView.findViewById(R.id.rl_other_category)
            iv_other_cat_image = this.itemView.findViewById(R.id.iv_other_cat_image)
            tv_other_category_name = this.itemView.findViewById(R.id.tv_other_category_name)
            iv_other_cat_checkbox = this.itemView.findViewById(R.id.iv_other_cat_checkbox)
            tv_other_category_title= this.itemView.findViewById(R.id.tv_other_category_title)

            // let`s set the lang of item here

            if(context is OnBoardingActivity) {
                // Each holder creation writes the adapter-wide label fields again; holders are
                // created before their first bind, so the labels are set before any row shows
                // them. The second argument is the fallback text passed along to getLanguageText.
                recommendedText = context.getLanguageText(
                    "recommend",
                    context.getString(R.string.act_recommended)
                )

                otherCategoryTitle = context.getLanguageText(
                        "other_category",
                        "Other Categories"
                )

            }
        }
    }


    override fun onBindViewHolder(holder: JobCategoryViewHolder, position: Int) {
        // Uses the filtered list, so position counts only rows that passed the last search.
        val jobCategory = filteredList[position]


        // Every branch sets the visibility of all four sections because holders are reused: a row
        // last bound as TITLE would otherwise keep its heading visible when rebound as TOP.
        when(jobCategory.categoryType){
            "TOP" ->{

                holder.rl_category.visibility=View.VISIBLE
                holder.rl_other_category.visibility=View.GONE
                holder.rl_language.visibility=View.GONE
                holder.tv_other_category_title.visibility=View.GONE

                holder.tv_category_name.text = jobCategory.catName
                // Glide loads the icon into this holder's image view; for a reused holder, the new
                // request takes the place of the one started for the previous row.
                Glide.with(context).load(jobCategory.icon).into(holder.iv_cat_image)

                //set background color
                if (jobCategory.isSelected ==1) {
                    // Selected style, used only when isSelected is exactly 1. The else branch
                    // resets every property set here, so a reused row never keeps the other state.
                    holder.rl_category.background = ContextCompat.getDrawable(context, R.drawable.rect_solid_blue_radious_8)
                    holder.iv_cat_checkbox.setImageResource(R.drawable.ic_checkbox_selected_dark)
                    holder.tv_category_name.setTextColor(ContextCompat.getColor(context, R.color.col_2E3468))
                    holder.tv_recommended.setTextColor(ContextCompat.getColor(context, R.color.col_2E3468))
                } else {
                    holder.rl_category.background = ContextCompat.getDrawable(context, R.drawable.rect_solid_white_stroke_grey)
                    holder.iv_cat_checkbox.setImageResource(R.drawable.ic_checkbox_unselect)
                    holder.tv_category_name.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
                    holder.tv_recommended.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
                }
                // Only an isPremium value of exactly "Y" shows the recommended label; any other
                // value, including lower-case "y", hides it.
                holder.tv_recommended.visibility= if(jobCategory.isPremium == "Y") View.VISIBLE else View.GONE
                holder.tv_recommended.text = recommendedText


                //adapter click
                holder.rl_category.setOnClickListener { v->
                    if (clickListener != null) clickListener!!.onItemClick(jobCategory)
                }

            }
            "OTHER" ->{
                // OTHER rows use their own card and mirror the TOP styling, but have no
                // recommended label.
                holder.rl_category.visibility=View.GONE
                holder.rl_other_category.visibility=View.VISIBLE
                holder.rl_language.visibility=View.GONE
                holder.tv_other_category_title.visibility=View.GONE

                holder.tv_other_category_name.text = jobCategory.catName
                Glide.with(context).load(jobCategory.icon).into(holder.iv_other_cat_image)

                //set background color
                if (jobCategory.isSelected ==1) {
                    holder.rl_other_category.background = ContextCompat.getDrawable(context, R.drawable.rect_solid_blue_radious_8)
                    holder.iv_other_cat_checkbox.setImageResource(R.drawable.ic_checkbox_selected_dark)
                    holder.tv_other_category_name.setTextColor(ContextCompat.getColor(context, R.color.col_2E3468))
                } else {
                    holder.rl_other_category.background = ContextCompat.getDrawable(context, R.drawable.rect_solid_white_stroke_grey)
                    holder.iv_other_cat_checkbox.setImageResource(R.drawable.ic_checkbox_unselect)
                    holder.tv_other_category_name.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
                }

                //adapter click
                holder.rl_other_category.setOnClickListener { v->
                    if (clickListener != null) clickListener!!.onItemClick(jobCategory)
                }



            }
            "TITLE" ->{
                // TITLE rows show only the heading text and register no click handler.
                holder.rl_category.visibility=View.GONE
                holder.rl_other_category.visibility=View.GONE
                holder.rl_language.visibility=View.GONE
                holder.tv_other_category_title.visibility=View.VISIBLE

                holder.tv_other_category_title.text =otherCategoryTitle
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobCategoryViewHolder {
        // All rows inflate the same layout regardless of viewType, which is why each holder
        // carries the views for every section.
        val view = LayoutInflater.from(context).inflate(R.layout.row_onboard_language, parent, false)

        return JobCategoryViewHolder(view)
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            /**
             * Runs on Filter's worker thread and only reads jobCategoryList, building a fresh list
             * so the list currently shown is not changed while the UI may be drawing it.
             */
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                val list = java.util.ArrayList<CategoryResponse.Category>()
                val charString = charSequence.toString()

                // An empty or cleared query restores every category.
                if (charString.length == 0) {
                    list.addAll(jobCategoryList)
                } else {

                    val filteredList1 = java.util.ArrayList<CategoryResponse.Category>()

                    for (category in jobCategoryList) {

                        // Case-insensitive substring match on the name using Locale.ROOT, so
                        // results don't depend on the device language. For example, the query
                        // "dev" keeps "Web Developer" but drops "Design". Matches keep their order
                        // from jobCategoryList.
                        if ((category.catName.toLowerCase(Locale.ROOT)).contains(
                                charString.toLowerCase(
                                    Locale.ROOT
                                )
                            )
                        ) {
                            filteredList1.add(category)
                        }
                    }

                    list.addAll(filteredList1)
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = list
                filterResults.count = list.size

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
                // Runs on the main thread after performFiltering. It swaps in the new list and
                // redraws every row, since rows can both appear and vanish.
                filteredList = filterResults?.values as java.util.ArrayList<CategoryResponse.Category>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    /**
     * Works the same as assigning clickListener directly; only one listener is kept, and a later
     * call replaces it.
     */
    fun setRecycleItemClickListener(callback: JobCategoryListAdapter.oRecycleItemClickListener) {
        this.clickListener = callback
    }

    /**
     * Receives the category object itself, so callers don't need to map a position back through
     * the filtered list.
     */
    public interface oRecycleItemClickListener {
        fun onItemClick(selectedItem: CategoryResponse.Category)
    }


}
