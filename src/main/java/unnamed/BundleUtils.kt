package unnamed

import android.os.Bundle

/**
 * Builds the one-pair Bundle that the camera screens log with an analytics event.
 */
object BundleUtils {
    @JvmStatic
    fun bundleOf(key: String, value: String): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }
}
