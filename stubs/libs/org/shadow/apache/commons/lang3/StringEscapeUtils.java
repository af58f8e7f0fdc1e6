// Stand-in for a shaded copy of commons-lang3's StringEscapeUtils (found in no served artifact):
// hands on to the served commons-text class of the same name.
package org.shadow.apache.commons.lang3;

/** Java escape handling, as the app's text from the server needs it. */
public final class StringEscapeUtils {

    private StringEscapeUtils() {
    }

    /** Turns Java escapes such as {@code \n} or {@code \u20B9} in the input into the characters. */
    public static String unescapeJava(String input) {
        return org.apache.commons.text.StringEscapeUtils.unescapeJava(input);
    }
}
