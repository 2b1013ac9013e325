/*
 * Stand-in for the payment library's string decoder helper com.cipher.core.CharPairCipher, which is
 * not in the project. It decodes nothing: the library's hidden strings stay hidden, and every call
 * says so. (The library only reaches it with an empty input, and stops before calling it.)
 */
package com.cipher.core;

public final class CharPairCipher {
    private CharPairCipher() {
    }

    public static void decode(char[] pair, char keyA, char keyB, char keyC, char keyD) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
