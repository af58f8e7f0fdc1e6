/*
 * Implements the experience list callback with edit and delete handlers that take no action.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.profile.adapters.ExperienceListAdapter

class ExperienceListAdapterCallback : ExperienceListAdapter.ExperienceListCallback {
    override fun onEdit(position: Int) {

    }

    override fun onDelete(position: Int) {

    }
}
