/*
 * Runs a skill evaluation test from its details screen to the result screens, using fgStartTest
 * and fgAnswer from the certificate tests. One account answers row 0 and passes test 602. Another
 * answers row 1 on test 601, reaches the failed screen with zero right answers, and then finds
 * that Take test keeps the details screen in front.
 */
package com.miderex.hire

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.StampFailedActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A skill evaluation test (F13): its details, the questions, and the pass or fail screen. */
@RunWith(RobolectricTestRunner::class)
class SkillsEvaluationTest {
    @Test
    fun rightAnswersPass() {
        fgSignIn("9600000071")
        val test = fgStartTest("602")
        assertEquals("Choose the correct sentence.", test.findViewById<TextView>(R.id.tvQues).text.toString())
        // Submitting with no answer picked only asks for one.
        test.findViewById<View>(R.id.tvSubmitAnswer).performClick()
        // An empty submit only raises the provide_answer toast and leaves the first question on
        // screen.
        assertEquals(test.getString(R.string.provide_answer), fgToast())
        // The picked option shows as chosen; picking another moves the choice.
        val answers = test.findViewById<RecyclerView>(R.id.rvAnswerList)
        fgRow(answers, 1).findViewById<View>(R.id.llOptionRow).performClick()
        // Only the chosen row turns white, and the other rows keep text_color_dark.
        assertEquals(Color.WHITE, fgRow(answers, 1).findViewById<TextView>(R.id.tvOption).currentTextColor)
        assertEquals(test.getColor(R.color.text_color_dark), fgRow(answers, 0).findViewById<TextView>(R.id.tvOption).currentTextColor)
        // fgAnswer taps row 0, which moves the choice off row 1 before the submit.
        fgAnswer(test, 0)
        assertEquals("Which words are greetings?", test.findViewById<TextView>(R.id.tvQues).text.toString())
        fgAnswer(test, 0)
        // The screen's string form is the failure message, so a wrong screen is named in the
        // output.
        assertTrue(AppRun.screen.toString(), AppRun.screen is StampPassedActivity)
    }

    @Test
    fun wrongAnswersFailAndTheTestWaitsForItsCoolingPeriod() {
        fgSignIn("9600000072")
        val test = fgStartTest("601")
        fgAnswer(test, 1)
        fgAnswer(test, 1)
        val failed = AppRun.screen
        assertTrue(failed is StampFailedActivity)
        // Both answers were wrong, so the right count reads "0".
        assertEquals("0", failed!!.findViewById<TextView>(R.id.tvRightCount).text.toString())

        AppRun.open(Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity::class.java).putExtra("STAMPID", "601"))
        val details = AppRun.settle(2)!!
        details.findViewById<View>(R.id.btnTakeTest).performClick()
        // Tapping Take test again leaves the details screen in front instead of opening the
        // questions.
        assertTrue(AppRun.settle(1) is TestDetailsActivity)
    }
}
