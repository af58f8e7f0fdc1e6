/*
 * Sends a click to one of ten actions chosen by kind, and casts target to the screen that kind
 * expects; a target of another type throws ClassCastException. Most branches finish, navigate or
 * hand off to the target. Kind 1 turns the selected answers into a JSON record for the current
 * question. Kind 2 reports the selected categories and returns them through a callback. Kind 5
 * packs the report fields into a JSON body for the dialog's callback.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.AddCategoryBottomDialog
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.report.ReportJobFieldsBottomDialog
import com.miderex.hire.fastrack.FastrackPreScreeningActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.settings.VerifyMobileActivity
import com.miderex.hire.utility.CommonActivity
import org.json.JSONArray
import org.json.JSONObject

class ClickHandler4(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val b = target as CallHrPreScreenActivity
                b.finish()
            }

            1 -> { val b = target as SkillsMainTestActivity
                var answers = ArrayList<String>()
                var correctAnswers = ArrayList<String>()
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                // answerAdapter is lateinit; the lists stay empty until it is set
                val adapter = try {
                    b.answerAdapter
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (adapter != null) {
                    answers = adapter.answersData
                    correctAnswers = adapter.correctAnswers
                }
                // Nothing is recorded without an answer. correctAnswers is read at the same index,
                // so it must be at least as long as answers, or get throws
                // IndexOutOfBoundsException.
                if (answers.size > 0) {
                    val size = answers.size
                    for (i in 0 until size) {
                        val answer = JSONObject()
                        answer.put("AnswerId", answers[i])
                        answer.put("CorrectAnswer", correctAnswers[i])
                        jsonArray.put(answer)
                    }
                    // Example: answers [a, b] give one record with QuestionId and a
                    // SubmittedAnswer array of two AnswerId/CorrectAnswer pairs, which is then
                    // appended to answersArray.
                    jsonObject.put("QuestionId", b.questionId)
                    jsonObject.put("SubmittedAnswer", jsonArray)
                    b.answersArray.put(jsonObject)
                    // Handler() binds to this thread's Looper, so ActivityRunnable kind 1 runs
                    // there 300 ms later, after the answer has been stored.
                    Handler().postDelayed(ActivityRunnable(b, 1), 300L)
                    // stopTimer is called only while isTimerRunning is set, and the flag is
                    // cleared first.
                    if (b.isTimerRunning) {
                        b.isTimerRunning = false
                        b.stopTimer()
                    }
                } else {
                    b.showToast("Please select your answer")
                }
            }

            2 -> { val b = target as AddCategoryBottomDialog
                // Up to 8 selected categories go through; with 9 or more, the limit toast shows
                // and the dialog stays open.
                if (b.selectedCategory.size <= 8) {
                    // One Category_Selection event goes out per flagged entry in both lists; a
                    // tracking exception is swallowed, so the submit still happens.
                    for (category in b.topCategory) {
                        if (category.isSelected == 1) {
                            val catName = category.catName
                            try {
                                val map = HashMap<String, String>()
                                map["CategoryName"] = catName
                                map["Source"] = "JobList"
                                CommonActivity.cleverTapEventTracking("Category_Selection", map, b.activity)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    for (category in b.otherCategories) {
                        if (category.isSelected == 1) {
                            val catName = category.catName
                            try {
                                val map = HashMap<String, String>()
                                map["CategoryName"] = catName
                                map["Source"] = "JobList"
                                CommonActivity.cleverTapEventTracking("Category_Selection", map, b.activity)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // The callback receives selectedCategory as it is, not a list rebuilt from the
                    // isSelected flags scanned above.
                    b.callback.onSelectedArray(b.selectedCategory)
                    b.dismiss()
                } else {
                    Toast.makeText(b.context, b.context.getString(R.string.cate_sel_limit), Toast.LENGTH_SHORT).show()
                }
            }

            3 -> { val b = target as HomeNewFragment
                b.dashboardActivity.setInterviewTabFromDashboard()
            }

            4 -> { val b = target as ProfileFragment
                val intent = Intent(b.dashboardActivity, EditBasicDetailsActivity::class.java)
                b.refreshIntent.launch(intent)
            }

            5 -> { val b = target as ReportJobFieldsBottomDialog
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                // Each field becomes one entry that shares reportMasterId. An empty reportListFields
                // still submits an empty report_list.
                for (fields in b.reportListFields) {
                    val field = JSONObject()
                    // Example: fields with ids 3 and 4 under reportMasterId 1 give two entries,
                    // (1, 3, answer) and (1, 4, answer).
                    field.put("report_master_id", b.reportMasterId)
                    field.put("report_sub_master_id", fields.fieldId)
                    field.put("option_value", fields.answer)
                    jsonArray.put(field)
                }
                jsonObject.put("report_list", jsonArray)
                b.callback.onSubmit(jsonObject)
            }

            6 -> { val b = target as FastrackPreScreeningActivity
                // Opens a new instance of this activity with the same jobId and distance, then
                // finishes the current one.
                val intent = Intent(b, FastrackPreScreeningActivity::class.java)
                intent.putExtra("FASTRACK_JOBID", b.jobId)
                intent.putExtra("FASTRACK_DISTANCE", b.distance)
                b.startActivity(intent)
                b.finish()
            }

            7 -> { val b = target as JobConfirmationActivity
                b.whatsappCallFlow()
            }

            8 -> { val b = target as JobsFilter
                // The stored value is the fixed range "4-5", while the label is copied from
                // tvExp5's current text.
                b.experience = "4-5"
                b.experienceLabel = b.tvExp5.text.toString()
                b.selectExpOption(b.tvExp5)
            }

            else -> { val b = target as VerifyMobileActivity
                b.finish()
            }
        }
    }
}
