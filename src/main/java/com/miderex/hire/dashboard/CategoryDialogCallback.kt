package com.miderex.hire.dashboard

import com.miderex.hire.adapters.AddCategoryBottomDialog

class CategoryDialogCallback(
    private val homeFragment: HomeFragment
) : AddCategoryBottomDialog.OnBottomItemCallback {

    override fun onSelectedArray(selectedCategory: MutableList<String>) {
        // Selected ids are stored comma-joined, so ["3","7"] gives "3,7" and an empty selection
        // gives "".
        homeFragment.categoryId = selectedCategory.joinToString(separator = ",")
        homeFragment.saveCategoryData(homeFragment.categoryId)
    }
}
