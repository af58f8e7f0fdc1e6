/*
 * Lists skill categories, each row showing a title and a ChipGroup with one removable chip per
 * skill plus a trailing add chip. onBindViewHolder rebuilds the chip group from scratch on every
 * bind and wires listeners that receive this adapter and the bound row position. The remove
 * listener also receives the chip and holder, and the edit icon gets its own listener with a fixed
 * code. Row count follows skillCategoryList.
 */
package com.miderex.hire.profile.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.R
import com.miderex.hire.models.profile.SkillCategoryResult
import com.miderex.hire.utility.CommonActivity
import unnamed.SkillCategoryAddListener
import unnamed.SkillChipRemoveListener
import unnamed.AdapterItemClickListener4

class ProfileSkillCategoryAdapter(val activity: Activity,val skillCategoryList:ArrayList<SkillCategoryResult.Result>,val callback : SkillCategoryCallback) : RecyclerView.Adapter<ProfileSkillCategoryAdapter.SkillCategoryViewHolder>() {


    override fun onBindViewHolder(holder: SkillCategoryViewHolder, position: Int) {
        holder.tv_title.text = skillCategoryList[position].categoryName
        // Recycled holders still hold chips from their last category, so without this clear the
        // chips would pile up across binds.
        holder.skill_chip_gp.removeAllViews()
        // The check only skips the loop; the add chip below is always appended, so an empty
        // category shows just the add chip.
        if(skillCategoryList[position].skills.size>0){

            var options = skillCategoryList[position].skills
            var tagNumber = 0
            options.forEach {
                val chip = Chip(holder.skill_chip_gp.context)
                chip.text = it.skill
                chip.textSize = 15F
                chip.typeface = CommonActivity.getRegularFont(activity)
                chip.setTextColor(ContextCompat.getColor(activity,R.color.col_222b45))
                chip.isCloseIconVisible = true
                // The tag is the skill's 0-based index in skills, so three skills give tags 0, 1
                // and 2.
                chip.tag = tagNumber
                chip.setCloseIconSizeResource(R.dimen.size_13)
                chip.closeIcon = ContextCompat.getDrawable(activity, R.drawable.ic_icon_close)
                chip.closeIconTint = ContextCompat.getColorStateList(activity, R.color.black)
                chip.chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.white)
                chip.chipStrokeWidth = 2F
                // Stops Material from padding the chip out to the minimum touch size, so chips
                // pack closer in the group.
                chip.setEnsureMinTouchTargetSize(false)
                chip.chipStrokeColor = ColorStateList.valueOf(Color.parseColor("#AFBACA"))
                holder.skill_chip_gp.addView(chip)
                // Incremented after the tag is set, so the first chip gets 0. The close-icon
                // listener set next receives the chip and the position captured at this bind.
                tagNumber++

                chip.setOnCloseIconClickListener(SkillChipRemoveListener(chip,this,position,holder))
            }
        }
        // Added after the skill chips, so it is always the last child of the group.
        val chip = Chip(holder.skill_chip_gp.context)
        chip.text = "Add More"
        chip.textSize = 15F
        chip.typeface = CommonActivity.getRegularFont(activity)
        chip.setTextColor(ContextCompat.getColor(activity,R.color.white))
        chip.isCloseIconVisible = true
        // Kept apart from the index tags: a skill chip could only share 1010 if a category had
        // more than 1010 skills.
        chip.tag = 1010
        chip.setEnsureMinTouchTargetSize(false)
        chip.setCloseIconSizeResource(R.dimen.size_13)
        chip.closeIcon = ContextCompat.getDrawable(activity, R.drawable.ic_icon_plus_circle_fill)
        chip.closeIconTint = ContextCompat.getColorStateList(activity, R.color.white)
        chip.chipBackgroundColor = ContextCompat.getColorStateList(activity, R.color.new_main_blue)
        chip.chipStrokeWidth = 2F
        chip.chipStrokeColor = ContextCompat.getColorStateList(activity, R.color.new_main_blue)

        // The listener is on the chip body, not its close icon, even though the plus drawable is
        // shown in the close-icon slot.
        chip.setOnClickListener(SkillCategoryAddListener(this,position))

        holder.skill_chip_gp.addView(chip)
        // The edit icon is rebound on every bind, so its listener always carries the current row's
        // position together with the constant 2.
        holder.iv_edit.setOnClickListener(AdapterItemClickListener4(this, position,2))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillCategoryViewHolder {
        return SkillCategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_skill_category_list,parent,false))
    }

    override fun getItemCount(): Int {
        return skillCategoryList.size
    }

    inner class SkillCategoryViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        val itemView = itemView
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val iv_edit = itemView.findViewById<ImageView>(R.id.iv_edit)
        val skill_chip_gp = itemView.findViewById<ChipGroup>(R.id.skill_chip_gp)
    }

    /**
     * Host callback held in callback: onAdd takes a category's row position, onRemoved takes no
     * argument.
     */
    interface SkillCategoryCallback{
        fun onAdd(position:Int)
        fun onRemoved()
    }
}
