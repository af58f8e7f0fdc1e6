/*
 * Moves a SkillsTestActivity forward by one question each time it runs, and submits the collected
 * answers once the progress count passes the total. Before submitting it checks connectivity. When
 * online it shows a progress dialog and posts a JSON body through HeptagonDataHelper with a
 * SaveSkillAnswersCallback; when offline it shows a no-internet dialog with a retry callback.
 * Until that point, each run updates the progress display and shows the next question if one
 * exists. All counters live on the activity, so this runnable and the activity share that state.
 */
package unnamed

import com.airbnb.lottie.LottieTask
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.QuestionList
import com.miderex.hire.skillstest.SaveSkillAnswersCallback
import com.miderex.hire.skillstest.SaveSkillAnswersRetryCallback
import com.miderex.hire.skillstest.SkillsTestActivity
import org.json.JSONObject

/**
 * Runnable keyed by kind: every kind advances the skills test.
 */
class DeferredActionRunnable(
    private val kind: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val skillsTestActivity = target as SkillsTestActivity
                // Both counters move together: questionNumber indexes questionArr from zero, while
                // progressQuestion is compared with totalQuestions. With totalQuestions 5, the
                // answers are submitted on the run that raises progressQuestion from 5 to 6.
                skillsTestActivity.questionNumber++
                skillsTestActivity.progressQuestion = skillsTestActivity.progressQuestion + 1
                if (skillsTestActivity.progressQuestion > skillsTestActivity.totalQuestions) {
                    skillsTestActivity.answersArray.toString()
                    val jsonArray = skillsTestActivity.answersArray
                    // When offline nothing is sent; the retry callback is handed to the
                    // no-internet dialog instead.
                    if (NetworkConnectivity.checkNow(skillsTestActivity)) {
                        try {
                            val dialog = HeptagonProgressDialog.showHelpr(skillsTestActivity, false)
                            val jsonObject = JSONObject()
                            jsonObject.put("skill_id", skillsTestActivity.skillId)
                            jsonObject.put("LessonId", skillsTestActivity.lessonId)
                            // AnswerDetail is sent as the string form of the JSON array, not as a
                            // nested array.
                            jsonObject.put("AnswerDetail", jsonArray.toString())
                            jsonObject.put(
                                "LanguageId",
                                skillsTestActivity.dataStore.getData(com.miderex.hire.utility.Constants.LANG_ID)
                            )
                            val heptagonDataHelper = HeptagonDataHelper(skillsTestActivity)
                            heptagonDataHelper.postDataForEncryption(
                                com.miderex.hire.utility.Constants.URLS.MICROSERVICE_URL,
                                com.miderex.hire.utility.Constants.URLS.QUIZ_SUBMIT_URL,
                                jsonObject,
                                SaveSkillAnswersCallback(dialog, skillsTestActivity)
                            )
                        } catch (exception: Exception) {
                            // A failure while building or posting the request is printed and
                            // otherwise ignored.
                            exception.printStackTrace()
                        }
                    } else {
                        NativeUtils.showNoInternetDialog(
                            skillsTestActivity,
                            SaveSkillAnswersRetryCallback()
                        )
                    }
                } else {
                    skillsTestActivity.updateQuizProgress(
                        skillsTestActivity.progressQuestion,
                        skillsTestActivity.totalQuestions
                    )
                    // This check keeps the questionArr index in range; once questionNumber reaches
                    // questionSize before progress passes totalQuestions, only the progress
                    // display changes.
                    if (skillsTestActivity.questionNumber < skillsTestActivity.questionSize) {
                        skillsTestActivity.populateQuestionsView(
                            skillsTestActivity.questionArr[skillsTestActivity.questionNumber]
                        )
                    }
                }
            }
        }
    }
}
