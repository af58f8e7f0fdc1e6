/*
 * Filter-list callback whose click and close handlers both ignore the position and do nothing.
 */
package com.miderex.hire.jobs

import com.miderex.hire.dashboard.AdditionalFilterListAdapter

class JobFilterCallback : AdditionalFilterListAdapter.AdditionalFilterCallback {
    override fun onClick(position: Int) {
    }

    override fun onClickClose(position: Int) {
    }
}
