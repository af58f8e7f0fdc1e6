package unnamed

import java.nio.file.FileSystemException
import java.nio.file.Path

/*
 * Collects exceptions, keeping at most maxSize of them.
 * When path is set, each kept exception is wrapped in a FileSystemException for that path.
 */
class ExceptionCollector {

    var count: Int = 0
    var path: Path? = null
    val maxSize: Int = 64
    val exceptions: ArrayList<Exception> = ArrayList()

    /*
     * Counts a new exception and keeps it while below the limit, decorating it when a path is available.
     */
    fun add(exception: Exception) {
        var ex = exception
        // count includes every call, so count minus exceptions.size is the number dropped, e.g. 70
        // adds keep 64 with count at 70.
        count++
        if (exceptions.size < maxSize) {
            if (path != null) {
                // The original exception is kept as the cause.
                ex = FileSystemException(path.toString()).initCause(ex) as FileSystemException
            }
            exceptions += ex
        }
    }
}
