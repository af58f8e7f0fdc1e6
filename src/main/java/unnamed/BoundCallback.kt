/*
 * One class fills three unrelated callback roles, and each role casts the two constructor values
 * to the types it needs. As a Predicate it checks whether a rate-limit counter is still within its
 * time to live. As a scroll listener it asks a city dialog for the next page. As a ListenerSet
 * event it passes metadata on to analytics listeners. Only the method that matches the constructor
 * values may be called; any other one throws ClassCastException.
 */
package unnamed

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.inappmessaging.internal.RateLimitProto
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.model.RateLimit
import com.miderex.hire.profile.CitySelectionBottomSheetDialog
import io.reactivex.functions.Predicate

class BoundCallback(private val first : Any, private val second : Any) : ListenerSet.Event<Any>,
    Predicate<Any>,
    NestedScrollView.OnScrollChangeListener {

    /**
     * Example: now 10000, startTimeEpoch 4000, timeToLiveMillis 5000. The age of 6000 exceeds
     * 5000, so the result is false and the counter has expired.
     */
    override fun test(value: Any): Boolean {
        val rateLimiterClient = first as  RateLimiterClient
        val rateLimit = second as RateLimit
        val counter = value as RateLimitProto.Counter
        // The counter is still valid while its age does not exceed the limit's time to live
        return !(rateLimiterClient.b.now() - counter.startTimeEpoch > rateLimit.timeToLiveMillis())
    }

    override fun onScrollChange(
        v: NestedScrollView, scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int
    ) {
        val layoutManager = this.first as LinearLayoutManager
        val dialog = this.second as CitySelectionBottomSheetDialog
        if (v.getChildAt(v.childCount - 1) != null) {
            // True only when scrolling down and the viewport has reached the bottom of the last
            // child, that is, when scrollY is at least the child's height minus the view's height.
            if (scrollY >= v.getChildAt(v.childCount - 1)
                    .measuredHeight - v.measuredHeight && scrollY > oldScrollY
            ) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                // Clearing hasMorePages before fetchCities stops later scroll events from asking
                // for the same page again until something sets the flag back to true.
                if (dialog.hasMorePages && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // Do pagination.. i.e. fetch new data
                    dialog.hasMorePages = false
                    dialog.currentPage++
                    dialog.fetchCities()
                }
            }
        }
    }

    /**
     * Delivers the stored event time and metadata to each listener that ListenerSet passes in.
     */
    override fun invoke(listener: Any) {
        val eventTime = first as AnalyticsListener.EventTime
        val metadata = second as Metadata
        val analyticsListener = listener as AnalyticsListener
        analyticsListener.onMetadata(eventTime, metadata)
    }

}
