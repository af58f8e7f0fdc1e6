/*
 * Parses strings into BigDecimal, BigInteger, Double or Float, returning null instead of throwing
 * when the text doesn't parse. The decimal and floating-point parsers first match
 * FloatPattern.regex and only then call the standard parser, catching NumberFormatException, while
 * the integer parser checks each character with CharDigits.digitOf before building the BigInteger.
 */
package unnamed

import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext

@SinceKotlin("1.2")
fun String.toBigDecimalOrNull(): BigDecimal? {
    var decimal: BigDecimal? = null
    try {
        // Text that fails the pattern is never parsed and yields null.
        if (FloatPattern.regex.matches(this)) {
            decimal = BigDecimal(this)
        }
    } catch (e: NumberFormatException) {
    }
    return decimal
}

@SinceKotlin("1.2")
fun String.toBigIntegerOrNull(): BigInteger? {
    return toBigIntegerOrNull(10)
}

@SinceKotlin("1.1")
fun String.toDoubleOrNull(): Double? {
    var d: Double? = null
    try {
        if (FloatPattern.regex.matches(this)) {
            d = this.toDouble()
        }
    } catch (e: NumberFormatException) {
    }
    return d
}

@SinceKotlin("1.1")
fun String.toFloatOrNull(): Float? {
    var f: Float? = null
    try {
        if (FloatPattern.regex.matches(this)) {
            f = this.toFloat()
        }
    } catch (e: NumberFormatException) {
    }
    return f
}

@SinceKotlin("1.2")
fun String.toBigIntegerOrNull(radix: Int): BigInteger? {
    CharDigits.checkRadix(radix)
    val length = this.length
    // An empty string returns null.
    if (length != 0) {
        var index = 0
        // A single character must itself be a digit, so "-" alone returns null.
        if (length != 1) {
            // A leading minus sign is allowed when followed by digits
            if (this[0] == '-') {
                index = 1
            }
            while (index < length) {
                if (CharDigits.digitOf(this[index], radix) < 0) {
                    return null
                }
                index++
            }
        } else if (CharDigits.digitOf(this[0], radix) < 0) {
            return null
        }
        // Example: "-7f" in radix 16 skips the sign, accepts '7' and 'f', and gives -127.
        return BigInteger(this, CharDigits.checkRadix(radix))
    }
    return null
}

@SinceKotlin("1.2")
fun String.toBigDecimalOrNull(mathContext: MathContext): BigDecimal? {
    var decimal: BigDecimal? = null
    try {
        if (FloatPattern.regex.matches(this)) {
            decimal = BigDecimal(this, mathContext)
        }
    } catch (e: NumberFormatException) {
    }
    return decimal
}
