/*
 * Node of a path tree that keeps a link to its parent. children stays null until something assigns
 * it.
 */
package unnamed

import java.nio.file.Path

class FileTreeNode(
    val path: Path,
    val data: Any?,
    val parent: FileTreeNode?
) {
    var children: Iterator<FileTreeNode>? = null
}
