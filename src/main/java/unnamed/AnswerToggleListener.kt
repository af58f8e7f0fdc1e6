/*
 * Records a "no" answer for one required question in the adapter's reqQuesArray, whose entries
 * have the form answer text, "~", question id, for example "No~12". A stored "yes" entry for the
 * same question is swapped for the "no" entry, and the option views are then passed to
 * clickOptionAnswers.
 */
package unnamed

import android.view.View
import com.miderex.hire.adapters.ReqViewHolder
import com.miderex.hire.adapters.RequireQuesAdapter

/** Stores the "no" answer for the question, replacing a stored "yes" answer. */
class AnswerToggleListener(
    private val adapter: RequireQuesAdapter,
    private val holder: ReqViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(adapter) {
            if (reqQuesArray.contains(holder.tvAnsYes?.text.toString() + "~" + items[position].id)) {
                reqQuesArray.remove(
                    holder.tvAnsYes?.text.toString() + "~" + items[position].id
                )
                reqQuesArray.add(holder.tvAnsNo?.text.toString() + "~" + items[position].id)
            } else {
                // Checking first keeps a second tap from adding a duplicate "no" entry.
                if (!reqQuesArray.contains(
                        holder.tvAnsNo?.text.toString() + "~" + items[position].id
                    )
                ) {
                    reqQuesArray.add(holder.tvAnsNo?.text.toString() + "~" + items[position].id)
                }
            }
            this.clickOptionAnswers(holder.tvAnsYes, holder.tvAnsNo, holder.tvAnsNo)
        }
    }
}
