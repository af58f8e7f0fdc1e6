/*
 * Walks course 701 from its lesson quizzes through to its final test. The course screen is
 * reopened after each step, so it shows the progress that the screens in between reported.
 * takeQuiz taps the lesson's Take quiz button, answers with the first option, and checks the
 * submitted LessonId and the Passed dialog. Take test stays hidden until both lessons have had
 * their quizzes passed, and passing the test then shows View certificate on the course.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A course's lesson quizzes and, once every lesson is done, its test (F7). */
@RunWith(RobolectricTestRunner::class)
class SkillsCourseQuizTest {
    private fun course(): CourseDetailsActivity {
        // Each call opens a fresh details screen for course 701 with an Int SKILL_ID extra. The
        // cast fails if any other screen settles in front.
        AppRun.open(Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity::class.java).putExtra("SKILL_ID", 701))
        return AppRun.settle(2) as CourseDetailsActivity
    }

    /** Takes the quiz of the lesson on screen with the first answer. */
    private fun takeQuiz(screen: CourseDetailsActivity, lesson: String) {
        // The quiz button has to be shown, not just present, because the test screen checks that
        // the same screen hides it.
        assertTrue(screen.findViewById<View>(R.id.tv_take_quiz).isShown)
        screen.findViewById<View>(R.id.tv_take_quiz).performClick()
        val quiz = AppRun.settle(2) as SkillsTestActivity
        fgRow(quiz.findViewById(R.id.rvAnswerList), 0).findViewById<View>(R.id.llOptionRow).performClick()
        quiz.findViewById<View>(R.id.tvSubmitAnswer).performClick()
        AppRun.settle(2)
        // The submission is matched by the lesson id it carries (7011 or 7012), so the check
        // proves which lesson's quiz was taken.
        assertEquals(lesson, Backend.requests("api/v1/skill/applicantquizsubmition").last().get("LessonId").asString)
        // The dialog texts are passed as the assertion message, so a failure prints what the
        // dialog actually said.
        assertTrue(SignInRun.dialogTexts().toString(), "Passed" in SignInRun.dialogTexts())
    }

    @Test
    fun lessonQuizzesCompleteTheCourseUpToItsTest() {
        fgSignIn("9600000062")
        var screen = course()
        // No lesson is done yet, so the test cannot be taken.
        assertTrue(!screen.findViewById<View>(R.id.tv_take_test).isShown)
        takeQuiz(screen, "7011")
        // Tapping lesson row 1 on a fresh course opens a course screen playing the second lesson,
        // and its quiz is the one taken next.
        fgRow(course().findViewById<RecyclerView>(R.id.rv_lesson_list), 1).performClick()
        takeQuiz(AppRun.settle(2) as CourseDetailsActivity, "7012")

        // Every lesson done: the course offers its test, and passing it completes the course.
        screen = course()
        assertTrue(screen.findViewById<View>(R.id.tv_take_test).isShown)
        screen.findViewById<View>(R.id.tv_take_test).performClick()
        val details = AppRun.settle(2)
        // The course's test goes through the same details screen as the evaluation tests before
        // the questions are shown.
        assertTrue(details is TestDetailsActivity)
        details!!.findViewById<View>(R.id.btnTakeTest).performClick()
        val test = AppRun.settle(2) as SkillsMainTestActivity
        assertEquals("Choose the correct sentence.", test.findViewById<TextView>(R.id.tvQues).text.toString())
        // There are two questions and row 0 is picked for each, which ends on the passed screen.
        repeat(2) {
            fgRow(test.findViewById(R.id.rvAnswerList), 0).findViewById<View>(R.id.llOptionRow).performClick()
            test.findViewById<View>(R.id.tvSubmitAnswer).performClick()
            AppRun.settle(2)
        }
        assertTrue(AppRun.screen is StampPassedActivity)
        // A newly opened course offers its certificate only once its test is passed.
        assertTrue(course().findViewById<View>(R.id.tv_view_certificate).isShown)
    }
}
