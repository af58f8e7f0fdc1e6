/*
 * Lists the direct children of one directory as FileTreeNode objects whose parent is that
 * directory's node. walk sets currentNode and runs a depth-1 walk with this object as the visitor.
 * It then drops the root's own entry, returns the collected deque and leaves a fresh one for the
 * next call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import kotlin.collections.ArrayDeque
import kotlin.io.path.LinkFollowing

public final class DirectoryTreeWalker(public final val followLinks: Boolean) : SimpleFileVisitor<Path>() {
    public final var currentNode: FileTreeNode? = null

    public final var collected: ArrayDeque<FileTreeNode> = ArrayDeque()

    public final fun walk(directoryNode: FileTreeNode): ArrayDeque<FileTreeNode> {
        currentNode = directoryNode
        // At depth 1 only the root goes through preVisitDirectory; every child, directories
        // included, arrives through visitFile.
        Files.walkFileTree(directoryNode.path, LinkFollowing.toVisitOptions(followLinks), 1, this)
        collected.removeFirst()
        var result = collected
        collected = ArrayDeque()
        return result
    }

    public override fun preVisitDirectory(dir: Path, attrs: BasicFileAttributes): FileVisitResult {
        var node = FileTreeNode(dir, attrs.fileKey(), currentNode)
        collected.add(node)
        return super.preVisitDirectory(dir, attrs)
    }

    public override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
        var node = FileTreeNode(file, null, currentNode)
        collected.add(node)
        return super.visitFile(file, attrs)
    }
}
