package unnamed

import android.content.Context
import android.widget.TextView

/** The skills tabs' names for TextColors.setTextColor. */
object TextColorHelper {
    @JvmStatic
    fun setTextColor(context: Context, colorRes: Int, textView: TextView) =
        TextColors.setTextColor(context, colorRes, textView)

    @JvmStatic
    fun applyTextColor(context: Context, colorRes: Int, textView: TextView) =
        TextColors.setTextColor(context, colorRes, textView)

    @JvmStatic
    fun applyColor(context: Context, colorRes: Int, textView: TextView) =
        TextColors.setTextColor(context, colorRes, textView)
}
