package unnamed

/** Digit helpers for the number parsing in NumericStringsKt. */
object CharDigits {

    /** Returns the radix when it lies in 2..36, else throws IllegalArgumentException. */
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }

    /** The value of the character as a digit in the radix, or -1 when it is none. */
    @JvmStatic
    fun digitOf(char: Char, radix: Int): Int = Character.digit(char.code, radix)
}
