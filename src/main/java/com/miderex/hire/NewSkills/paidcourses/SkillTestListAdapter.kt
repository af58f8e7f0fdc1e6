/*
 * Lists matching skills as rows that show a stamp name and a stamp image loaded through Glide.
 * Each row also shows either an action label or a completed marker. The flags isLesson and
 * isTestClear on each item choose the label and which of the two areas is visible. A tap on a row
 * only reports the row's position to callBack.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.MatchingSkills
import com.miderex.hire.views.CircleImageView

class SkillTestListAdapter(val activity: Activity, private val skillTestList: ArrayList<MatchingSkills>, val callBack: OnRecycleViewItemClickListener) : RecyclerView.Adapter<SkillTestListAdapter.SkillTestListViewHolder>(){



    inner class SkillTestListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {
        var iv_image = itemView.findViewById<CircleImageView>(R.id.iv_image)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var     tv_action = itemView.findViewById<TextView>(R.id.tv_action)
        var   ll_completed = itemView.findViewById<RelativeLayout>(R.id.ll_completed)
        var      ll_action = itemView.findViewById<RelativeLayout>(R.id.ll_action)

        init {
            itemView.setOnClickListener(this)
        }

        override
        fun onClick(view: View?) {
            // The position is read at tap time, so it matches the row's current place in the
            // adapter.
            callBack.onItemClick(absoluteAdapterPosition)
        }
    }


    override
    fun onBindViewHolder(holder: SkillTestListViewHolder, position: Int) {
            holder.tv_title.setText(skillTestList.get(position).stampName)
            Glide.with(activity)
                    .load(skillTestList.get(position).stampImage)
                    .into(holder.iv_image)
        // Only the exact string "Y" counts. A value such as "y" or "N" falls to "Take Test".
        if(skillTestList.get(position).isLesson.equals("Y"))
        {
            holder.tv_action.setText("Learn Now")
        }else{
            holder.tv_action.setText("Take Test")

        }

        // ll_completed and ll_action are kept mutually exclusive, and both are set on every bind
        // so that a recycled row cannot keep the other item's state. For example, an item with
        // isTestClear "Y" hides the action label entirely, whatever isLesson says.
        if(skillTestList.get(position).isTestClear.equals("Y"))
        {
            holder.ll_completed.visibility=View.VISIBLE
            holder.ll_action.visibility=View.GONE
        }else{
            holder.ll_completed.visibility=View.GONE
            holder.ll_action.visibility=View.VISIBLE
        }

    }


    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillTestListViewHolder {
    val view = LayoutInflater.from(activity).inflate(R.layout.row_skill_test_list,parent,false)
        return SkillTestListViewHolder(view)
    }

    override
    fun getItemCount(): Int {
        return skillTestList.size
    }
}
