/*
 * Runs one of two deferred actions on an untyped target, chosen by kind. Kind 0 passes a provider
 * name to onProviderDisabled through a LocationManagerCompat holder. Any other kind dismisses an
 * AlertDialog and hides the LinearLayout held in a Ref.ObjectRef.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.location.LocationManagerCompat
import kotlin.jvm.internal.Ref
import java.io.Serializable

/** Runnable that performs one of two actions, chosen by [kind], on [target] and [extra]. */
class ActionRunnable(
    val target: Any,
    val extra: Serializable,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as LocationManagerCompat.l
                val provider = extra as String
                val inner = holder.a
                // When holder's a is null, the provider notice is dropped without an error.
                if (inner != null) {
                    inner.b.onProviderDisabled(provider)
                }
            }
            else -> {
                val alertDialog = target as AlertDialog
                val llNoReasonPopUp = extra as Ref.ObjectRef<LinearLayout>
                alertDialog.dismiss()
                llNoReasonPopUp.element.visibility = View.GONE
            }
        }
    }
}
