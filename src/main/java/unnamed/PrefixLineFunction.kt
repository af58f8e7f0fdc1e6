/*
 * A one-argument function that puts a fixed prefix before each line. With the prefix "> ", the
 * line "a" becomes "> a".
 */
package unnamed

import kotlin.jvm.internal.Lambda

class PrefixLineFunction(val prefix: String): Lambda<String>(1), Function1<String, String> {
    override fun invoke(line: String): String {
        return prefix + line
    }
}
