/*
 * Binds a skill's lessons into rows showing number, name, text and thumbnail, and reflects whether
 * each lesson is locked, open or completed. A locked lesson gets a lock image and a
 * LessonCountDownTimer built from its unlock time in minutes. The holder keeps that timer, and
 * every bind cancels it first, so a recycled row stops its old countdown before a new one starts.
 * The thumbnail source depends on lessonUrlType.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.LessonBucket
import com.miderex.hire.utility.Constants
import unnamed.AdapterItemClickListener4
import kotlin.jvm.internal.Ref

abstract class LessonsListAdapter(val items: ArrayList<LessonBucket.SkillLesson>, val context: Context, val skillId: String, var isDetail: String) :
        RecyclerView.Adapter<LessonListViewHolder>() {

    /**
     * Receives the bind-time position of the row whose quiz link was tapped.
     */
    abstract fun onTakeQuizClick(position: Int)

    override fun onBindViewHolder(holder: LessonListViewHolder, position: Int) {
        // A recycled holder's countdown stops before the row is bound again.
        holder.countDown?.cancel()

        // Example: lessonNumber 3 gives "Lesson 3", and a null lessonNumber gives "Lesson null".
        holder.tvLessonCount.text = "Lesson ".plus(items[position].lessonNumber)
        holder.tvLessonDesc.text = items[position].lessonDefaultText
        holder.tvLessonName.text = items[position].lessonName

        holder.ivCompleteIcon.setImageResource(R.drawable.icon_checkmark_green)
        holder.ivArrowIconRight.setImageResource(R.drawable.icon_chevron_right)

        // In detail mode ("1") the count and arrow are hidden but keep their space.
        if (isDetail == "1") {
            holder.tvLessonCount.visibility = View.INVISIBLE
            holder.ivArrowIconRight.visibility = View.INVISIBLE
        } else {
            holder.tvLessonCount.visibility = View.VISIBLE
            holder.ivArrowIconRight.visibility = View.VISIBLE
        }

        // lessonUnlock SUCCESS means open and ERROR means locked; any other value sets none of the
        // lock views, so they keep what the holder last showed.
        val lessonStatus = items[position].lessonUnlock
        if (lessonStatus.equals(Constants.RESPONSE.SUCCESS)) {
            val lessonCompleted = items[position].lessonCompleted
            // An open lesson is either completed, showing only the completed badge, or not yet
            // completed (ERROR), showing the play button for YouTube or video types.
            if (lessonCompleted.equals(Constants.RESPONSE.SUCCESS)) {
                holder.llCompleted.visibility = View.VISIBLE
                holder.ivLockedFrame.visibility = View.GONE
                holder.llQuizTime.visibility = View.GONE

            } else if (lessonCompleted.equals(Constants.RESPONSE.ERROR)) {
                holder.ivLockedFrame.visibility = View.GONE
                holder.llQuizTime.visibility = View.GONE
                holder.llCompleted.visibility = View.GONE

                val lessonTYpe = items[position].lessonUrlType
                if (lessonTYpe.equals(Constants.LESSON_TYPE.LESSON_YOUTUBE) ||
                        items[position].lessonUrlType.equals(Constants.LESSON_TYPE.LESSON_VIDEO)) {
                    holder.btnLesson.visibility = View.VISIBLE
                    holder.btnLesson.setImageResource(R.drawable.play_lessons)
                } else {
                    holder.btnLesson.visibility = View.GONE

                }

                // Either flag leaves the quiz link invisible while still taking its space in the
                // row.
                val quizAvailable = items[position].quizAvailable
                if (quizAvailable.equals(Constants.RESPONSE.SUCCESS))
                    holder.tvTakeQuiz.visibility = View.INVISIBLE

                else if (quizAvailable.equals(Constants.RESPONSE.ERROR))
                    holder.tvTakeQuiz.visibility = View.INVISIBLE

            }

        } else if (lessonStatus.equals(Constants.RESPONSE.ERROR)) {
            // Locked: the lock frame and countdown are shown, and the quiz link and completed
            // badge are removed.
            holder.ivLockedFrame.visibility = View.VISIBLE
            holder.tvTakeQuiz.visibility = View.GONE
            holder.llQuizTime.visibility = View.VISIBLE
            holder.llCompleted.visibility = View.GONE
            holder.btnLesson.setImageResource(R.drawable.lock_lesson)


            // Unlock time is given in minutes
            val milliLeftSeconds: Long = items[position].lessonUnlockTime.toInt() * 60 * 1000.toLong()
            // Example: an unlock time of 90 gives 90 × 60 = 5,400 as Int, then × 1000L = 5,400,000
            // ms, which the timer shows as 01 and 30 with the hours label.
            val remainingRef = Ref.LongRef()
            remainingRef.element = milliLeftSeconds
            // The holder keeps its timer, so the next bind can stop it.
            val mCountDown = LessonCountDownTimer(remainingRef, holder.tvHrs, holder.tvMins, holder.tvTimeDots, holder.tvUnit)
            mCountDown.start()
            holder.countDown = mCountDown

        }



        // For this type a non-blank lessonThumbNail is used; otherwise the image comes from
        // lessonUrl through NativeUtils.getYoutubeThumbnailUrl and goes into the other image view.
        if (items[position].lessonUrlType == ("youetube")) {
            if (items.size > 0) {
                if (items[position].lessonThumbNail!=null && items[position].lessonThumbNail!!.trim().isNotEmpty()) {
                    holder.ivLessonNormalImage.visibility=View.VISIBLE
                    holder.ivLessonImage.visibility=View.GONE
                    Glide.with(context).load(items[position].lessonThumbNail).into(holder.ivLessonNormalImage)
                } else {
                    holder.ivLessonNormalImage.visibility=View.GONE
                    holder.ivLessonImage.visibility=View.VISIBLE
                    Glide.with(context).load(NativeUtils.getYoutubeThumbnailUrl(items[position].lessonUrl)).into(holder.ivLessonImage)
                }

            }
        } else if (items[position].lessonUrlType == ("video")) {
            // Video rows show both image views; clearing ivLessonImage drops any image a recycled
            // holder still had there.
            holder.ivLessonNormalImage.visibility=View.VISIBLE
            holder.ivLessonImage.visibility=View.VISIBLE
            Glide.with(context).clear(holder.ivLessonImage)
            Glide.with(context).load(items[position].lessonThumbNail).into(holder.ivLessonNormalImage)
        } else {
            // Any other type shows only lessonThumbNail.
            holder.ivLessonNormalImage.visibility=View.VISIBLE
            holder.ivLessonImage.visibility=View.GONE
            Glide.with(context).load(items[position].lessonThumbNail).into(holder.ivLessonNormalImage)
        }

        holder.tvTakeQuiz.setOnClickListener {
            onTakeQuizClick(position)
        }

        // Whole-row taps are handled by AdapterItemClickListener4, given this adapter, the
        // bind-time position and 1.
        holder.llLessonRoot.setOnClickListener(AdapterItemClickListener4(this, position, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonListViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return LessonListViewHolder(LayoutInflater.from(context).inflate(R.layout.row_lessons, parent, false))

    }

    /**
     * The count comes straight from items, so callers that change that list must notify the
     * adapter.
     */
    override fun getItemCount(): Int {
        return items.size
    }

}
