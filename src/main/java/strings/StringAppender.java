package strings;

import text.StringBuilderFactory;

/**
 * Starts a StringBuilder holding text followed by more, ready for further appends.
 */
public class StringAppender {

    public static StringBuilder create(String text, String more) {
        return StringBuilderFactory.create(text).append(more);
    }

}
