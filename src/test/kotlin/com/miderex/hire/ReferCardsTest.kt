package com.miderex.hire

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Lets time pass until the app hands an intent to another app (AppRun.settle passes over those); gives it. */
internal fun fgStartedOutside(seconds: Long = 15): Intent? {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(20)
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
    }
    return null
}

/** Refer and earn (G1): the cards, scratching an unlocked one and claiming its reward; the tab's one ask to rate the app (C10). */
@RunWith(RobolectricTestRunner::class)
class ReferCardsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Drags a finger over the card, row by row, as a user scratches it. */
    private fun scratch(card: View) {
        val t = SystemClock.uptimeMillis()
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        for (y in 0..card.height step 20) for (x in 0..card.width step 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x.toFloat(), y.toFloat(), 0))
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppRun.settle(1)
    }

    /** Opens the dashboard and its Refer tab. */
    private fun referTab(): Pair<DashboardActivity, ReferFragment> {
        DashboardHomeRun.freshSession()
        val dashboard = AppRun.open(Intent(app, DashboardActivity::class.java)) as DashboardActivity
        AppRun.settle(4)
        dashboard.findViewById<View>(R.id.ll_refer).performClick()
        AppRun.settle(3)
        return dashboard to DashboardHomeRun.front(dashboard) as ReferFragment
    }

    @Test
    fun unlockedCardIsScratchedAndItsRewardClaimed() {
        val id = fgSignIn("9600000052").getData(Constants.APPLICANT_ID)
        val (dashboard, tab) = referTab()
        assertEquals("0", tab.tvReferred.text.toString())
        val active = tab.requireView().findViewById<RecyclerView>(R.id.rvActiveCard)
        val upcoming = tab.requireView().findViewById<RecyclerView>(R.id.rvUpcomingCard)
        assertEquals(1, active.adapter!!.itemCount)
        assertEquals(2, upcoming.adapter!!.itemCount)
        assertEquals("Refer 3 friends", fgRow(upcoming, 1).findViewById<TextView>(R.id.tvWinHeader).text.toString())

        // The welcome card opens under its cover; scratching it off reveals the amount and the claim.
        fgRow(active, 0).findViewById<View>(R.id.flEarnedCard).performClick()
        assertEquals(View.VISIBLE, tab.llScratchLayout.visibility)
        assertEquals(View.GONE, tab.tvClaimNow.visibility)
        AppRun.settle(1) // the pop-up lays out its card before the finger reaches it
        scratch(tab.scratchView)
        assertEquals("1", Backend.requests("referral/scratchcard").last().get("CardId").asString)
        assertEquals("Rs.50", tab.tvCash.text.toString())
        assertEquals(View.VISIBLE, tab.tvClaimNow.visibility)

        // Claiming opens the payout page; back on the dashboard the card shows as claimed.
        tab.tvClaimNow.performClick()
        val page = fgStartedOutside()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("web/claim/$id/1"))
        android.app.Instrumentation().callActivityOnResume(dashboard)
        AppRun.settle(3)
        val again = (DashboardHomeRun.front(dashboard) as ReferFragment).requireView().findViewById<RecyclerView>(R.id.rvActiveCard)
        val card = fgRow(again, 0)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.llRewardClaimed).visibility)
        assertEquals("Rs.50", card.findViewById<TextView>(R.id.tvClaimAmount).text.toString())
        assertEquals("Rs.50", (DashboardHomeRun.front(dashboard) as ReferFragment).tvEarned.text.toString())
    }

    @Test
    fun referTabAsksOnceForARatingAndALowOneSendsItsReason() {
        val id = fgSignIn("9600000053").getData(Constants.APPLICANT_ID)
        val (dashboard, tab) = referTab()
        assertEquals(View.VISIBLE, tab.bgDim.visibility)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(tab.bottomRatingSheet).state)

        // Two stars ask why; sending with no reason picked only asks for one.
        tab.ratingBar.rating = 2f
        assertEquals(View.VISIBLE, tab.llNegativeFeedback.visibility)
        tab.tvNegFeedSubmit.performClick()
        assertEquals("Please select reasons", fgToast())
        assertTrue(fgSent("profile/interviewfeedback", id).isEmpty())
        fgRow(tab.rvReasonsList, 1).findViewById<View>(R.id.cbReason).performClick()
        tab.tvNegFeedSubmit.performClick()
        AppRun.settle(2)
        val sent = fgSent("profile/interviewfeedback", id).single()
        assertEquals("feedback", sent.get("RefType").asString)
        assertEquals("2", sent.get("ReasonId").asString)
        assertEquals("Thanks for feedback", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, tab.bgDim.visibility)

        // The tab opened again does not ask again.
        dashboard.findViewById<View>(R.id.ll_home).performClick()
        AppRun.settle(3)
        dashboard.findViewById<View>(R.id.ll_refer).performClick()
        AppRun.settle(3)
        val again = DashboardHomeRun.front(dashboard) as ReferFragment
        assertEquals(View.GONE, again.bgDim.visibility)
        assertTrue(BottomSheetBehavior.from(again.bottomRatingSheet).state != BottomSheetBehavior.STATE_EXPANDED)
    }
}
