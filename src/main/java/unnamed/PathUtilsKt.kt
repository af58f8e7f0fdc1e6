package unnamed

import java.nio.file.Path
import java.nio.file.Paths

/**
 * Returns this path relative to [base], similar to `Path.relativeTo`, but fails when [base]
 * leads outside of the known scope with `".."` where this path does not.
 */
fun Path.relativeTo(base: Path): Path {
    // Both sides are normalized first so "a/./b" and "a/b" compare equal.
    val base = base.normalize()
    var path = normalize()

    val relative = base.relativize(path)

    // throws exception if going outside of known area
    val commonLength = minOf(base.nameCount, path.nameCount)
    // Leading ".." names must pair up: base "../a" with path "b" throws, while "../a" with "../b"
    // gives "../b".
    for (i in 0 until commonLength) {
        val f1 = base.getName(i)
        if (f1 == parentPath) {
            val f2 = path.getName(i)
            if (f2 == parentPath) {
                // both moving out equally, not an issue
                continue
            }
            throw IllegalArgumentException("Unable to compute relative path")
        } else {
            break
        }
    }
    // against an empty base a different path stays as normalized
    if (path == base || base != emptyPath) {
        val relativeStr: String = relative.toString()
        if (relativeStr.endsWith(relative.fileSystem.separator)) {
            // drop the trailing separator
            path = relative.fileSystem.getPath(relativeStr.dropLast(relative.fileSystem.separator.length))
        } else {
            path = relative
        }
    }
    return path
}
val emptyPath: Path = Paths.get("")
val parentPath: Path = Paths.get("..")
