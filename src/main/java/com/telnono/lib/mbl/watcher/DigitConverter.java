package com.telnono.lib.mbl.watcher;

/**
 * Converts digits between ASCII and Persian and groups them by thousands. Every other character
 * is kept as it is.
 */
public final class DigitConverter {
    private static final DigitConverter instance = new DigitConverter();
    private static final char PERSIAN_ZERO = '\u06F0';
    private static final char ARABIC_ZERO = '\u0660';

    private DigitConverter() {
    }

    public static DigitConverter getInstance() {
        return instance;
    }

    /** Persian and Arabic-Indic digits become ASCII digits. */
    public String toEnglishDigits(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= PERSIAN_ZERO && c <= PERSIAN_ZERO + 9) c = (char) ('0' + c - PERSIAN_ZERO);
            else if (c >= ARABIC_ZERO && c <= ARABIC_ZERO + 9) c = (char) ('0' + c - ARABIC_ZERO);
            out.append(c);
        }
        return out.toString();
    }

    /** ASCII digits become Persian digits. */
    public String toPersianDigits(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) (PERSIAN_ZERO + c - '0') : c);
        }
        return out.toString();
    }

    /**
     * Puts a comma before every third digit from the right of each run of digits, ASCII or
     * Persian: "1234567" gives "1,234,567".
     */
    public String addThousandsSeparators(String text) {
        StringBuilder out = new StringBuilder(text.length() + text.length() / 3);
        int digits = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                if (digits > 0 && digits % 3 == 0) out.append(',');
                digits++;
            } else {
                digits = 0;
            }
            out.append(c);
        }
        return out.reverse().toString();
    }
}
