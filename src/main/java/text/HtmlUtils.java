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

}
