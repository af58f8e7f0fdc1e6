/*
 * Lazily yields paths from a PathTreeWalk using one queue of FileTreeNode entries, seeded with the
 * start path and a key built from its link options. Each dequeued directory adds its children from
 * DirectoryChildren to the back of the queue.
 */
package unnamed

import java.nio.file.FileSystemLoopException
import java.nio.file.LinkOption
import java.nio.file.Path
import kotlin.io.path.PathTreeWalk
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.pathString

/**
 * Walks the tree of [walk] breadth-first, yielding directories when they are included
 * and every other entry that exists without following links.
 */
fun DirectoryWalkSequence(walk: PathTreeWalk): Sequence<Path> = sequence {
    val directoriesStack = ArrayDeque<FileTreeNode>()
    val directoryChildren = DirectoryChildren(walk.followLinks)
    directoriesStack.addLast(
        FileTreeNode(
            walk.start,
            keyOf(walk.start, walk.linkOptions),
            null,
        ),
    )

    while (directoriesStack.isNotEmpty()) {
        val node = directoriesStack.removeFirst()

        if (node.path.isDirectory(*walk.linkOptions)) {
            // When createsCycle reports true, the sequence throws FileSystemLoopException with the
            // path string, ending iteration.
            if (node.createsCycle())
                throw FileSystemLoopException(node.path.pathString)

            if (walk.includeDirectories)
                yield(node.path)

            // Checked again after yield, because the consumer runs while the sequence is suspended
            // and the path may have changed when it resumes.
            if (node.path.isDirectory(*walk.linkOptions))
                directoriesStack.addAll(directoryChildren.walk(node))
        } else {
            // Existence is tested on the entry itself without following links, so a link whose
            // target is missing is still yielded.
            if (node.path.exists(LinkOption.NOFOLLOW_LINKS))
                yield(node.path)
        }
    }
}
