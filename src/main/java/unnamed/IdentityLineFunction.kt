/*
 * A singleton function that returns each line unchanged.
 */
package unnamed

object IdentityLineFunction : Function1<String, String> {
    override fun invoke(line: String): String {
        return line
    }
}
