package unnamed

import com.miderex.hire.NewSkills.SkillsMainTestActivity

/**
 * Runs after an answer has been added to answersArray. kind is the caller's branch; 1 (the only
 * one) moves the test on: before the last question both counters advance and the next question
 * is shown, on the last one the answers are saved and progressQuestion moves past the total.
 */
class ActivityRunnable(val activity: SkillsMainTestActivity, val kind: Int) : Runnable {
    override fun run() {
        with(activity) {
            if (progressQuestion < totalQuestions) {
                progressQuestion += 1
                questionNumber += 1
                updateProgress(progressQuestion, totalQuestions)
                showQuestion(questionList[questionNumber])
            } else if (progressQuestion == totalQuestions) {
                questionNumber = 0
                saveAnswers(this)
                progressQuestion += 1
            }
        }
    }
}
