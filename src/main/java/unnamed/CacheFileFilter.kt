/*
 * Accepts file names by prefix: mode 0 passes "buffer" names, and any other mode passes "aqs."
 * names.
 */
package unnamed

import java.io.File
import java.io.FilenameFilter

class CacheFileFilter(val mode: Int) : FilenameFilter {
    override fun accept(dir: File?, filename: String): Boolean {
        return when (mode) {
            0 -> filename.startsWith("buffer")
            else -> filename.startsWith("aqs.")
        }
    }
}
