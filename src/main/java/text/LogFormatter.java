/*
 * Joins two strings with +, which writes a null argument as "null".
 */
package text;

/**
 * Joins log text.
 */
public final class LogFormatter {
    public static String concat(String first, String second) {
        return first + second;
    }
}
