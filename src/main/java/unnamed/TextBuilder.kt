package unnamed

/**
 * Starts a StringBuilder with a first piece of text; callers append the rest and call toString().
 * The names are the ones the screens use; each starts the builder the same way.
 */
object TextBuilder {
    @JvmStatic
    fun begin(text: String?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun start(text: String?): StringBuilder = begin(text)

    @JvmStatic
    fun startBuilder(text: String?): StringBuilder = begin(text)

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = begin(text)

    @JvmStatic
    fun create(text: String?): StringBuilder = begin(text)

    @JvmStatic
    fun of(text: String?): StringBuilder = begin(text)
}
