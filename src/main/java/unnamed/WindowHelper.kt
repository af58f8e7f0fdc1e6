package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Paints a dialog's window background with one colour; the screens pass 0 (transparent) so that
 * only their own rounded layout shows. Every name does the same.
 */
object WindowHelper {

    @JvmStatic
    fun setBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    @JvmStatic
    fun setWindowBackground(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun applyBackground(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun setBackgroundColor(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun setFlags(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun applyFlags(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun setWindowFlags(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun setWindowFlag(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun styleWindow(color: Int, window: Window) = setBackground(color, window)

    @JvmStatic
    fun configure(color: Int, window: Window) = setBackground(color, window)
}
