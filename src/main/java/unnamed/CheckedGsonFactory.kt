package unnamed

import com.google.gson.Gson

/** The Gson for a reply that must be there (see GsonFactory.newGson). */
object CheckedGsonFactory {
    @JvmStatic
    fun gsonFor(reply: String?, name: String): Gson = GsonFactory.newGson(reply, name)
}
