/*
 * Click handler for a required-question row. Answers are kept in the adapter's reqQuesArray as
 * "<answer text>~<item id>" strings. This handler makes sure the entry built from tvAnsYes is
 * present for the row, replacing an entry built from tvAnsNo if there is one. It then asks the
 * adapter to update the answer views.
 */
package unnamed

class ReqAnswerClickListener(
    private val adapter: com.miderex.hire.adapters.RequireQuesAdapter,
    private val holder: com.miderex.hire.adapters.ReqViewHolder,
    private val position: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        if (adapter.reqQuesArray.contains(
                holder.tvAnsNo?.text
                    .toString() + "~" + adapter.items.get(position).id
            )
        ) {
            adapter.reqQuesArray.remove(
                holder.tvAnsNo?.text
                    .toString() + "~" + adapter.items.get(position).id
            )
            adapter.reqQuesArray.add(
                holder.tvAnsYes?.text
                    .toString() + "~" + adapter.items.get(position).id
            )
        } else if (!adapter.reqQuesArray.contains(
                holder.tvAnsYes?.text
                    .toString() + "~" + adapter.items.get(position).id
            )
        ) {
            adapter.reqQuesArray.add(
                holder.tvAnsYes?.text
                    .toString() + "~" + adapter.items.get(position).id
            )
        }
        adapter.clickOptionAnswers(
            holder.tvAnsYes,
            holder.tvAnsNo,
            holder.tvAnsYes
        )
    }
}
