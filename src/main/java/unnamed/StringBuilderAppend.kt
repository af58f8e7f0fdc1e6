/*
 * Vararg append overloads: each argument is appended in order and the same builder is returned,
 * and with no arguments it is left unchanged.
 */
package unnamed

fun StringBuilder.append(vararg value: String): StringBuilder {
    for (obj in value) {
        append(obj);
    }
    return this;
}

fun StringBuilder.append(vararg value: Any?): StringBuilder {
    for (obj in value) {
        append(obj);
    }
    return this;
}
