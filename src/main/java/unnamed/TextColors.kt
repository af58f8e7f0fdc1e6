package unnamed

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Sets a text view's colour from a colour resource, as the dashboard tabs do. */
object TextColors {
    @JvmStatic
    fun setTextColor(context: Context, colorRes: Int, textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
