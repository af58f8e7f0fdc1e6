/*
 * One click listener serves three adapters, picked by kind: 0 opens WhatsApp for the first HR
 * contact of a bulk job row, 1 logs an analytics event and then opens a lesson either in a web
 * view or in the lesson detail screen, and any other value passes the position to a profile skill
 * category callback. The adapter is cast on every click, so kind must match the adapter type
 * passed in, or the cast throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.adapters.LessonsListAdapter
import com.miderex.hire.profile.adapters.ProfileSkillCategoryAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class AdapterItemClickListener4(
    private val adapter:RecyclerView.Adapter<*>,
    private val position:Int,
    private val kind:Int
) : View.OnClickListener {
    override fun onClick(view:View) {
        when ( kind ) {
            0 -> {
                (adapter as BulkJobAdapter).apply {
                    // Any exception here is swallowed, so the click does nothing in those cases:
                    // an empty hrArray, a null first entry or an out-of-range position.
                    try {
                        onWhatsAppClick(items[position].hrArray[0]!!.phoneNumber)
                    } catch (ex: Exception) {
                    }
                }
               }
            1 -> {
                (adapter as LessonsListAdapter).apply {
                    // An isDetail value of "1" logs the next-lesson event. Any other value logs the
                    // skill-detail event.
                    if ((isDetail == "1")) {
                        CommonActivity.logAnalyticsEvent(
                                "SkillPage_Lesson_Detail_NextLesson",
                                "Button_Click",
                                "Clicks",
                                context
                        )
                    } else {
                        CommonActivity.logAnalyticsEvent(
                                "SkillPage_SkillDetailPage_Lesson",
                                "Button_Click",
                                "Clicks",
                                context
                        )
                    }

                    // Web lessons open in the shared web view whatever their lock state. Only
                    // non-web lessons check lessonUnlock.
                    if (items[position].lessonUrlType == "web") {
                        CommonActivity.openCommonWebView(
                                context,
                                items[position].lessonUrl,
                                items[position].lessonName
                        )
                    } else {
                        // A lessonUnlock value that matches neither SUCCESS nor ERROR leaves the
                        // click with no navigation and no toast.
                        if ((items[position].lessonUnlock == Constants.RESPONSE.SUCCESS)) {
                            var lessonID = items[position].lessonId
                            // showLessonList is a shared static field, so this reset is seen by
                            // any other screen that reads it.
                            Constants.showLessonList = 0
                            val ivt = Intent(context, LessonDetailActivity::class.java)
                            ivt.putExtra("LESSON_ID", lessonID)
                            ivt.putExtra("Skill_Id", skillId)
                            context.startActivity(ivt)
                        } else if ((items[position].lessonUnlock == Constants.RESPONSE.ERROR)) {
                            NativeUtils.showToast("Lesson is locked. Please try after sometime.", context)
                        }
                    }
                }
            }
            else -> {
                (adapter as ProfileSkillCategoryAdapter).callback.onAdd(position)
            }
        }
    }
}
