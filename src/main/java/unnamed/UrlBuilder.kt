package unnamed

import com.miderex.hire.Heptagon.Constant

/**
 * Builds the API paths of Constants.URLS: the app's path prefix (Constant.APP_PATH, "v1/") followed
 * by the endpoint, written into the given builder.
 */
object UrlBuilder {
    @JvmStatic
    fun build(constant: Constant.Companion, builder: StringBuilder, path: String): String =
        builder.append(constant.APP_PATH).append(path).toString()
}
