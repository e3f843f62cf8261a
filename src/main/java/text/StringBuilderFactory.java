package text;

/**
 * Starts a StringBuilder that already holds the given text, ready for more appends.
 */
public class StringBuilderFactory {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

}
