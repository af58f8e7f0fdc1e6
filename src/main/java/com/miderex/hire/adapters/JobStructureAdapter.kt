/*
 * Renders a flat list of structure rows as a sectioned jobs feed. Each row is drawn as a title, a
 * data section, a no-matching-jobs notice, or hidden entirely. A data row holds a nested
 * RecyclerView, and its layout manager and adapter are chosen per row: either a category list
 * built from categoryList or a JobListJobAdapter over the row's jobList. Every click and every
 * data request goes to the single callback, so setRecycleClickListener must run before any click
 * and before binding a data row that still needs its jobs. setCategoryArray and setFilterContent
 * only change fields read at bind time, so rows already on screen keep their old look until
 * rebound.
 */
package com.miderex.hire.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.dashboard.FindJobsByCategoryAdapter
import com.miderex.hire.models.JobListStructure
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

import java.util.ArrayList

/**
 * The adapter reads the caller's list directly, and getItemCount reports its size, so the caller
 * changes rows by editing this list and notifying the adapter.
 */
class JobStructureAdapter(val activity: Activity, val jobStructureList: ArrayList<JobListStructure>) :
    RecyclerView.Adapter<JobStructureAdapter.jobStructureViewHolder>() {
    /**
     * Lateinit, so any access before setRecycleClickListener throws; a data row bound with no API
     * response yet reads it at once.
     */
    lateinit var callback: onRecycleItemClickListerner
    /**
     * Shared by every category_list row; when it is empty those rows hide both their list and
     * their heading.
     */
    var categoryList: ArrayList<JobResponse.CategoryList> = ArrayList()
    /**
     * Chooses which of the two panels a NO_MATCHING_JOBS row shows: the filter panel when true,
     * the category panel when false.
     */
    var isFromFilter : Boolean = false
    /**
     * Every row type uses the same layout, so onBindViewHolder decides which sections show by
     * toggling their visibility.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): jobStructureViewHolder {
        return jobStructureViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_job_list_structure, parent, false))
    }

    /**
     * Holders are reused across row types, so each branch resets visibility on the sections it
     * owns instead of relying on the previous row's state. The click lambdas capture the position
     * as it was at this bind, which the SuppressLint on the parameter allows.
     */
    override fun onBindViewHolder(holder: jobStructureViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val structureModel = jobStructureList[position]
        // Row types are matched by string. Any type other than NO_MATCHING_JOBS, TITLE or DATA
        // falls to the final branch, which collapses the row.
        if(structureModel.structureType =="NO_MATCHING_JOBS"){
            holder.rl_main_heading.visibility = View.GONE
            holder.rl_category_heading.visibility = View.GONE
            holder.rv_configuration_list.visibility = View.GONE
            holder.iv_main_title_loader.visibility = View.GONE
            holder.vw_white_divider.visibility = View.GONE
            holder.rl_no_jobs.visibility = View.VISIBLE
            if(isFromFilter){
                holder.rl_category_content.visibility = View.GONE
                holder.rl_filter_content.visibility = View.VISIBLE
            }
            else{
                holder.rl_category_content.visibility = View.VISIBLE
                holder.rl_filter_content.visibility = View.GONE
            }
            holder.tv_add_category.setOnClickListener {
                callback.onCategoryClick()
            }
            holder.tv_clear_filter.setOnClickListener {
                callback.onClearFilter()
            }
        }
        else{
            if(structureModel.structureType == "TITLE"){
                holder.rl_no_jobs.visibility = View.GONE
                holder.vw_white_divider.visibility = View.GONE
                // A dummy title shows only the loader image, acting as a placeholder until real
                // heading data is bound.
                if(structureModel.dummyFlag == 1) {
                    holder.rl_main_heading.visibility = View.GONE
                    holder.rl_category_heading.visibility = View.GONE
                    holder.rv_configuration_list.visibility = View.GONE
                    holder.iv_main_title_loader.visibility = View.VISIBLE
                }
                else{
                    holder.rl_category_heading.visibility = View.GONE
                    holder.rv_configuration_list.visibility = View.GONE
                    holder.iv_main_title_loader.visibility = View.GONE
                    // An empty heading hides the whole main heading block, icon and view-all
                    // included.
                    if(structureModel.heading != "") {
                        holder.rl_main_heading.visibility = View.VISIBLE
                        holder.tv_heading.text = structureModel.heading
                        holder.iv_icon.visibility = View.VISIBLE
                        Glide.with(activity).load(structureModel.icon).into(holder.iv_icon)
                        // INVISIBLE rather than GONE keeps the view-all slot's space, so the
                        // heading layout does not shift between rows.
                        holder.ll_type_view_all.visibility =
                            if (structureModel.viewAll==1) View.VISIBLE else View.INVISIBLE
                        holder.ll_type_view_all.setOnClickListener {
                            callback.onClick(position)
                        }
                    }
                    else {

                        holder.rl_main_heading.visibility = View.GONE
                    }
                }
            }
            else if(structureModel.structureType == "DATA"){
                holder.rl_main_heading.visibility = View.GONE
                holder.rl_no_jobs.visibility = View.GONE
                holder.iv_main_title_loader.visibility = View.GONE
                holder.tv_category_title.text = structureModel.heading
                holder.ll_category_view_all.visibility = if (structureModel.viewAll == 1) View.VISIBLE else View.INVISIBLE
                // A grid is used only when more than one row is asked for and there are more jobs
                // than rows. For example, noOfRows 2 with 5 jobs gives a horizontal grid of 2 rows
                // and 3 columns. With noOfRows 2 and 2 jobs the code falls through to a list
                // instead.
                if(structureModel.noOfRows > 1 && structureModel.jobList.size > structureModel.noOfRows){
                    val jobListingGridLayoutManager = GridLayoutManager(
                        this.activity,
                        structureModel.noOfRows,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    holder.rv_configuration_list.layoutManager = jobListingGridLayoutManager
                }
                else if(structureModel.type == "category_list"){
                    // The category list scrolls vertically with nested scrolling off, so the outer
                    // feed does the scrolling.
                    val jobListingGridLayoutManager = LinearLayoutManager(
                        this.activity
                    )
                    holder.rv_configuration_list.layoutManager = jobListingGridLayoutManager
                    ViewCompat.setNestedScrollingEnabled(holder.rv_configuration_list, false)
                }
                else{
                    // The default is a single horizontal strip of job cards.
                    val jobListingGridLayoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
                    holder.rv_configuration_list.layoutManager = jobListingGridLayoutManager
                }
                // Data is requested only for a real row that has no response yet. The adapter
                // never sets apiResponseFlag itself, so each rebind before the caller updates the
                // row issues the request again.
                if(structureModel.apiResponseFlag == 0 && structureModel.dummyFlag == 0){
                    callback.getJobListByCategory(position,structureModel.categoryId,structureModel.type,structureModel.noOfRows,structureModel.endPoint,structureModel.titlePosition)
                }
                if(structureModel.type == "category_list"){
                    holder.vw_white_divider.visibility = View.GONE
                    holder.iv_cat_icon.visibility = View.GONE
                    // With no categories loaded, the category row collapses. The adapter is still
                    // attached below, so a later setCategoryArray plus a rebind fills it.
                    if(categoryList.size <= 0){
                        holder.rv_configuration_list.visibility = View.GONE
                        holder.rl_category_heading.visibility = View.GONE
                    }
                    else{
                        holder.rv_configuration_list.visibility = View.VISIBLE
                        holder.rl_category_heading.visibility = if(structureModel.heading != "") View.VISIBLE else View.GONE
                    }
                    // A fresh adapter is built on every bind. Its click reports the category index
                    // (catPos) together with this row's index (position).
                    val categoryListAdapter = FindJobsByCategoryAdapter(activity,categoryList)
                    holder.rv_configuration_list.adapter = categoryListAdapter
                    categoryListAdapter.setRecycleClickListener(object :FindJobsByCategoryAdapter.onRecycleItemClickListerner{
                        override fun onClick(catPos: Int) {
                            callback.onFindByCategoryClick(catPos,position)
                        }

                    })
                }
                else{
                    if(structureModel.jobList.size > 0){
                        holder.rv_configuration_list.visibility = View.VISIBLE
                        holder.rl_category_heading.visibility = if(structureModel.heading != "") View.VISIBLE else View.GONE
                        // The icon is hidden for an empty URL, but Glide is still asked to load
                        // it.
                        holder.iv_cat_icon.visibility = if(structureModel.categoryListImgUrl != "") View.VISIBLE else View.GONE
                        Glide.with(activity).load(structureModel.categoryListImgUrl).into(
                            holder.iv_cat_icon
                        )
                        // The divider shows only when the next row is also DATA. For example, with
                        // rows [TITLE, DATA, DATA, TITLE], row 1 shows it and row 2 hides it.
                        try {
                            if (position == jobStructureList.size) {
                                holder.vw_white_divider.visibility = View.GONE
                            } else {
                                // For the last row, pos equals the list size, so the bounds check
                                // below hides the divider.
                                val pos = position + 1
                                if (pos < jobStructureList.size) {
                                    val structuretype=jobStructureList.get(pos).structureType
                                    if (structuretype == "DATA") {
                                        holder.vw_white_divider.visibility = View.VISIBLE

                                    } else {
                                        holder.vw_white_divider.visibility = View.GONE

                                    }
                                } else {
                                    holder.vw_white_divider.visibility = View.GONE

                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    else{
                        // A data row with no jobs collapses entirely, while keeping the empty
                        // adapter set below.
                        holder.rv_configuration_list.visibility = View.GONE
                        holder.rl_category_heading.visibility = View.GONE
                        holder.iv_cat_icon.visibility = View.GONE
                        holder.vw_white_divider.visibility = View.GONE
                    }
                    // An anonymous subclass forwards each inner-list event to callback. Where the
                    // outer method takes one, it appends this row's position.
                    val configurationJobListAdapter = object : JobListJobAdapter(structureModel.jobList, activity) {
                        override fun onApplyClick(
                            jobId: String,
                            distance: String,
                            jobTitle: String,
                            btnType: String,
                            jobPostition: Int
                        ) {
                            // jobPostition is the card's index in the inner list, and position is
                            // this structure row's index.
                            this@JobStructureAdapter.callback.onApplyClick(jobId,distance,jobTitle,btnType,jobPostition,position)
                        }

                        override fun onJobBannerClick(redirect: String) {
                            this@JobStructureAdapter.callback.onJobBannerClick(redirect)
                        }

                        // An inner view-all reports the same event as tapping this row's own
                        // view-all link.
                        override fun viewAllClick() {
                            this@JobStructureAdapter.callback.onClick(position)
                        }

                        override fun onShareJob(jobLink: String, designation: String) {
                            this@JobStructureAdapter.callback.onShareJob(jobLink, designation)
                        }

                        override fun onGetOfferClick(job: JobResponse.RecommendedJob, jobPostition: Int) {
                            this@JobStructureAdapter.callback.onGetOfferClick(job,jobPostition,position)
                        }

                        override fun showcaseView(holder: LinearLayout) {
                            this@JobStructureAdapter.callback.showcaseView(holder)

                        }

                    }
                    holder.rv_configuration_list.adapter = configurationJobListAdapter
                }
                holder.rv_configuration_list.hasFixedSize()
                // Set on every data row, and always reports this row's index to onClick.
                holder.ll_category_view_all.setOnClickListener {
                    callback.onClick(position)
                }
            }
            else{
                // Unknown row types are collapsed, but the no-jobs panels keep whatever visibility
                // they were last given.
                holder.rl_main_heading.visibility = View.GONE
                holder.rl_category_heading.visibility = View.GONE
                holder.rv_configuration_list.visibility = View.GONE
                holder.rl_no_jobs.visibility = View.GONE
                holder.iv_main_title_loader.visibility = View.GONE
                holder.vw_white_divider.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return jobStructureList.size
    }

    /**
     * An inner class, so init can reach the adapter's activity to read the stored language.
     */
    inner class jobStructureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_main_heading: RelativeLayout = itemView.findViewById(R.id.rl_main_heading)
        val rl_category_heading: RelativeLayout = itemView.findViewById(R.id.rl_category_heading)
        val rl_no_jobs: RelativeLayout = itemView.findViewById(R.id.rl_no_jobs)
        val rl_category_content: RelativeLayout = itemView.findViewById(R.id.rl_category_content)
        val rl_filter_content: RelativeLayout = itemView.findViewById(R.id.rl_filter_content)
        val tv_clear_filter: TextView = itemView.findViewById(R.id.tv_clear_filter)
        val tv_category_title: TextView = itemView.findViewById(R.id.tv_category_title)
        val iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tv_heading: TextView = itemView.findViewById(R.id.tv_heading)
        val tv_no_matching_jobs: TextView = itemView.findViewById(R.id.tv_no_matching_jobs)
        val tv_add_category: TextView = itemView.findViewById(R.id.tv_add_category)
        val tv_add_more_category: TextView = itemView.findViewById(R.id.tv_add_more_category)
        val ll_type_view_all: LinearLayout = itemView.findViewById(R.id.ll_type_view_all)
        val ll_category_view_all: LinearLayout = itemView.findViewById(R.id.ll_category_view_all)
        val rv_configuration_list: RecyclerView = itemView.findViewById(R.id.rv_configuration_list)
        val iv_main_title_loader: ImageView = itemView.findViewById(R.id.iv_main_title_loader)
        val iv_cat_icon: ImageView = itemView.findViewById(R.id.iv_cat_icon)
        val vw_white_divider: View = itemView.findViewById(R.id.vw_white_divider)
        /**
         * Runs once per holder creation. When a language name is stored, it replaces two texts
         * with entries from the OnboardingV2 language JSON at fixed indices. A missing entry or
         * parse error throws inside the try and leaves the layout's default text. A language
         * change therefore reaches only holders created afterwards.
         */
        init {
            val dataStore = DataStore(activity)
            try {
                val lang: String = dataStore.getData(
                    Constants.LANG_NAME
                )
                lang.let {
                    if (it.isNotEmpty()) {
                        val jsonArray = CommonActivity.getLanguageJson("OnboardingV2", dataStore)
                        jsonArray.optJSONObject(13).run {
                            if (this.has("no_matching_job"))
                                tv_no_matching_jobs.text = jsonArray.optJSONObject(13).optString("no_matching_job")
                        }
                        jsonArray.optJSONObject(20).run {
                            if (this.has("no_matching_job_1"))
                                tv_add_more_category.text = jsonArray.optJSONObject(20).optString("no_matching_job_1")
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * In methods with two indices, structurePosition and mainPos are the row index in
     * jobStructureList, and the other index is the item's position in the nested list.
     */
    interface onRecycleItemClickListerner {
        fun onClick(position: Int)
        fun onShareJob(jobLink: String, designation:String)
        fun onCategoryClick()
        fun onJobBannerClick(redirect : String)
        fun onFindByCategoryClick(categoryPos: Int,mainPos : Int)
        fun onClearFilter()
        fun onGetOfferClick(job: JobResponse.RecommendedJob, position: Int, structurePosition: Int)
        fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String,position: Int, structurePosition: Int)
        /**
         * Receives the row's own fields unchanged, so the caller can fetch that section and fill
         * the row at position.
         */
        fun getJobListByCategory(position: Int, categoryId: Int, type: String, noOfRows: Int, endPoint: String, titlePos: Int)
        fun showcaseView(holder: LinearLayout)
    }

    /**
     * Swaps in the caller's list by reference without notifying, so the caller must trigger a
     * rebind for category rows to update.
     */
    fun setCategoryArray(categoryArrList: ArrayList<JobResponse.CategoryList>) {
        categoryList = categoryArrList
    }

    /**
     * Like setCategoryArray, this takes effect only on NO_MATCHING_JOBS rows bound afterwards.
     */
    fun setFilterContent(isFromFilter: Boolean) {
        this.isFromFilter = isFromFilter
    }
    /**
     * Must be called before the first bind that needs data and before any click reaches the
     * adapter.
     */
    fun setRecycleClickListener(callback: onRecycleItemClickListerner) {
        this.callback = callback
    }
}
