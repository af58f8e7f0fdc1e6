package com.miderex.hire.dashboard

import com.miderex.hire.adapters.AddCategoryBottomDialog

/**
 * The category sheet's answer for the older home or for the new home; the constructor used tells
 * which.
 */
class CategoryDialogCallback private constructor(
    private val homeFragment: HomeFragment?,
    private val fragment: HomeNewFragment?
) : AddCategoryBottomDialog.OnBottomItemCallback {

    constructor(homeFragment: HomeFragment) : this(homeFragment, null)

    constructor(fragment: HomeNewFragment) : this(null, fragment)

    override fun onSelectedArray(selectedCategory: List<String>) {
        if (homeFragment != null) {
            // Selected ids are stored comma-joined, so ["3","7"] gives "3,7" and an empty selection
            // gives "".
            homeFragment.categoryId = selectedCategory.joinToString(separator = ",")
            homeFragment.saveCategoryData(homeFragment.categoryId)
        } else if (fragment != null) {
            // The selection is joined with commas, so ["A","B"] gives "A,B" and an empty selection
            // gives "".
            val str = selectedCategory.joinToString(",")
            fragment.saveCategoryData(str)
        }
    }
}
