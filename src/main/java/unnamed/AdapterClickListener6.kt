/*
 * Handles a row click for one of two adapters picked by kind. Kind 0 makes the clicked language
 * the only selected one, reports its name and id, and redraws the list. Any other kind passes the
 * clicked similar job to onApplyClick.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.LanguageAdapter
import com.miderex.hire.adapters.SimilarJobAfterApplyAdapter
import com.miderex.hire.models.SimilarJobs

class AdapterClickListener6(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind){
            0->{
                with(adapter as LanguageAdapter) {
                    // Clearing before adding keeps at most one language selected.
                    selectedArr.clear()
                    selectedArr.add(items[position].langName)
                    onLanguageUpdate(
                        items[position].langName,
                        items[position].langId
                    )
                    notifyDataSetChanged()
                }
            }
            else -> {
                with(adapter as SimilarJobAfterApplyAdapter){
                    onApplyClick(items[position])
                }
            }
        }

    }
}
