/*
 * Lets the user pick category filters from a list in a full-screen bottom sheet, then hands the
 * chosen ids back through OnFilterSelected. The selection is kept in two places that must stay in
 * step: the caller's selectionId list and each item's isSelected flag. onCreate marks items whose
 * ref_id is already in selectionId, and each tap flips both places and redraws that row.
 * updateApplyButton enables Apply only while at least one id is selected, and Apply dismisses the
 * sheet before passing the same list to callback.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.CategoryFilterListResult

class SkillsCategoryFilterBottomDialog(val activity: Activity,
                                       val filterList:ArrayList<CategoryFilterListResult.FilterList>,
                                       private val selectionId:ArrayList<Int>,
                                       val callback : OnFilterSelected
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    /**
     * This is assigned in onCreate before any row can be tapped, so the click handler that refers
     * back to it always finds it set.
     */
    lateinit var filterAdapter : SkillCategoryListAdapter

    companion object {
        const val DEFAULT_CODE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_skill_category_filter)
        if (window != null) {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }

        // Items whose ref_id is already selected are set to 1 so the adapter shows them checked.
        // This pass never sets any flag back to 0.
        filterList.forEach { filter ->
            if(selectionId.contains(filter.ref_id)){
                filter.isSelected = 1
            }
        }

        val filterLayoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rv_filter_list)!!.layoutManager = filterLayoutManager

        filterAdapter = SkillCategoryListAdapter(activity,filterList,object : OnRecycleViewItemClickListener{
            override
            fun onItemClick(position: Int) {
                // Toggle the tapped filter in and out of the selection
                if(filterList.get(position).isSelected == 1) {
                    selectionId.remove(filterList.get(position).ref_id)
                    filterList.get(position).isSelected = 0
                }
                else {
                    selectionId.add(filterList.get(position).ref_id)
                    filterList.get(position).isSelected = 1
                }
                // Only the tapped row is redrawn, because nothing else in the list changes.
                filterAdapter.notifyItemChanged(position)
                updateApplyButton()
            }

        })
        findViewById<RecyclerView>(R.id.rv_filter_list)!!.adapter = filterAdapter

        findViewById<TextView>(R.id.tv_apply)!!.setOnClickListener {
            dismiss()
            // The callback receives the caller's own selectionId list, edited in place by the
            // taps. Because of that, the same edits also persist if the sheet is closed with
            // iv_close and Apply is never pressed.
            callback.onSelection(this@SkillsCategoryFilterBottomDialog,selectionId)
        }

        // This call sets the Apply button to match the starting selection. For example, an empty
        // selectionId opens the sheet with Apply disabled and grey.
        updateApplyButton()
    }

    fun updateApplyButton() {
        // Both isClickable and isEnabled are switched along with the background. With zero ids,
        // taps on Apply do nothing and callback is never reached.
        if(selectionId.size > 0) {
            findViewById<TextView>(R.id.tv_apply)!!.isClickable = true
            findViewById<TextView>(R.id.tv_apply)!!.isEnabled = true
            findViewById<TextView>(R.id.tv_apply)!!.background = ResourcesCompat.getDrawable(activity.resources,R.drawable.refer_friend_green,null)
        }else {
            findViewById<TextView>(R.id.tv_apply)!!.isClickable = false
            findViewById<TextView>(R.id.tv_apply)!!.isEnabled = false
            findViewById<TextView>(R.id.tv_apply)!!.background = ResourcesCompat.getDrawable(activity.resources,R.drawable.rect_solid_grey_green_bg,null)
        }
    }

    interface OnFilterSelected{
        fun onSelection(bottomDialog: SkillsCategoryFilterBottomDialog, selectedId : ArrayList<Int>)
    }
}
