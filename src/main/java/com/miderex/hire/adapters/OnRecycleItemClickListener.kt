/*
 * Declares a single callback that receives a chosen CategoryResponse.Category.
 */
package com.miderex.hire.adapters

import com.miderex.hire.models.CategoryResponse

interface OnRecycleItemClickListener {

    fun onSelect(category : CategoryResponse.Category)
}
