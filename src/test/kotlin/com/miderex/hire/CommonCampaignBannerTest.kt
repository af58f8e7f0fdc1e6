package com.miderex.hire

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.WebViewCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** An in-app campaign banner over the dashboard (G14): tapped, it is reported read and opens its page. */
@RunWith(RobolectricTestRunner::class)
class CommonCampaignBannerTest {
    private fun dashboard(): Dialog? {
        DashboardHomeRun.freshSession()
        AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(6)
        // Only a dialog that is still showing and holds the banner image counts, so any other
        // pop-up from the dashboard gives null rather than a wrong match.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.ivBannerImage) != null }
    }

    @Test
    fun tappedBannerIsReportedReadAndOpensItsPage() {
        val store = fgSignIn("9630000001")
        Backend.addCampaign("9630000001", "71", "WEB", "https://careers-portal.example/offers.html")
        val banner = dashboard()!!
        banner.findViewById<View>(R.id.ivBannerImage).performClick()
        assertFalse(banner.isShowing)
        // settle opens the activity that the tap started, so the screen it returns is the web
        // page.
        val page = AppRun.settle(2)
        assertTrue(page is WebViewCommon)
        assertEquals("https://careers-portal.example/offers.html", page!!.intent.getStringExtra("LoadUrl"))
        val read = Backend.requests("profile/campaignaction").last()
        assertEquals("71", read.get("CampaignId").asString)
        assertEquals(store.getData(com.miderex.hire.utility.Constants.APPLICANT_ID), read.get("ApplicantId").asString)

        // Read once, it is not shown again.
        assertEquals(null, dashboard())
    }
}
