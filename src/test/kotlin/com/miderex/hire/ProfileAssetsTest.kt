/*
 * Opens the asset screen for a signed-in user, toggles grid rows and saves. It then checks the
 * v2/updateAssets request, the activity result and the ticks shown when the screen is opened
 * again.
 */
package com.miderex.hire

import android.app.Activity
import android.widget.TextView
import com.miderex.hire.profile.AssetDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E12: assets are ticked and unticked on their grid and the ticked ones are saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileAssetsTest {
    @Test
    fun savesTheTickedAssets() {
        ProfileRun.signIn("9500000012")
        val screen = ProfileRun.open(AssetDetailsActivity::class.java)
        assertFalse(screen.findViewById<TextView>(R.id.tv_save).isEnabled)
        // The first is ticked from onboarding.
        ProfileRun.tapRow(screen, R.id.rv_assets, 1)
        ProfileRun.tapRow(screen, R.id.rv_assets, 2)
        // Row 1 is tapped twice and ends unticked. With row 0 ticked from onboarding and row 2
        // ticked here, the ids "1" and "3" are sent.
        ProfileRun.tapRow(screen, R.id.rv_assets, 1)
        screen.findViewById<TextView>(R.id.tv_save).performClick()
        AppRun.settle(2)

        assertEquals(listOf("1", "3"), Backend.requests("v2/updateAssets").last().getAsJsonArray("assets_id").map { it.asString })
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val again = ProfileRun.open(AssetDetailsActivity::class.java)
        // isSelected holds 1 or 0 for each row, here ticked, unticked and ticked.
        assertEquals(listOf(1, 0, 1), again.assetItems.map { it.isSelected })
    }
}
