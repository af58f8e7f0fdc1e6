/*
 * Lists languages for the user to pick one, showing the display text and the language text in each
 * row, and marks the row at selectedPos with selected styling. The adapter never changes
 * selectedPos itself. A tap only reports the row's position to the callback, so the caller must
 * set selectedPos and notify the adapter for the highlight to move.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.CommonActivity

class LanguageAdapter(
    val activity: Activity,
    private val languageList: ArrayList<LanguageResponse.Language>,
    val callback: OnRecycleItemClickListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * -1 matches no row, so nothing is highlighted until the caller sets a valid index.
     */
    var selectedPos: Int = -1

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_parent: RelativeLayout
        val tv_language: TextView
        val tv_lang_text: TextView
        val iv_checkbox: ImageView

        init {
            rl_parent = itemView.findViewById(R.id.rl_parent)
            tv_language = itemView.findViewById(R.id.tv_language)
            tv_lang_text = itemView.findViewById(R.id.tv_lang_text)
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox)

            itemView.setOnClickListener {
                // adapterPosition is read at tap time rather than captured at bind time, so it
                // follows later moves. It can be RecyclerView.NO_POSITION (-1) while the row is
                // being removed or the adapter is mid-update, and it is passed on unchanged.
                callback.onItemClick(adapterPosition)
            }
        }
    }

    public interface OnRecycleItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.tv_language.text = languageList[position].displayText
        holder.tv_lang_text.text = languageList[position].languageText

        // Both branches set background, checkbox, text colour and typeface, so a reused row never
        // keeps the other row's state.
        if (position == selectedPos) {
            holder.rl_parent.background =
                ContextCompat.getDrawable(activity, R.drawable.rectangle_dark_blue_stroke_lang)
            holder.iv_checkbox.background =
                ContextCompat.getDrawable(activity, R.drawable.ic_checkbox_selecteed)
            holder.tv_language.setTextColor(Color.parseColor("#FFFFFF"))
            holder.tv_language.setTypeface(CommonActivity.getMediumFont(activity))
        } else {
            holder.rl_parent.background =
                ContextCompat.getDrawable(activity, R.drawable.rectangle_grey_stroke_lang)
            holder.iv_checkbox.background =
                ContextCompat.getDrawable(activity, R.drawable.ic_checkbox_unselect)
            holder.tv_language.setTextColor(Color.parseColor("#3D4359"))
            holder.tv_language.setTypeface(CommonActivity.getRegularFont(activity))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.row_languages, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languageList.size
    }
}
