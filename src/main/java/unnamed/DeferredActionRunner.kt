/*
 * Runs one of four deferred actions chosen by actionId, casting target to the type that action
 * needs. Ids 0, 1 and 2 select fixed branches, and any other id falls through to the last one. If
 * target and id do not match, run throws ClassCastException.
 */
package unnamed

import android.view.View
import com.facebook.internal.FacebookWebFallbackDialog
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class DeferredActionRunner(private val target: View.OnCreateContextMenuListener, private val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                FacebookWebFallbackDialog.b(target as FacebookWebFallbackDialog)
            }
            1 -> {
                (target as com.miderex.hire.NewSkills.SkillsMainTestActivity).apply {
                    // Both counters advance before any check, so each run moves on one question.
                    // With totalQuestions 5 and progressCount 4, the count becomes 5 and the
                    // progress updates; one more run gives 6 and the answers are submitted.
                    questionNumber++
                    progressCount++
                    if (progressCount <= totalQuestions) {
                        updateProgress(progressCount, totalQuestions)

                        // questionNumber indexes questionArr, so this bound keeps the index below
                        // questionSize.
                        if (questionNumber < questionSize) {
                            val question = questionArr[questionNumber]

                            showQuestion(question)
                        }
                    } else {
                        val userAnswers = answersArray.toString()
                        val userAnswer = answersArray
                        // Without a connection the answers are not sent; the no-internet dialog is
                        // shown instead, with a retry listener.
                        if (NetworkConnectivity.checkNow(this)) {
                            try {
                                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                                // The request body carries the stamp id, the answers array as a
                                // string and the language id read from the data store.
                                val params = JSONObject().apply {
                                    put("StampId", stampId)
                                    put("AnswerDetail", userAnswer.toString())
                                    put("LanguageId", dataStore.getData(Constants.LANG_ID))
                                }

                                val helper = HeptagonDataHelper(this)
                                helper.postDataForEncryption(
                                    Constants.URLS.MICROSERVICE_URL,
                                    Constants.URLS.SKILL_ANSWER_URL, params,
                                    com.miderex.hire.NewSkills.SaveSkillAnswersCallback(dialog, this)
                                )
                            } catch (e: Exception) {
                                // Failures while building or posting the request are only printed.
                                e.printStackTrace()
                            }

                        } else {
                            NativeUtils.showNoInternetDialog(this, com.miderex.hire.NewSkills.NoInternetRetryListener())
                        }
                    }

                }
            }
            2 -> {
                val this_ = target as com.miderex.hire.dashboard.HomeNewFragment

                this_.fetchJobConfiguration(true, false)
            }
            else -> {
                (target as com.miderex.hire.jobs.JobConfirmationActivity).runPendingAction()
            }
        }
    }
}
