package unnamed

import android.app.Dialog
import com.google.gson.Gson

/**
 * Small shared steps of the reply callbacks. create closes the request's progress dialog and hands
 * back the Gson that parses the reply; the callbacks never dismiss it themselves.
 */
object GsonFactory {

    @JvmStatic
    fun create(dialog: Dialog?): Gson {
        dialog?.dismiss()
        return Gson()
    }

    /**
     * The Gson for a reply that must be there: a null reply throws NullPointerException naming it,
     * as Kotlin does for a null non-null parameter.
     */
    @JvmStatic
    fun newGson(reply: String?, name: String): Gson {
        if (reply == null) {
            throw NullPointerException("Parameter specified as non-null is null: $name")
        }
        return Gson()
    }
}
