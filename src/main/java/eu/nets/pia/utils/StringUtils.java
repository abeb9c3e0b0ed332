package eu.nets.pia.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The digits of a formatted entry, such as "4111 1111" or "12/30".
     */
    public static String cleanPatternFromContent(CharSequence content) {
        return content.toString().replaceAll("\\D", "");
    }

    /**
     * The substring from start to end, both clamped to the text.
     */
    public static String safeSubString(String text, int start, int end) {
        int to = Math.max(0, Math.min(end, text.length()));
        return text.substring(Math.min(Math.max(0, start), to), to);
    }
}
