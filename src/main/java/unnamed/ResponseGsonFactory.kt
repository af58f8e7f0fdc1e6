package unnamed

import com.google.gson.Gson

/** The Gson for a reply that must be there (see GsonFactory.newGson). */
object ResponseGsonFactory {
    @JvmStatic
    fun createGson(reply: String?, name: String): Gson = GsonFactory.newGson(reply, name)
}
