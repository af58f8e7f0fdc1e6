package unnamed

import android.app.Dialog
import com.google.gson.Gson

/**
 * Small shared steps of the reply callbacks. The dialog forms close the request's progress dialog
 * and hand back the Gson that parses the reply; the callbacks never dismiss it themselves.
 */
object GsonFactory {

    @JvmStatic
    fun create(dialog: Dialog?): Gson {
        dialog?.dismiss()
        return Gson()
    }

    @JvmStatic
    fun createGson(dialog: Dialog?): Gson = create(dialog)

    @JvmStatic
    fun getGson(dialog: Dialog?): Gson = create(dialog)

    @JvmStatic
    fun buildGson(dialog: Dialog?): Gson = create(dialog)

    @JvmStatic
    fun build(dialog: Dialog?): Gson = create(dialog)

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

    /** Joins a prefix and a name, as the preference keys of HeptagonConstant are made. */
    @JvmStatic
    fun c(prefix: String?, name: String?): String = prefix + name
}
