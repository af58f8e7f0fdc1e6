/*
 * Renders a vertical feed from jobStructureList, where each row's structureType picks one of four
 * states of one inflated row layout: a no-jobs notice, a section title (or its loader image), a
 * data section with a nested RecyclerView, or an all-hidden row. For DATA rows the row's type
 * picks the nested list's layout manager and its adapter, which is fed from the shared
 * categoryList or topEmployer arrays or from the row's own jobList. Every click in a nested
 * adapter is forwarded to callback with the outer row position added. Binding a DATA row whose
 * apiResponseFlag and dummyFlag are both 0 asks callback to load that row's jobs, so
 * setRecycleClickListener must run before any DATA row is bound.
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
import com.miderex.hire.models.TopEmployerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

import java.util.ArrayList

/**
 * jobStructureList is the caller's own list object, read by position at bind time, so the caller
 * must notify the adapter after changing it.
 */
class NewJobStructureAdapter(val activity: Activity, val jobStructureList: ArrayList<JobListStructure>) : RecyclerView.Adapter<NewJobStructureAdapter.newJobStructureViewHolder>() {

    /**
     * Chooses which explanation the no-jobs row shows; set through setFilterContent.
     */
    var isFromFilter=false
    /**
     * Left uninitialised until setRecycleClickListener; a DATA row bound before then throws
     * UninitializedPropertyAccessException, because binding calls getJobListByCategory at once.
     */
    lateinit var callback : onRecycleItemClickListerner
    /**
     * Shared by every "category_list" DATA row and read only at bind time, so after replacing it
     * the caller must rebind those rows to show the new data.
     */
    var categoryList: ArrayList<JobResponse.CategoryList> = ArrayList()
    /**
     * Shared by every "top_employer" DATA row in the same way as categoryList.
     */
    var topEmployer: ArrayList<TopEmployerResponse.TopEmployer> = ArrayList()

    /**
     * Holders are recycled across structure types, so each branch sets the visibility of the views
     * it shows or hides rather than relying on the layout's defaults.
     */
    override fun onBindViewHolder(holder: newJobStructureViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // A no-jobs row hides the heading, the nested list, the loader and the divider, and shows
        // only the notice block.
        if(jobStructureList[position].structureType=="NO_MATCHING_JOBS") {
             holder.rl_main_heading.visibility = View.GONE
             holder.rl_category_heading.visibility = View.GONE
             holder.rv_configuration_list.visibility = View.GONE
             holder.iv_main_title_loader.visibility = View.GONE
             holder.vw_white_divider.visibility = View.GONE
             holder.rl_no_jobs.visibility = View.VISIBLE

             // From a filter the notice offers to clear the filter; otherwise it offers to add
             // categories.
             if(isFromFilter) {

                 holder.rl_category_content.visibility = View.GONE
                 holder.rl_filter_content.visibility = View.VISIBLE
             } else {

                 holder.rl_category_content.visibility = View.VISIBLE
                 holder.rl_filter_content.visibility = View.GONE
             }

             holder.tv_add_category.setOnClickListener { callback.onCategoryClick() }
             holder.tv_clear_filter.setOnClickListener { callback.onClearFilter() }

         } else if(jobStructureList[position].structureType=="TITLE") {

            holder.rl_no_jobs.visibility = View.GONE
            holder.vw_white_divider.visibility = View.GONE

             // dummyFlag 1 marks a placeholder title, shown as the loader image only.
             if(jobStructureList[position].dummyFlag==1) {

                 /** Shows loader layout */
                 holder.rl_main_heading.visibility = View.GONE
                 holder.rl_category_heading.visibility = View.GONE
                 holder.rv_configuration_list.visibility = View.GONE
                 holder.iv_main_title_loader.visibility = View.VISIBLE
             } else {

                 holder.rl_category_heading.visibility = View.GONE
                 holder.rv_configuration_list.visibility = View.GONE
                 holder.iv_main_title_loader.visibility = View.GONE

                 /** Shows the title layout of the Job_structure list */
                 if(jobStructureList[position].heading!=""){
                     holder.rl_main_heading.visibility = View.VISIBLE
                     holder.tv_heading.text = jobStructureList[position].heading

                     holder.iv_icon.visibility = View.VISIBLE
                     Glide.with(activity).load(jobStructureList[position].icon).into(holder.iv_icon)

                     /** Shows View All or Not based on viewAll and displayType */
                     holder.ll_type_view_all.visibility = if(jobStructureList[position].viewAll==1 && jobStructureList[position].displayType==1) View.VISIBLE else View.INVISIBLE
                     // Reports the outer row position; the same callback.onClick is used by the
                     // section-level View All below.
                     holder.ll_type_view_all.setOnClickListener { callback.onClick(position) }
                 }
                 else {

                     holder.rl_main_heading.visibility = View.GONE
                 }
             }
        } else if(jobStructureList[position].structureType=="DATA") {

            holder.rl_main_heading.visibility = View.GONE
            holder.rl_no_jobs.visibility = View.GONE
            holder.iv_main_title_loader.visibility = View.GONE

            /** Shows the data layout of the Job_structure list */
            val tempStructElement = jobStructureList[position]

            holder.tv_category_title.text= tempStructElement.heading
            // Uses the same viewAll and displayType rule as the title row.
            holder.ll_category_view_all.visibility = if(tempStructElement.viewAll==1 && tempStructElement.displayType==1) View.VISIBLE else View.INVISIBLE

            if(tempStructElement.type=="category_list") {

                val linearLayoutManager = LinearLayoutManager(activity)
                holder.rv_configuration_list.layoutManager = linearLayoutManager
                // The inner list does not take part in nested scrolling with the outer list.
                ViewCompat.setNestedScrollingEnabled(holder.rv_configuration_list, false)
            } else if(tempStructElement.type=="top_employer") {

                val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                holder.rv_configuration_list.layoutManager = linearLayoutManager
                ViewCompat.setNestedScrollingEnabled(holder.rv_configuration_list, false)
            } else {

                // A horizontal grid is used only for displayType 1 with at least two jobs; one
                // job, or any other displayType, gets a vertical list.
                if(tempStructElement.displayType==1 && tempStructElement.jobList.size>1) {

                    // Rows are capped by job count. noOfRows 3 with 5 jobs gives 3 rows; noOfRows
                    // 3 with 2 jobs gives 1; a noOfRows of 0 or 1 gives 1.
                    val finalNoOfRows = if(tempStructElement.noOfRows>1 && tempStructElement.jobList.size>tempStructElement.noOfRows) tempStructElement.noOfRows else 1
                    val gridLayoutManager = GridLayoutManager(activity, finalNoOfRows, GridLayoutManager.HORIZONTAL, false)
                    holder.rv_configuration_list.layoutManager = gridLayoutManager
                } else {

                    val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    holder.rv_configuration_list.layoutManager = linearLayoutManager
                    ViewCompat.setNestedScrollingEnabled(holder.rv_configuration_list, false)
                }
            }

            // Both flags at 0 means the row is neither fetched nor a placeholder. Neither flag is
            // changed here, so every later bind asks again until the caller changes
            // apiResponseFlag.
            if(tempStructElement.apiResponseFlag==0 && tempStructElement.dummyFlag==0) {

                callback.getJobListByCategory(position, tempStructElement.categoryId, tempStructElement.type, tempStructElement.noOfRows, tempStructElement.endPoint, tempStructElement.titlePosition)
            }

            if(tempStructElement.type=="category_list") {

                holder.rl_category_heading.visibility = View.GONE
                holder.vw_white_divider.visibility = View.GONE
                // Hidden while the shared list is empty, for example before setCategoryArray has
                // been called.
                holder.rv_configuration_list.visibility = if(categoryList.size<=0) View.GONE else View.VISIBLE

                // A new adapter is built on every bind, so it always shows the current
                // categoryList object.
                val findJobsByCategoryAdapter = FindJobsByCategoryAdapter(activity, categoryList)
                holder.rv_configuration_list.adapter = findJobsByCategoryAdapter

                findJobsByCategoryAdapter.setRecycleClickListener(object : FindJobsByCategoryAdapter.onRecycleItemClickListerner {

                    override fun onClick(itemPosition: Int) {

                        // Passes the tapped category's index together with the outer row position.
                        callback.onFindByCategoryClick(itemPosition, position)
                    }
                })
            } else if(tempStructElement.type=="top_employer") {

                holder.rl_category_heading.visibility = View.GONE
                holder.vw_white_divider.visibility = View.GONE
                holder.rv_configuration_list.visibility = if(topEmployer.size<=0) View.GONE else View.VISIBLE

                val clientJobAdapter = ClientJobAdapter(topEmployer, activity)
                holder.rv_configuration_list.adapter = clientJobAdapter
                clientJobAdapter.setNewJobListFlag(true)

                clientJobAdapter.SetOnItemClickLisener(object : ClientJobAdapter.onItemSelectedCallBack {

                    override fun onClientClick(clientId: String, clientName: String, clientType: String, itemPosition: Int) {

                        // Adds the outer row position to the client details from the nested
                        // adapter.
                        callback.onClientClick(clientId, clientName, clientType, itemPosition, position)
                    }
                })
            } else {

                if(tempStructElement.jobList.size>0) {

                    holder.rv_configuration_list.visibility = View.VISIBLE
                    // The category heading appears only when the row has a non-empty heading.
                    holder.rl_category_heading.visibility = if(tempStructElement.heading!="") View.VISIBLE else View.GONE
                    holder.iv_cat_icon.visibility = View.GONE
                    // The image is still loaded into the icon even though the icon was just
                    // hidden.
                    Glide.with(activity).load(tempStructElement.categoryListImgUrl).into(holder.iv_cat_icon)

                    try {

                        // Every path in this block sets the divider to GONE, whatever the next
                        // row's type.
                        if(position==jobStructureList.size) {

                            holder.vw_white_divider.visibility = View.GONE
                        } else {

                            if((position+1)<jobStructureList.size) {

                                if(jobStructureList[(position+1)].structureType=="DATA") {

                                    holder.vw_white_divider.visibility = View.GONE
                                } else {

                                    holder.vw_white_divider.visibility = View.GONE
                                }
                            } else {

                                holder.vw_white_divider.visibility = View.GONE
                            }
                        }

                    } catch (e : Exception) { }


                } else {

                    // With no jobs the section is hidden, but the job adapter below is still
                    // created and attached.
                    holder.rv_configuration_list.visibility = View.GONE
                    holder.rl_category_heading.visibility = View.GONE
                    holder.iv_cat_icon.visibility = View.GONE
                    holder.vw_white_divider.visibility = View.GONE
                }

                // This is the same condition that chose the horizontal grid above, so the job
                // adapter receives true exactly when it is laid out as a grid.
                val tempFlag : Boolean = tempStructElement.displayType==1 && tempStructElement.jobList.size>1
                // Each job action is forwarded with the outer position. An item click becomes
                // onApplyClick, and viewAllClick maps to the same callback.onClick as the header.
                val newJobListAdapter = NewJobListAdapter(activity, tempStructElement.jobList, tempFlag, object : NewJobListAdapter.onItemClickListerner {

                    override fun onCallHrClick(jobId: String, distance: String, jobTitle: String, btnType: String, jobPosition: Int) {

                        callback.onCallHrClick(jobId, distance, jobTitle, btnType, jobPosition, position)
                    }

                    override fun onClick(jobId: String, distance: String, jobTitle: String, btnType: String, jobPosition: Int) {

                        callback.onApplyClick(jobId, distance, jobTitle, btnType, jobPosition, position)
                    }

                    override fun viewAllClick() {

                        callback.onClick(position)
                    }
                })
                holder.rv_configuration_list.adapter = newJobListAdapter
            }

            holder.rv_configuration_list.hasFixedSize()

            // The section View All reports only the outer row position.
            holder.ll_category_view_all.setOnClickListener {
                callback.onClick(position)
            }
        } else {

            /** Hides all layouts for any other structure type */
            holder.rl_main_heading.visibility = View.GONE
            holder.rl_category_heading.visibility = View.GONE
            holder.rv_configuration_list.visibility = View.GONE
            holder.rl_no_jobs.visibility = View.GONE
            holder.iv_main_title_loader.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): newJobStructureViewHolder {

        // getItemViewType is not overridden, so every holder shares one view type and any holder
        // may later serve any structureType.
        val view = LayoutInflater.from(activity).inflate(R.layout.row_new_job_list_structure, parent, false)
        return newJobStructureViewHolder(view)
    }

    override fun getItemCount(): Int {

        return jobStructureList.size
    }

    /**
     * Declared inner so that init can read the adapter's activity.
     */
    inner class newJobStructureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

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

        init {
            // Runs once per holder creation, not per bind.
            val prefs = DataStore(activity)
            try {
                // When a language name is stored, two notice texts are replaced by localised
                // strings from the "OnboardingV2" array. Any failure, including the
                // NullPointerException raised when an index holds no object, is swallowed, so the
                // layout's default text stays.
                if (prefs.getData(Constants.LANG_NAME).isNotEmpty()) {
                    val array = CommonActivity.getLanguageJson("OnboardingV2", prefs)

                    if(array.optJSONObject(13).has("no_matching_job")) {
                        tv_no_matching_jobs.text = array.optJSONObject(13).optString("no_matching_job")
                    }
                    if(array.optJSONObject(20).has("no_matching_job_1")) {
                        tv_add_more_category.text = array.optJSONObject(20).optString("no_matching_job_1")
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * In every method, position, categoryPos or itemPosition refers to the nested list, while
     * structurePosition or mainPos is the outer row position in jobStructureList.
     */
    interface onRecycleItemClickListerner {

        fun onCategoryClick()
        fun onClearFilter()

        fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int, structurePosition : Int)
        fun onCallHrClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int, structurePosition : Int)
        fun onClientClick(clientId: String, clientName: String, clientType: String, position: Int, structurePosition: Int)
        fun onFindByCategoryClick(categoryPos : Int, mainPos: Int)

        fun onClick(position : Int)

        /**
         * All arguments come from the DATA row's own fields, so the receiver can match the
         * response back to the row at position.
         */
        fun getJobListByCategory(position : Int, categoryId: Int, type : String, noOfRows:Int, endPoint:String, titlePos : Int)
    }

    /**
     * Takes effect only for no-jobs rows bound after this call.
     */
    fun setFilterContent(value: Boolean) {

        isFromFilter = value
    }

    /**
     * Replaces the list reference rather than copying its contents into the existing list.
     */
    fun setCategoryArray(categoryArrList: ArrayList<JobResponse.CategoryList>) {

        categoryList = categoryArrList
    }

    /**
     * Replaces the list reference rather than copying, in the same way as setCategoryArray.
     */
    fun setTopEmployerArray(topEmployerArray: ArrayList<TopEmployerResponse.TopEmployer>) {

        topEmployer = topEmployerArray
    }

    /**
     * Must be called before the adapter binds any DATA row.
     */
    fun setRecycleClickListener(clickListener: onRecycleItemClickListerner) {

        callback = clickListener
    }
}
