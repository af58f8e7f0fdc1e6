/*
 * Implements the education list callback with edit and delete handlers that take no action.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.profile.adapters.ProfileEducationAdapter

class EducationListAdapterCallback : ProfileEducationAdapter.EducationListCallback {
    override fun onEdit(position: Int) {

    }

    override fun onDelete(position: Int) {

    }
}
