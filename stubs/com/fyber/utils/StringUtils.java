// Stand-in for the Fyber SDK's string helpers.
package com.fyber.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean notNullNorEmpty(String string) {
        return string != null && !string.trim().isEmpty();
    }

    /** Returns null for null, and the string without leading and trailing white space otherwise. */
    public static String trim(String string) {
        return string == null ? null : string.trim();
    }
}
