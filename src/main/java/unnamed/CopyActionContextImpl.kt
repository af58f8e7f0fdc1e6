/*
 * Supplies the copy action for the experimental recursive path-copy API. Each entry is copied
 * unless both it and the target are directories. In that case the existing target directory is
 * kept, and the walk continues into it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.file.LinkOption
import java.nio.file.Path

import kotlin.io.path.CopyActionContext
import kotlin.io.path.CopyActionResult
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.LinkFollowing
import kotlin.io.path.copyTo
import kotlin.io.path.isDirectory

@ExperimentalPathApi
object CopyActionContextImpl : CopyActionContext {
    override fun Path.copyToIgnoringExistingDirectory(
        target: Path, followLinks: Boolean,
    ): CopyActionResult {
        val linkOptions = LinkFollowing.toLinkOptions(followLinks)
        // The source is checked with link following set by the flag, while the target's links are
        // never followed.
        if (!this.isDirectory(*linkOptions) ||
            !target.isDirectory(LinkOption.NOFOLLOW_LINKS)
        ) {
            this.copyTo(target, *linkOptions)
        }
        // CONTINUE is returned whether or not a copy was made.
        return CopyActionResult.CONTINUE
    }
}
