package com.miderex.hire

import android.view.View
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E1: the dashboard's profile tab loads the profile and shows its sections. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewTest {
    @Test
    fun profileTabShowsTheProfile() {
        ProfileRun.signIn("9500000021")
        val dashboard = ProfileRun.open(DashboardActivity::class.java)
        dashboard.findViewById<View>(R.id.ll_profile).performClick()
        AppRun.settle(3)

        val sent = Backend.requests("v2/getProfile").last()
        assertEquals("profile", sent.get("page_source").asString)
        val texts = AppRun.texts()
        assertTrue(texts.toString(), texts.contains("Test User"))
        // What onboarding saved, from the basic details through the last sections of the reply.
        assertTrue(texts.toString(), texts.map { it.trim() }.containsAll(listOf("Female", "Bengaluru", "Graduate", "Hindi", "15000")))
    }
}
