/*
 * Keeps the vertical sticky header in step with the employer list as it scrolls. On each scroll
 * event it sets the header text to employerId, or to "Top Employers" when that is empty, then
 * shows the header only past headerPosition. The layout manager is read through the Ref at every
 * event.
 */
package com.miderex.hire.dashboard

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.views.VerticalTextView
import kotlin.jvm.internal.Ref

class TopEmployerScrollListener(
    private val homeFragment: HomeFragment,
    private val layoutManagerRef: Ref.ObjectRef<LinearLayoutManager>
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        try {
            val headerPosition = homeFragment.headerPosition
            homeFragment.requireView().findViewById<VerticalTextView>(R.id.tv_header_name).text =
                if (homeFragment.employerId.isEmpty()) "Top Employers" else homeFragment.employerId
            // Show the sticky header only once the list has scrolled past the header position
            if (layoutManagerRef.element.findFirstVisibleItemPosition() > headerPosition && headerPosition > 0) {
                homeFragment.requireView().findViewById<VerticalTextView>(R.id.tv_header_name).visibility = View.VISIBLE
            } else {
                homeFragment.requireView().findViewById<VerticalTextView>(R.id.tv_header_name).visibility = View.INVISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception in the lookups hides the header.
            homeFragment.requireView().findViewById<VerticalTextView>(R.id.tv_header_name).visibility = View.INVISIBLE
        }
    }
}
