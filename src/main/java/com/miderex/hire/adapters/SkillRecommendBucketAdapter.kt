/*
 * Shows each matching skill as a stamp row with its name, image, a new badge and one of three
 * states: completed, learn now or take test. Flags are compared against Constants.RESPONSE.SUCCESS
 * and ERROR; a value that matches neither leaves the affected views as the recycled row last had
 * them. A tap does not call back into a host but posts a navigation event on the default EventBus
 * after a delay, so the screen that handles it must be subscribed.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.PostToActivityModel
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.utility.Constants

import org.greenrobot.eventbus.EventBus

class SkillRecommendBucketAdapter(
    val items: ArrayList<SkillRecommendBucket.MatchingSkills>,
    val context: Context, val isFailed: Int
) : RecyclerView.Adapter<SkillRecommendViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillRecommendViewHolder {
        return SkillRecommendViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_matchingskill,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SkillRecommendViewHolder, position: Int) {
        holder.tvStampName.text = items[position].stampName
        // Glide loads the image with the adapter's context.
        Glide.with(context).load(items[position].stampImage).into(holder.ivStampImage)
        val isNew = items[position].isNew
        // Only SUCCESS shows the new badge and only ERROR hides it; any other isNew value leaves
        // the visibility from the previous bind.
        if (isNew == Constants.RESPONSE.SUCCESS) {
            holder.tvNewStamp.visibility = View.VISIBLE
        } else if (isNew == Constants.RESPONSE.ERROR) {
            holder.tvNewStamp.visibility = View.GONE
        }
        val isTestClear = items[position].isTestClear
        // A cleared test shows the completed view and hides the lessons, learn-now and take-test
        // views. An uncleared test shows either learn-now or take-test, depending on isLesson.
        if (isTestClear == Constants.RESPONSE.SUCCESS) {
            holder.llCompleted.visibility = View.VISIBLE
            holder.tvStampLessons.visibility = View.GONE
            holder.llLearnNow.visibility = View.GONE
            holder.llTakeTest.visibility = View.GONE
        } else if (isTestClear == Constants.RESPONSE.ERROR) {
            holder.tvStampLessons.visibility = View.GONE
            holder.llCompleted.visibility = View.GONE
            val isLesson = items[position].isLesson
            if (isLesson == Constants.RESPONSE.SUCCESS) {
                holder.llLearnNow.visibility = View.VISIBLE
                holder.llTakeTest.visibility = View.GONE
            } else if (isLesson == Constants.RESPONSE.ERROR) {
                holder.llLearnNow.visibility = View.GONE
                holder.llTakeTest.visibility = View.VISIBLE
            }
        }

        // The tap waits 1000 ms on the main looper and then posts NAVIGATE_TO_SKILL_MATCH_JOBS. No
        // item is passed with the event, so every row leads to the same task.
        holder.llMatchRoot.setOnClickListener {
            // Each tap creates its own Handler and posting, so two quick taps send two events.
            Handler(Looper.getMainLooper()).postDelayed({
                EventBus.getDefault().post(PostToActivityModel(Constants.TASKS.NAVIGATE_TO_SKILL_MATCH_JOBS))
            }, 1000)
        }
    }
}
