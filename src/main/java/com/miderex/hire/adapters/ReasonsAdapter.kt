/*
 * Lists selectable reasons as checkboxes and reports the chosen ones as comma-joined strings. Each
 * bind sets the checkbox text with a leading space and attaches a listener built with the adapter,
 * the position and the holder. When reasons are read, the text in editReason replaces the Others
 * entry.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.JobInfoResponse
import unnamed.ReasonClickListener

class ReasonsAdapter(val items: ArrayList<JobInfoResponse.Reasons>,
                     val context: Context, val editReason: EditText) :
    RecyclerView.Adapter<ReasonViewHolder>()
{

    /**
     * Nothing in this class adds to these lists; getReasonsId and getReasons only read them, so
     * both return an empty string when nothing is selected.
     */
    var selectedReasonIds = ArrayList<String>()
    var selectedReasonArr = ArrayList<String>()

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int)
    {
        holder.cbReason?.text = " ${items[position].reason}"

        holder.cbReason?.setOnClickListener(ReasonClickListener(this, position, holder))
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder
        = ReasonViewHolder(LayoutInflater.from(context).inflate(R.layout.row_reason, parent, false))

    /**
     * For example, ids 3 and 7 give "3,7".
     */
    fun getReasonsId () = selectedReasonIds.joinToString(",")

    /**
     * This works on a copy of selectedReasonArr, so text typed in editReason is read on
     * every call.
     */
    fun getReasons () : String
    {
        // The "Others" entry is replaced with the text typed into editReason
        val reasons = ArrayList(selectedReasonArr)
        for (index in reasons.indices)
        {
            // For example, ["A", " Others "] with "late" typed gives "A,late".
            if (reasons[index].contains(" Others "))
                reasons[index] = editReason.text.toString().trim()
        }

        return reasons.joinToString(",")
    }
}
