/*
 * Accepts every name not starting with "buffer"; dir is ignored.
 */
package unnamed

import java.io.File
import java.io.FilenameFilter

class NonBufferFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return !name.startsWith("buffer")
    }
}
