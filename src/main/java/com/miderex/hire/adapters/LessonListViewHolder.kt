/*
 * Holds one lesson row's views, found by id once when the holder is built, and carries the row's
 * running countdown so the adapter can stop it when the holder is bound again.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class LessonListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** The countdown running on this holder's time views, if its lesson is locked. */
    var countDown: LessonCountDownTimer? = null
    val tvLessonName = view.findViewById<TextView>(R.id.tvLessonName)
    val tvLessonCount = view.findViewById<TextView>(R.id.tvLessonCount)
    val tvLessonDesc = view.findViewById<TextView>(R.id.tvLessonDesc)
    val ivLessonImage = view.findViewById<ImageView>(R.id.ivLessonImage)
    val tvTakeQuiz = view.findViewById<TextView>(R.id.tvTakeQuiz)
    val btnLesson = view.findViewById<ImageView>(R.id.btnLesson)
    /**
     * The adapter shows this for locked lessons and hides it for open lessons whose completion
     * flag is SUCCESS or ERROR.
     */
    val llQuizTime = view.findViewById<LinearLayout>(R.id.llQuizTime)
    /**
     * Passed to the countdown as its value view: the day count, or the hours when less than a day
     * remains.
     */
    val tvHrs = view.findViewById<TextView>(R.id.tvHrs)
    /**
     * The countdown's minutes view, hidden while at least one day remains.
     */
    val tvMins = view.findViewById<TextView>(R.id.tvMins)
    val ivLessonNormalImage = view.findViewById<ImageView>(R.id.ivLessonNormalImage)
    val ivLockedFrame = view.findViewById<ImageView>(R.id.ivLockedFrame)
    val llCompleted = view.findViewById<LinearLayout>(R.id.llCompleted)
    val ivCompleteIcon = view.findViewById<ImageView>(R.id.ivCompleteIcon)
    val ivArrowIconRight = view.findViewById<ImageView>(R.id.ivArrowIconRight)
    val llLessonRoot = view.findViewById<LinearLayout>(R.id.llLessonRoot)
    /**
     * The countdown's label view, set to " Days Left" or " Hours".
     */
    val tvUnit = view.findViewById<TextView>(R.id.tvUnit)
    val ivSeparaterView = view.findViewById<View>(R.id.ivSeparaterView)
    /**
     * The countdown's secondary view, hidden and shown together with tvMins.
     */
    val tvTimeDots = view.findViewById<TextView>(R.id.tvTimeDots)

}
