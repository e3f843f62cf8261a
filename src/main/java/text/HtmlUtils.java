package text;

/**
 * Joins two pieces of display text, which may hold HTML markup, into one string.
 */
public class HtmlUtils {

    /**
     * Returns text followed by more, e.g. "12+" and "3" give "12+3".
     */
    public static String append(String text, String more) {
        return text + more;
    }

    public static String appendToken(String text, String token) {
        return append(text, token);
    }

    public static String concat(String text, String more) {
        return append(text, more);
    }

    public static String join(String text, String more) {
        return append(text, more);
    }

    /**
     * Puts prefix in front of text, e.g. "&nbsp;" before a fraction tag.
     */
    public static String prepend(String prefix, String text) {
        return append(prefix, text);
    }
}
