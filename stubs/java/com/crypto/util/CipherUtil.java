/*
 * Stand-in for the payment library's string decoder helper com.crypto.util.CipherUtil, which is not
 * in the project. It decodes nothing: the library's hidden strings stay hidden, and every call says
 * so. (The library only reaches it with an empty input, and stops before calling it.)
 */
package com.crypto.util;

public final class CipherUtil {
    private CipherUtil() {
    }

    public static void scramble(char[] state, char[] key, int index) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
