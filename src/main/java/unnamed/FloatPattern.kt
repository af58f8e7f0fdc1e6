package unnamed

/**
 * The texts that Java's decimal parsing accepts, so NumericStringsKt only hands those on: optional
 * blanks and sign, then NaN, Infinity, a decimal number with an optional exponent, or a hexadecimal
 * one with a binary exponent, with an optional f/F/d/D suffix.
 */
object FloatPattern {
    private const val DIGITS = "(\\p{Digit}+)"
    private const val HEX = "(\\p{XDigit}+)"
    private const val EXP = "[eE][+-]?$DIGITS"
    private const val NUMBER = "(($DIGITS(\\.)?($DIGITS?)($EXP)?)|(\\.($DIGITS)($EXP)?)|" +
        "((0[xX]$HEX(\\.)?)|(0[xX]$HEX?(\\.)$HEX))[pP][+-]?$DIGITS)[fFdD]?"

    @JvmStatic
    val regex = Regex("[\\x00-\\x20]*[+-]?(NaN|Infinity|$NUMBER)[\\x00-\\x20]*")
}
