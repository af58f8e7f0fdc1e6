package unnamed

import java.io.IOException
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import java.util.logging.Logger
import okio.Sink
import okio.Source
import okio.sink
import okio.source
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@JvmField
val LOG: Logger = Logger.getLogger("okio.Okio")

/**
 * Returns a new sink that writes to this path using [java.nio.file.Files.newOutputStream].
 */
@Suppress("NOTHING_TO_INLINE")
@IgnoreJRERequirement
@JvmName(name = "sink")
@Throws(IOException::class)
public inline fun Path.sink(vararg options: OpenOption): Sink = Files.newOutputStream(this, *options).sink()

/**
 * Returns a source that reads from this path using [java.nio.file.Files.newInputStream].
 *
 * @throws java.nio.file.NoSuchFileException as an [IOException] if this file does not exist.
 */
@Suppress("NOTHING_TO_INLINE")
@IgnoreJRERequirement
@JvmName(name = "source")
@Throws(IOException::class)
public inline fun Path.source(vararg options: OpenOption): Source = Files.newInputStream(this, *options).source()
