package expression;

/**
 * Thrown when an expression cannot be read or names an unknown symbol.
 */
public class ExpressionException extends Exception {

    public ExpressionException(String message) {
        super(message);
    }
}
