package unnamed

/** Text comparison that also takes nulls: two nulls are equal, a null and a text are not. */
object StringUtils {
    @JvmStatic
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)
}
