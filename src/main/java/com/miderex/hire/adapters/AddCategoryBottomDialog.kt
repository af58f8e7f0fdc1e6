/*
 * Shows a full-screen bottom sheet where the user picks job categories from two lists, a top list
 * and an other list, and each list has its own GroupCategoryAdapter. Selection lives in two places
 * that the click handlers keep in step: each Category's isSelected flag, and the shared
 * selectedCategory list of catId strings, which holds at most 8 ids across both lists. Each edit
 * of the search box sends the text to both adapters' filters. The complete button is enabled only
 * while more than two ids are held; pressing it passes the list to the callback and closes the
 * sheet.
 */
package com.miderex.hire.adapters

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse.Category
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.utility.DataStore

/**
 * selectedCategory is changed in place, so the caller's list object sees every add and remove,
 * even when the sheet is closed with the close icon.
 */
class AddCategoryBottomDialog(val activity: Activity, val topCategory: ArrayList<Category>, val otherCategories: ArrayList<Category>, var selectedCategory: ArrayList<String>, val callback: OnBottomItemCallback): BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var topCategoryAdapter: GroupCategoryAdapter
    private lateinit var otherCategoryAdapter: GroupCategoryAdapter
    private lateinit var dataStore: DataStore

    private lateinit var et_search: EditText
    private lateinit var rv_top_category: RecyclerView
    private lateinit var rv_other_category: RecyclerView
    private lateinit var rl_complete: RelativeLayout
    private lateinit var iv_close: ImageView
    private lateinit var tv_title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_category_selection)

        // Sizing runs after the content is set, so the sheet fills the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dataStore = DataStore(activity)

        // The !! makes a missing view id in the layout throw here at creation, not on first use.
        et_search = findViewById<EditText>(R.id.et_search)!!
        rv_top_category = findViewById<RecyclerView>(R.id.rv_top_category)!!
        rv_other_category = findViewById<RecyclerView>(R.id.rv_other_category)!!
        rl_complete = findViewById<RelativeLayout>(R.id.rl_complete)!!
        iv_close = findViewById<ImageView>(R.id.ivClose)!!
        tv_title = findViewById<TextView>(R.id.tvTitle)!!

        // Only the JobPreferenceDetails host gets this title and colour; any other activity keeps
        // the layout's own title.
        if(activity is JobPreferenceDetails){
            tv_title.text = "Jobs I like to work"
            tv_title.setTextColor(ContextCompat.getColor(activity, R.color.new_main_blue))
        }

        val layoutManager = LinearLayoutManager(activity)
        rv_top_category.layoutManager = layoutManager
        topCategoryAdapter = GroupCategoryAdapter(topCategory, activity, dataStore, object : OnRecycleItemClickListener {
            override fun onSelect(category: Category) {
                // The index is looked up by catId in topCategory itself, so the flag change and
                // notifyItemChanged below target this list's row.
                val position = topCategory.indexOfFirst { it.catId == category.catId }
                // onSelect reads the flag to tell a tick from an untick: 1 means the row was just
                // ticked.
                if (topCategory[position].isSelected == 1) {
                    // check limit first
                    if (selectedCategory.size >= 8){
                        // Example: 8 ids are already held and the user ticks a ninth row; its flag
                        // goes back to 0, the row is redrawn unticked, a toast shows and the list
                        // stays at 8.
                        topCategory[position].isSelected = 0
                        topCategoryAdapter.notifyItemChanged(position)
                        Toast.makeText(context, context.getString(R.string.cate_sel_limit), Toast.LENGTH_SHORT).show() // max limit of selection exceed
                    } else if (!selectedCategory.contains(topCategory[position].catId)) {
                        selectedCategory.add(topCategory[position].catId)
                    }
                } else {
                    // An untick removes the id only when it is present.
                    if (selectedCategory.contains(topCategory[position].catId)) {
                        selectedCategory.remove(topCategory[position].catId)
                    }
                }
                // The button state is refreshed after every tick or untick, so it always matches
                // the current count.
                updateCompleteButton()
            }
        })
        rv_top_category.adapter = topCategoryAdapter

        val layoutManagerSub = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_other_category.layoutManager = layoutManagerSub
        otherCategoryAdapter = GroupCategoryAdapter(otherCategories, activity, dataStore, object : OnRecycleItemClickListener {
            override fun onSelect(category: Category) {
                // Mirrors the top-list handler. Because both handlers share selectedCategory, the
                // 8-id cap counts ticks from both lists together.
                val position = otherCategories.indexOfFirst { it.catId == category.catId }
                if (otherCategories[position].isSelected == 1) {
                    // check limit first
                    if (selectedCategory.size >= 8){
                        otherCategories[position].isSelected = 0
                        otherCategoryAdapter.notifyItemChanged(position)
                        Toast.makeText(context, context.getString(R.string.cate_sel_limit), Toast.LENGTH_SHORT).show() // max limit of selection exceed
                    } else if (!selectedCategory.contains(otherCategories[position].catId)) {
                        selectedCategory.add(otherCategories[position].catId)
                    }
                } else {
                    if (selectedCategory.contains(otherCategories[position].catId)) {
                        selectedCategory.remove(otherCategories[position].catId)
                    }
                }
                updateCompleteButton()
            }
        })
        rv_other_category.adapter = otherCategoryAdapter

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both lists are filtered with the same full text after each edit, so a search
                // narrows the top and other lists at once.
                topCategoryAdapter.filter.filter(s.toString())
                otherCategoryAdapter.filter.filter(s.toString())
            }
        })

        rl_complete.setOnClickListener {
            // The callback receives the same list instance that the handlers changed, not a copy.
            callback.onSelectedArray(selectedCategory)
            dismiss()
        }

        iv_close.setOnClickListener {
            dismiss()
        }

        // Sets the starting button state from any ids the caller passed in already selected.
        updateCompleteButton()
    }

    private fun updateCompleteButton() {
        // More than two means at least three: with 2 ids the button stays grey and disabled, with
        // 3 it turns green and accepts clicks.
        if (selectedCategory.size > 2) {
            rl_complete.isClickable = true
            rl_complete.isEnabled = true
            rl_complete.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.button_fill_green_register, null)
        } else {
            rl_complete.isClickable = false
            rl_complete.isEnabled = false
            rl_complete.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.button_fill_grey_register, null)
        }
    }

    interface OnBottomItemCallback {
        fun onSelectedArray(selectedCategory: List<String>)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
