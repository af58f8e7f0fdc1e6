package unnamed

import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Constants
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.airbnb.lottie.LottieTask
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.QuestionList
import com.miderex.hire.skillstest.SkillsTestActivity
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Runnable keyed by kind: 0 unbinds a service, 1 runs a LottieTask step, 2 logs the app-start
 * trace, and any other value advances the skills test.
 */
class DeferredActionRunnable(
    private val kind: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val serviceBinding = target as ServiceBinding
                // Unbinding twice is refused. The flag is cleared before unbindService, so a
                // repeat run throws instead of unbinding again.
                if (!serviceBinding.isBound) {
                    throw IllegalStateException("bindService must be called before unbind")
                }
                serviceBinding.isBound = false
                serviceBinding.context.unbindService(serviceBinding)
            }
            1 -> {
                val lottieTask = target as LottieTask<*>
                val executor: Executor = LottieTask.EXECUTOR
                lottieTask.a()
            }
            2 -> {
                val appStartTrace = target as AppStartTrace
                val instance = AppStartTrace.o
                // The total spans g to j. The subtraces split it into g to h, h to i, and i to j,
                // so their durations add up to the total. For example, with g=0, h=120ms, i=150ms
                // and j=400ms, the parts are 120+30+250=400ms.
                val builder = TraceMetric.newBuilder()
                    .setName(Constants.TraceNames.APP_START_TRACE_NAME.toString())
                    .setClientStartTimeUs(appStartTrace.g.getMicros())
                    .setDurationUs(appStartTrace.g.getDurationMicros(appStartTrace.j))
                // The capacity matches the three subtraces added below.
                val timerList = ArrayList<TraceMetric>(3)
                timerList.add(
                    TraceMetric.newBuilder()
                        .setName(Constants.TraceNames.ON_CREATE_TRACE_NAME.toString())
                        .setClientStartTimeUs(appStartTrace.g.getMicros())
                        .setDurationUs(appStartTrace.g.getDurationMicros(appStartTrace.h))
                        .build()
                )
                timerList.add(
                    TraceMetric.newBuilder()
                        .setName(Constants.TraceNames.ON_START_TRACE_NAME.toString())
                        .setClientStartTimeUs(appStartTrace.h.getMicros())
                        .setDurationUs(appStartTrace.h.getDurationMicros(appStartTrace.i))
                        .build()
                )
                timerList.add(
                    TraceMetric.newBuilder()
                        .setName(Constants.TraceNames.ON_RESUME_TRACE_NAME.toString())
                        .setClientStartTimeUs(appStartTrace.i.getMicros())
                        .setDurationUs(appStartTrace.i.getDurationMicros(appStartTrace.j))
                        .build()
                )
                builder.addAllSubtraces(timerList).addPerfSessions(
                    appStartTrace.l.build()
                )
                appStartTrace.b.log(
                    builder.build(),
                    ApplicationProcessState.FOREGROUND_BACKGROUND
                )
            }
            else -> {
                val skillsTestActivity = target as SkillsTestActivity
                // Both counters advance once per answer. progressQuestion is measured against
                // totalQuestions, and questionNumber against questionSize.
                skillsTestActivity.questionNumber++
                skillsTestActivity.progressQuestion = skillsTestActivity.progressQuestion + 1
                // Submission happens only once progress passes the total. With totalQuestions 10,
                // the step from 10 to 11 submits.
                if (skillsTestActivity.progressQuestion > skillsTestActivity.totalQuestions) {
                    skillsTestActivity.answersArray.toString()
                    val jsonArray = skillsTestActivity.answersArray
                    // Without connectivity nothing is sent and a no-internet dialog is shown. The
                    // answers stay in answersArray.
                    if (NetworkConnectivity.checkNow(skillsTestActivity)) {
                        try {
                            val dialog = HeptagonProgressDialog.showHelpr(skillsTestActivity, false)
                            val jsonObject = JSONObject()
                            jsonObject.put("skill_id", skillsTestActivity.skillId)
                            jsonObject.put("LessonId", skillsTestActivity.lessonId)
                            // Answers are sent as a JSON string, not as a nested array.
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
                                SkillAnswersResultCallback(dialog, skillsTestActivity)
                            )
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    } else {
                        NativeUtils.showNoInternetDialog(
                            skillsTestActivity,
                            SkillAnswersNoInternetCallback()
                        )
                    }
                } else {
                    // Before the last answer, the progress bar updates and the next question is
                    // shown.
                    skillsTestActivity.updateQuizProgress(
                        skillsTestActivity.progressQuestion,
                        skillsTestActivity.totalQuestions
                    )
                    // Keeps the index inside questions. Once questionNumber reaches questionSize,
                    // no further question is shown.
                    if (skillsTestActivity.questionNumber < skillsTestActivity.questionSize) {
                        skillsTestActivity.showQuestion(
                            skillsTestActivity.questions[skillsTestActivity.questionNumber] as QuestionList.Questions
                        )
                    }
                }
            }
        }
    }
}
