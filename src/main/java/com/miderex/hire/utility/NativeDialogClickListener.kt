package com.miderex.hire.utility

import android.content.DialogInterface

/**
 * The two answers of the app's confirmation dialogs and sheets. The dialog that was answered is
 * passed along, already dismissed by some callers, so a listener may dismiss it again safely.
 */
interface NativeDialogClickListener {
    fun onPositive(dialog: DialogInterface?)

    fun onNegative(dialog: DialogInterface?)
}
