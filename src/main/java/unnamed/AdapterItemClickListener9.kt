/*
 * Handles a click on one list row by switching on an integer type code, casting the held adapter
 * to the class that code expects and acting on the row at the stored position. Code 0 updates
 * option selections in a pre-screen adapter, reports them through its callback and redraws the
 * list. Codes 1 and 3 pass the row's item to an adapter handler. Code 2 and every other code pass
 * the position to an adapter callback. The code must match the adapter's real class, or the cast
 * throws ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.CallApplyFlow.PreScreenOptionsAdapter
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.adapters.SimilarJobAfterApplyAdapter
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.profile.adapters.ProfileEducationAdapter

class AdapterItemClickListener9(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {

            0 -> {
                (adapter as PreScreenOptionsAdapter).run {
                    // In multi-select mode a click toggles the option id: an id already in the set
                    // is removed, a missing one is added.
                    if (isMultiSelect) {
                        if (selectedIds.contains(optionsList[position].jb_role_question_option_id)) {
                            selectedIds.remove(optionsList[position].jb_role_question_option_id)
                        } else {
                            selectedIds.add(optionsList[position].jb_role_question_option_id)
                        }
                    } else {
                        // Single-select clears the set first, so exactly one id is left
                        // afterwards.
                        selectedIds.clear()
                        selectedIds.add(optionsList[position].jb_role_question_option_id)
                    }

                    // Single-select reports only the clicked position, while multi-select reports
                    // the whole current id set.
                    if (!isMultiSelect) {
                        callback.onItemClick(position)
                    } else {
                        callback.onMultiSelect(selectedIds)
                    }

                    // Redraws the whole list, so every row shows its new selected state, including
                    // a row deselected by the clear above.
                    notifyDataSetChanged()
                }

            }
            1 -> {
                (adapter as BulkJobAdapter).run {
                    onBulkApply(items[position])
                }
            }

            2 -> {
                (adapter as JobStructureAdapter).run {
                    callback.onClick(position)
                }
            }

            3 -> {
                (adapter as SimilarJobAfterApplyAdapter).run {
                    onSimilarJobClick(items[position])
                }
            }

            else -> {
                (adapter as ProfileEducationAdapter).run {
                    // Any type outside 0 to 3 ends up here and is treated as a delete on a
                    // ProfileEducationAdapter.
                    callback.onDelete(position)
                }
            }
        }
    }
}
