/*
 * Signs a new user in through the screens as far as the language choice, taps two language rows
 * and continues. It then checks the job/updateapplicantinfo request, the stored language id and
 * name, and the onboarding screen opened next.
 */
package com.miderex.hire

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First-run language choice (A5): the new user picks a language after the OTP and goes on to onboarding. */
@RunWith(RobolectricTestRunner::class)
class OnboardingLanguageTest {
    @Test
    fun pickedLanguageIsSentStoredAndOnboardingFollows() {
        SignInRun.signInThroughScreens("9100000031")
        val screen = AppRun.screen as LanguageSelectionActivity
        assertTrue(screen.findViewById<RecyclerView>(R.id.rv_languages).adapter!!.itemCount > 2)
        assertTrue(SignInRun.store.getData(Constants.LANGUAGES.langJson).isNotEmpty())

        // Taps row 1, then row 2. Only the later pick is sent and stored, as langId "3" with the
        // name Tamil.
        SignInRun.tapRow(R.id.rv_languages, 1)
        SignInRun.tapRow(R.id.rv_languages, 2)
        val desc = screen.findViewById<TextView>(R.id.tv_lang_content)
        assertEquals(View.VISIBLE, desc.visibility)
        screen.findViewById<View>(R.id.tv_continue).performClick()
        AppRun.settle(3)

        val store = SignInRun.store
        val sent = Backend.requests("job/updateapplicantinfo").last().getAsJsonObject("applDtlsParam")
        assertEquals("3", sent.get("langId").asString)
        assertEquals(store.getData(Constants.APPLICANT_ID), sent.get("applicantId").asString)
        assertEquals("3", store.getData(Constants.LANG_ID))
        assertEquals("Tamil", store.getData(Constants.LANG_NAME))
        val next = AppRun.screen
        assertTrue(next is OnBoardingActivity)
        // The default of -1 makes a missing step extra fail the check instead of passing as 0.
        assertEquals(1, next!!.intent.getIntExtra("ONBOARDING_STEP", -1))
    }
}
