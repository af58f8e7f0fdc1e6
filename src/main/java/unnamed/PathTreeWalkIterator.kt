/*
 * Yields the paths of a file tree depth-first in pre-order, using an explicit stack of directory
 * nodes instead of recursion. The start path is handled once up front. Each loop turn then takes
 * the next child from the deepest open directory. A directory is yielded before its children are
 * listed, when directories are included, and it is popped once its child iterator runs out. A
 * directory that createsCycle flags stops the walk with FileSystemLoopException.
 */
package unnamed

import java.nio.file.FileSystemLoopException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import kotlin.collections.ArrayDeque
import kotlin.io.path.PathTreeWalk
import kotlin.io.path.createsCycle
import kotlin.io.path.keyOf
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<Path>.walkPaths(walk : PathTreeWalk) {
    val stack = ArrayDeque<FileTreeNode>()
    val walker = DirectoryTreeWalker(walk.followLinks)
    val opts = walk.linkOptions
    // The root node has no parent, and its key from keyOf is what createsCycle checks.
    val entry = FileTreeNode(walk.start, keyOf(walk.start, opts), null)
    val path = entry.path

    if (Files.isDirectory(path, *opts)) {
        if (createsCycle(entry)) {
            throw FileSystemLoopException(path.toString())
        }
        if (walk.includeDirectories) {
            yield(path)
        }
        if (Files.isDirectory(path, *opts)) {
            val children = walker.walk(entry).iterator()
            entry.children = children
            stack.addLast(entry)
        }
    } else if (Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
        yield(path)
    }

    while (stack.isNotEmpty()) {
        // children is set before every push, so the non-null assertion holds for each entry on the
        // stack.
        val top = stack.last().children!!
        if (!top.hasNext()) {
            stack.removeLast()
            continue
        }
        val curr = top.next()
        val currPath = curr.path
        if (Files.isDirectory(currPath, *opts)) {
            if (createsCycle(curr)) {
                throw FileSystemLoopException(currPath.toString())
            }
            if (walk.includeDirectories) {
                yield(currPath)
            }
            if (Files.isDirectory(currPath, *opts)) {
                val children = walker.walk(curr).iterator()
                curr.children = children
                stack.addLast(curr)
            }
        } else if (Files.exists(currPath, LinkOption.NOFOLLOW_LINKS)) {
            yield(currPath)
        }
    }
}
