/*
 * Click handler tied to one list index i: on click it passes that item's image, amount, display
 * text and unlock text to the adapter's unlockedActiveCard.
 */
package unnamed

import android.view.View
import com.miderex.hire.adapters.ActiveCardAdapter

class ActiveCardClickListener(
    val adapter: ActiveCardAdapter,
    val i: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.unlockedActiveCard(
            adapter.items.get(i).cardImage,
            adapter.items.get(i).cardAmount,
            adapter.items.get(i).cardDisplayText,
            adapter.items.get(i).unlockText
        )
    }

}
