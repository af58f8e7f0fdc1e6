/*
 * Shows a list of languages as selectable rows, each bound from a ListResponse's name and
 * description and styled by its isSelected flag. A tap on a row passes its adapter position to the
 * LanguageSelectionListener registered through setOnRecycleItemClickListener. The adapter never
 * changes isSelected itself, so the listener's owner must update languageList and notify the
 * adapter before the new styling appears.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Context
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
import com.miderex.hire.models.ListResponse

class OnboardLanguageAdapter(
    val context: Context,
    val languageList: ArrayList<ListResponse>
) :
    RecyclerView.Adapter<OnboardLanguageAdapter.LanguageViewHolder>() {

    /**
     * Null until setOnRecycleItemClickListener is called; taps before then are ignored by the safe
     * call in onClick.
     */
    private var listener: LanguageSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_onboard_language, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.tv_lang_text.text = languageList[position].name
        holder.tv_lang_desc.text = languageList[position].description

        // Only the value 1 counts as selected; any other value, such as 0, gets the unselected
        // styling. Both branches set the checkbox, background and both text colours, so a recycled
        // row never keeps the look of the item it showed before.
        if (languageList[position].isSelected == 1) {
            holder.iv_checkbox.setImageResource(R.drawable.ic_checkbox_filled)
            holder.rl_language.background = ContextCompat.getDrawable(context,R.drawable.rectangle_dark_blue_solid )
            holder.tv_lang_text.setTextColor(Color.parseColor("#FFFFFF"))
            holder.tv_lang_desc.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.iv_checkbox.setImageResource(R.drawable.ic_checkbox_unselect)
            holder.rl_language.background = ContextCompat.getDrawable(context,R.drawable.rect_solid_white_stroke_grey )
            holder.tv_lang_text.setTextColor(Color.parseColor("#344054"))
            holder.tv_lang_desc.setTextColor(Color.parseColor("#667085"))
        }
    }

    override fun getItemCount() = languageList.size

    fun setOnRecycleItemClickListener(callback: LanguageSelectionListener) {
        listener = callback
    }

    /**
     * The row layout also holds category sections; this holder hides those and shows only the
     * language block, once for each inflated view.
     */
    inner class LanguageViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val rl_language = itemView.findViewById<RelativeLayout>(R.id.rl_language)
        val iv_checkbox = itemView.findViewById<ImageView>(R.id.iv_checkbox)
        val tv_lang_text = itemView.findViewById<TextView>(R.id.tv_lang_text)
        val tv_lang_desc = itemView.findViewById<TextView>(R.id.tv_lang_desc)

        val rl_category = itemView.findViewById<RelativeLayout>(R.id.rl_category)
        val rl_other_category = itemView.findViewById<RelativeLayout>(R.id.rl_other_category)

        init {
            rl_other_category.visibility = View.GONE
            rl_category.visibility = View.GONE
            rl_language.visibility = View.VISIBLE
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Sends the holder's current position rather than the one it was bound at, so the
            // index matches languageList after insertions or removals.
            listener?.onLangSelection(absoluteAdapterPosition)
        }
    }

    /**
     * Implemented by the screen hosting the list to react to a tapped row by its index in
     * languageList.
     */
    interface LanguageSelectionListener {
        fun onLangSelection(position: Int)
    }
}
