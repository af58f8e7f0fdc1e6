package unnamed

import com.google.gson.Gson

/**
 * The Gson for a reply that must be there, under the names the callbacks use, and a plain join of
 * two texts.
 */
object GsonFactory2 {

    @JvmStatic
    fun create(reply: String?, name: String): Gson = GsonFactory.newGson(reply, name)

    @JvmStatic
    fun newGson(reply: String?, name: String): Gson = GsonFactory.newGson(reply, name)

    @JvmStatic
    fun b(reply: String?, name: String): Gson = GsonFactory.newGson(reply, name)

    @JvmStatic
    fun append(text: String?, suffix: String?): String = text + suffix
}
