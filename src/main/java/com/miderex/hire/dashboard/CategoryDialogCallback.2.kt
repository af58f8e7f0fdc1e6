package com.miderex.hire.dashboard

import com.miderex.hire.adapters.AddCategoryBottomDialog

class CategoryDialogCallback(private val fragment: HomeNewFragment)
    : AddCategoryBottomDialog.OnBottomItemCallback {

    override fun onSelectedArray(selectedCategory: MutableList<String>) {
        // The selection is joined with commas, so ["A","B"] gives "A,B" and an empty selection
        // gives "".
        val str = selectedCategory.joinToString(",")
        fragment.saveCategoryData(str)
    }
}
