package expression;

/**
 * A function the evaluator can call by name: a built-in, or one parsed from a text such as
 * "x^(1/3)" whose parameters are x, y and z.
 */
public abstract class ExpressionFunction {

    /** Number of arguments the function takes. */
    public final int arity;

    public ExpressionFunction(int arity) {
        this.arity = arity;
    }

    public abstract double call(double[] args) throws ExpressionException;
}
