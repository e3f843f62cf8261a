package strings;

/**
 * Finishes a StringBuilder with a value and a suffix and returns the whole text, e.g. a builder
 * holding "Net Amount: ", value "100" and suffix "\n" give "Net Amount: 100\n".
 */
public class StringUtils {

    public static String concat(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

}
