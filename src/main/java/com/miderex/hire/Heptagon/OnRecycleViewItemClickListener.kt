/*
 * Passes the index of a clicked list item to the implementer of onItemClick.
 */
package com.miderex.hire.Heptagon

interface OnRecycleViewItemClickListener {
    fun onItemClick(position: Int)
}
