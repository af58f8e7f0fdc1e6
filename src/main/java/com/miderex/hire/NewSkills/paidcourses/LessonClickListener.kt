/*
 * Opens a tapped lesson from the course's lesson list. It starts a new CourseDetailsActivity with
 * the same SKILL_ID and the lesson's id, then finishes the current screen instead of stacking
 * another one. Taps on the item marked isPlaying do nothing, and a locked lesson with enable_lock
 * 1 shows the unlock toast instead.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.content.Intent

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.SkillLessonList

import java.util.ArrayList

internal class LessonClickListener(
    val lessons: ArrayList<SkillLessonList>,
    val activity: CourseDetailsActivity
) : OnRecycleViewItemClickListener {

    override fun onItemClick(position: Int) {
        if (lessons[position].isPlaying != 1) {
            if (lessons[position].enable_lock != 1) {
                val intent = Intent(activity, CourseDetailsActivity::class.java)
                intent.putExtra("SKILL_ID", activity.skillId)
                intent.putExtra("LESSON_ID", lessons[position].skill_lesson_id)
                activity.startActivity(intent)
                activity.finish()
            } else {
                NativeUtils.showFailureToast(
                    activity.getString(R.string.continue_learning_unlock),
                    activity
                )
            }
        }
    }
}
