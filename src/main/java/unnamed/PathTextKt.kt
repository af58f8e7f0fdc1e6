package unnamed

import java.nio.charset.Charset
import java.nio.file.Files
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import kotlin.SinceKotlin

@SinceKotlin("1.5")
fun Path.appendText(
    text: CharSequence,
    charset: Charset = Charsets.UTF_8
) {
    // APPEND without CREATE means a missing file throws NoSuchFileException instead of being
    // created.
    Files.newOutputStream(this, StandardOpenOption.APPEND).writer(charset).use { it.append(text) }
}

/**
 * Reads the entire content of this file as a String using the specified [charset].
 * @return The entire content of the file, assembled as a String.
 */
@SinceKotlin("1.5")
fun Path.readText(charset: Charset = Charsets.UTF_8): String {
    val options = emptyArray<OpenOption>()
    // Reads the whole file into memory at once.
    return Files.newInputStream(this, *options).reader(charset).use { it.readText() }
}

@SinceKotlin("1.5")
fun Path.writeText(
    text: CharSequence,
    charset: Charset = Charsets.UTF_8,
    vararg options: OpenOption
) {
    // With no options the file is created or truncated; any options passed replace that default.
    Files.newOutputStream(this, *options).writer(charset).use { it.append(text) }
}
