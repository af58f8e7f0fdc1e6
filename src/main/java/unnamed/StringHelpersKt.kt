/*
 * Small helpers for building strings and for asserting that nullable values are non-null.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

fun concatWithInt(s: String?, i: Int): String {
    // A null s prints as "null", so null and 5 give "null5".
    return s + i
}

fun Char.charToBuilder(): java.lang.StringBuilder = java.lang.StringBuilder().append(this)

fun checkNotNullPairs(value: String?, name: String?,
                      eventParams: String?, key: String?, paramsType: String?,
                      actionSource: String?, eventId: String?, dataProcUrl: String?) {
    // Each value is checked against the name that follows it, in order; the first null throws.
    Intrinsics.checkNotNullParameter(value, name)
    Intrinsics.checkNotNullParameter(eventParams, key)
    Intrinsics.checkNotNullParameter(paramsType, actionSource)
    Intrinsics.checkNotNullParameter(eventId, dataProcUrl)
}
