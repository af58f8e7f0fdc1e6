@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import kotlin.internal.HidesMembers
import kotlin.internal.IMPLEMENTATIONS

/**
 * Returns the printed stack trace of this throwable as a string.
 */
@SinceKotlin("1.4")
public fun Throwable.stackTraceToString(): String {
    // The stack trace is printed into an in-memory writer.
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    // Flush before reading so no printed output is left behind in pw.
    pw.flush()
    return sw.toString()
}

/**
 * Adds [exception] to the list of exceptions that were suppressed in order to deliver this exception.
 *
 * This call has no effect if [exception] is the same instance as this exception.
 */
@SinceKotlin("1.1")
@HidesMembers
fun Throwable.addSuppressed(exception: Throwable) {


    // Java's addSuppressed throws when an exception tries to suppress itself. This identity check
    // turns that case into a no-op.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

/**
 * Returns a list with the throwables that were suppressed in order to deliver this exception.
 */
@SinceKotlin("1.4")
val Throwable.suppressedExceptions: List<Throwable>
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    get() = IMPLEMENTATIONS.getSuppressed(this)

/**
 * Returns an array containing the stack trace element at each position of the stack trace of this exception.
 */
val Throwable.stackTrace: Array<StackTraceElement>
    get() = (this as java.lang.Throwable).stackTrace!!
