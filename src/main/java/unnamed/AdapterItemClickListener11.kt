/*
 * One click handler serves two adapters and picks its branch by kind; the adapter is cast to the
 * type that branch expects, so a kind paired with the wrong adapter throws ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.IntSampleQuestionAdapter
import com.miderex.hire.adapters.PopUpLanguageAdapter

class AdapterItemClickListener11(
val adapter: RecyclerView.Adapter<*>,
val position: Int,
val kind: Int

) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val obj = adapter as IntSampleQuestionAdapter
                obj.onSampleVideoClicked(obj.items[position].previewUrl)

            }
            else -> {
                val obj = adapter as PopUpLanguageAdapter
                // Clearing first leaves exactly one selected language, and notifyDataSetChanged
                // then redraws every row against that selection.
                obj.selectedArr.clear()
                obj.selectedArr.add(obj.items[position].langName)
                obj.onLanguageSelect(obj.items[position].langName, obj.items[position].langId)
                obj.notifyDataSetChanged()

            }

        }
    }
}
