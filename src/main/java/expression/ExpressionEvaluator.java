/*
 * A recursive-descent parser builds a tree of Node closures that is evaluated later. parse first
 * repairs unmatched ')'; then sum, product, unaryMinus, power, postfix and primary each call the
 * next for operators that bind tighter. Because parsing and evaluating are separate, a tree from
 * parseFunction can be called many times with different x, y, z values. The cursor lives in
 * instance fields that parse resets, so one instance parses one text at a time. Named functions
 * are looked up in the functions map while parsing, so redefining a name later leaves trees
 * already built unchanged.
 */
package expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates arithmetic expressions as the calculators type them: + − × ÷ (and their ASCII forms),
 * ^ powers (right-associative, above unary minus), parentheses (those still open at the end are
 * closed, and a ')' with no '(' before it closes one opened at the start, so "1+2)(2+3" is 15),
 * postfix % (divides by 100; after + or − it is a share of the left side, so 200+18% is 236) and
 * ! (factorial), √, the constants π and e, numbers such as 1e2 or
 * 1.5E-7, implicit multiplication such as 2π or 3(4+1), and the functions sin, cos, tan, their
 * inverse and hyperbolic forms, ln, log (base 10), cbrt, rnd(x) (a random number
 * below x), comb(n,r), perm(n,r) and mod(a,b).
 * Further functions are added with defineFunction, for example from parseFunction("x^(1/3)").
 */
public class ExpressionEvaluator {

    /** The result of parseFunction: a function of x, y and z. */
    public static class ParsedFunction {
        public final ExpressionFunction function;

        ParsedFunction(ExpressionFunction function) {
            this.function = function;
        }
    }

    /** A parsed expression; vars holds the parameters of a parsed function. */
    private interface Node {
        /**
         * vars is indexed by parameter slot: x at 0, y at 1, z at 2. Plain evaluation passes an
         * empty array, since x, y and z are rejected outside parseFunction.
         */
        double eval(double[] vars) throws ExpressionException;
    }

    /** A postfix percent, x / 100; added to or taken from a left side it is a share of that side. */
    private static final class Percent implements Node {
        private final Node operand;

        Percent(Node operand) {
            this.operand = operand;
        }

        /**
         * This is a node type of its own so that sum can recognise it directly right of + or −.
         * Elsewhere it is a plain division: 200*10% gives 20.
         */
        public double eval(double[] vars) throws ExpressionException {
            return operand.eval(vars) / 100;
        }
    }

    /**
     * The position of a one-letter name in this string is its argument slot.
     */
    private static final String PARAMS = "xyz";

    /**
     * The constructor's built-ins share this map with defineFunction, which replaces any entry of
     * the same name.
     */
    private final Map<String, ExpressionFunction> functions = new HashMap<String, ExpressionFunction>();

    // parser state
    private String text;
    /**
     * pos is the cursor into text. withParams admits x, y and z as names, and arity records the
     * highest slot seen in the current parse.
     */
    private int pos;
    private boolean withParams;
    private int arity;

    public ExpressionEvaluator() {
        // Each built-in closes over its name and dispatches to unary or binary when called. The
        // arity given here is what identifier checks argument counts against.
        String[] unary = {"sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh", "tanh",
                "asinh", "acosh", "atanh", "ln", "log", "cbrt", "rnd"};
        for (final String name : unary) {
            functions.put(name, new ExpressionFunction(1) {
                @Override
                public double call(double[] args) {
                    return unary(name, args[0]);
                }
            });
        }
        String[] binary = {"comb", "perm", "mod"};
        for (final String name : binary) {
            functions.put(name, new ExpressionFunction(2) {
                @Override
                public double call(double[] args) {
                    return binary(name, args[0], args[1]);
                }
            });
        }
    }

    /**
     * A name is reachable only if it starts with a letter and has only letters and digits, because
     * that is how identifier reads names. It must be defined before the text using it is parsed.
     */
    public void defineFunction(String name, ExpressionFunction function) {
        functions.put(name, function);
    }

    /** Evaluates the expression; NaN and infinities are returned as they come. */
    public double evaluate(String expression) throws ExpressionException {
        // An empty or blank expression throws "Incomplete expression" from primary.
        return parse(expression, false).eval(new double[0]);
    }

    /** Parses a function body whose parameters are x, y and z, e.g. "(180/π)*x". */
    public ParsedFunction parseFunction(String body) throws ExpressionException {
        // The tree is built once here, so a syntax error surfaces now and not on each call.
        final Node node = parse(body, true);
        // Arity is the highest slot used plus one, but at least 1: a body using only z takes three
        // arguments, and a constant body still takes one.
        return new ParsedFunction(new ExpressionFunction(Math.max(arity, 1)) {
            @Override
            public double call(double[] args) throws ExpressionException {
                // When called from an expression, identifier has already checked that args has
                // exactly arity entries, so every slot the body reads exists.
                return node.eval(args);
            }
        });
    }

    private Node parse(String expression, boolean params) throws ExpressionException {
        // Nesting is counted left to right; when a ')' would take the depth below zero, a '(' is
        // put at the start, e.g. "2)*3" becomes "(2)*3" = 6.
        int depth = 0;
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (depth < 0) {
                expression = "(" + expression;
                depth = 0;
                // The insert shifts the text one place right, so i moves with it and still points
                // at the same ')'.
                i++;
            }
        }
        // State is reset after the repair, so pos indexes the repaired text.
        text = expression;
        pos = 0;
        withParams = params;
        arity = 0;
        Node node = sum();
        skipSpaces();
        // parentheses left open are closed at the end; anything else left over is an error
        if (pos < text.length()) {
            throw new ExpressionException("Unexpected '" + text.charAt(pos) + "' at " + pos);
        }
        return node;
    }

    /**
     * The lowest level, and left-associative: 10-4-3 builds (10-4)-3 = 3.
     */
    private Node sum() throws ExpressionException {
        Node node = product();
        while (true) {
            final char op = peek();
            if (op != '+' && op != '-' && op != '\u2212') {
                return node;
            }
            pos++;
            final Node left = node, right = product();
            // This holds only when the right operand is the percent node itself, not a product
            // containing one: 200−10% is 180, but 200+18%×2 is 200.36.
            final boolean ofLeft = right instanceof Percent;
            node = new Node() {
                public double eval(double[] v) throws ExpressionException {
                    double a = left.eval(v), b = ofLeft ? a * right.eval(v) : right.eval(v);
                    return op == '+' ? a + b : a - b;
                }
            };
        }
    }

    /**
     * Left-associative: 8/2/2 is 2. Division by zero gives an infinity or NaN, not an error.
     */
    private Node product() throws ExpressionException {
        Node node = unaryMinus();
        while (true) {
            char c = peek();
            final boolean divide = c == '/' || c == '\u00F7';
            if (divide || c == '*' || c == '\u00D7') {
                pos++;
            } else if (!startsOperand(c)) {
                return node;
            }
            final Node left = node, right = unaryMinus();
            node = new Node() {
                public double eval(double[] v) throws ExpressionException {
                    return divide ? left.eval(v) / right.eval(v) : left.eval(v) * right.eval(v);
                }
            };
        }
    }

    /**
     * A unary + is skipped. Minus is parsed above power, so -2^2 is -(2^2) = -4.
     */
    private Node unaryMinus() throws ExpressionException {
        char c = peek();
        if (c == '+') {
            pos++;
            return unaryMinus();
        }
        if (c == '-' || c == '\u2212') {
            pos++;
            final Node operand = unaryMinus();
            return new Node() {
                public double eval(double[] v) throws ExpressionException {
                    return -operand.eval(v);
                }
            };
        }
        return power();
    }

    private Node power() throws ExpressionException {
        final Node base = postfix();
        if (peek() != '^') {
            return base;
        }
        pos++;
        // The exponent goes back through unaryMinus, which reaches power again, so 2^3^2 is 2^9 =
        // 512 and 2^-1 is 0.5.
        final Node exponent = unaryMinus();
        return new Node() {
            public double eval(double[] v) throws ExpressionException {
                return Math.pow(base.eval(v), exponent.eval(v));
            }
        };
    }

    private Node postfix() throws ExpressionException {
        Node node = primary();
        // Postfix operators stack left to right: 3!! is (3!)! = 720.
        while (peek() == '%' || peek() == '!') {
            final boolean percent = text.charAt(pos++) == '%';
            final Node operand = node;
            node = percent ? new Percent(operand) : new Node() {
                public double eval(double[] v) throws ExpressionException {
                    return factorial(operand.eval(v));
                }
            };
        }
        return node;
    }

    private Node primary() throws ExpressionException {
        char c = peek();
        if (c == '(') {
            pos++;
            // A bracket restarts at the lowest level. close accepts the end of the text in place
            // of ')', so "(1+2" gives 3.
            Node inner = sum();
            close();
            return inner;
        }
        if (c == '\u221A') {
            pos++;
            // √ takes a power, not a sign or sum: √4^2 is √16 = 4, √-4 throws at the '-', and
            // √(-4) gives NaN.
            final Node operand = power();
            return new Node() {
                public double eval(double[] v) throws ExpressionException {
                    return Math.sqrt(operand.eval(v));
                }
            };
        }
        // A leading '.' also starts a number, so .5 reads as 0.5.
        if (Character.isDigit(c) || c == '.') {
            return constant(number());
        }
        if (c == '\u03C0') {
            pos++;
            return constant(Math.PI);
        }
        if (c == '\u221E') {
            pos++;
            return constant(Double.POSITIVE_INFINITY);
        }
        if (Character.isLetter(c)) {
            return identifier();
        }
        // At the end of the text peek returns 0, so "2+" reports an incomplete expression.
        throw new ExpressionException(pos < text.length() ? "Unexpected '" + c + "' at " + pos : "Incomplete expression");
    }

    private Node identifier() throws ExpressionException {
        int start = pos;
        // A name runs over letters and digits, so sin2 is one unknown name and xy is not x times
        // y.
        while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos))) {
            pos++;
        }
        String name = text.substring(start, pos);
        // Only a '(' after the name, with spaces allowed, makes a call. The function is fetched
        // now and kept in the node.
        if (peek() == '(') {
            final ExpressionFunction function = functions.get(name);
            if (function == null) {
                throw new ExpressionException("Unknown function " + name);
            }
            pos++;
            final List<Node> args = new ArrayList<Node>();
            // Each argument is a full sum. The count is checked after close, so mod(5) fails with
            // "mod takes 2 arguments".
            args.add(sum());
            while (peek() == ',') {
                pos++;
                args.add(sum());
            }
            close();
            if (args.size() != function.arity) {
                throw new ExpressionException(name + " takes " + function.arity + " arguments");
            }
            return new Node() {
                public double eval(double[] v) throws ExpressionException {
                    double[] values = new double[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = args.get(i).eval(v);
                    }
                    return function.call(values);
                }
            };
        }
        // e and pi are tried only after a call has been ruled out, so e(…) is looked up as a
        // function.
        if (name.equals("e")) {
            return constant(Math.E);
        }
        if (name.equals("pi")) {
            return constant(Math.PI);
        }
        final int index = PARAMS.indexOf(name);
        if (withParams && name.length() == 1 && index >= 0) {
            // Seeing z alone raises arity to 3.
            arity = Math.max(arity, index + 1);
            return new Node() {
                public double eval(double[] v) {
                    return v[index];
                }
            };
        }
        throw new ExpressionException("Unknown symbol " + name);
    }

    /**
     * Digits and dots are read greedily; a second dot is caught by parseDouble, so 1.2.3 throws
     * Bad number.
     */
    private double number() throws ExpressionException {
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // exponent form: 1.5E-7 as long numbers are printed, or 1e2 as typed (2e+1 stays 2·e+1)
        if (pos + 1 < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
            int end = pos + 1;
            if (text.charAt(pos) == 'E' && (text.charAt(end) == '-' || text.charAt(end) == '\u2212' || text.charAt(end) == '+')) {
                end++;
            }
            // With no digit after it, pos stays put and the E or e is read next as a name: 2e
            // gives 2·e, while 2E is an unknown symbol.
            if (end < text.length() && Character.isDigit(text.charAt(end))) {
                while (end < text.length() && Character.isDigit(text.charAt(end))) {
                    end++;
                }
                pos = end;
            }
        }
        try {
            // The − sign is swapped for '-' because parseDouble accepts only ASCII signs.
            return Double.parseDouble(text.substring(start, pos).replace('\u2212', '-'));
        } catch (NumberFormatException e) {
            throw new ExpressionException("Bad number " + text.substring(start, pos));
        }
    }

    /**
     * Accepts ')' or the end of the text; anything else, as in "(1]", throws.
     */
    private void close() throws ExpressionException {
        if (peek() == ')') {
            pos++;
        } else if (pos < text.length()) {
            throw new ExpressionException("Expected ')' at " + pos);
        }
    }

    /**
     * Returns 0 at the end of the text, which no operator test matches, so every loop stops there.
     */
    private char peek() {
        skipSpaces();
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /**
     * '+' and '-' are left out, so 2-3 is a subtraction, not 2 times -3.
     */
    private static boolean startsOperand(char c) {
        return c != 0 && (Character.isLetterOrDigit(c) || c == '.' || c == '(' || c == '\u03C0'
                || c == '\u221A' || c == '\u221E');
    }

    private static Node constant(final double value) {
        return new Node() {
            public double eval(double[] v) {
                return value;
            }
        };
    }

    /**
     * Arguments are in radians. The inverse hyperbolic forms use log identities: acosh is NaN
     * below 1, and atanh is NaN beyond ±1 and infinite at ±1.
     */
    private static double unary(String name, double x) {
        switch (name) {
            case "sin": return Math.sin(x);
            case "cos": return Math.cos(x);
            case "tan": return Math.tan(x);
            case "asin": return Math.asin(x);
            case "acos": return Math.acos(x);
            case "atan": return Math.atan(x);
            case "sinh": return Math.sinh(x);
            case "cosh": return Math.cosh(x);
            case "tanh": return Math.tanh(x);
            case "asinh": return Math.log(x + Math.sqrt(x * x + 1));
            case "acosh": return Math.log(x + Math.sqrt(x * x - 1));
            case "atanh": return 0.5 * Math.log((1 + x) / (1 - x));
            case "ln": return Math.log(x);
            case "log": return Math.log10(x);
            case "cbrt": return Math.cbrt(x);
            // Only rnd reaches this branch. Math.random lies in [0,1), so rnd(10) lies in [0,10).
            default: return Math.random() * x;
        }
    }

    private static double binary(String name, double a, double b) {
        if (name.equals("mod")) {
            // Java's remainder keeps the dividend's sign: mod(-7,3) is -1, and mod(5,0) is NaN.
            return a % b;
        }
        // nPr = n!/(n-r)! and nCr = nPr/r!, for whole numbers 0 <= r <= n
        if (a != Math.floor(a) || b != Math.floor(b) || b < 0 || b > a) {
            return Double.NaN;
        }
        double result = 1;
        // comb multiplies (n−i)/(i+1): comb(5,2) is 5/1 × 4/2 = 10, and perm(5,2) is 5 × 4 = 20.
        // When r is 0 the loop is skipped and the result is 1. rint removes the rounding error the
        // divisions leave.
        for (int i = 0; i < b; i++) {
            result *= name.equals("perm") ? a - i : (a - i) / (i + 1);
        }
        return name.equals("perm") ? result : Math.rint(result);
    }

    private static double factorial(double x) {
        if (x < 0 || x != Math.floor(x)) {
            return Double.NaN;
        }
        double result = 1;
        // 0! and 1! skip the loop and give 1. Once the product overflows at 171!, the loop stops
        // and Infinity is returned instead of running on to x.
        for (int i = 2; i <= x && !Double.isInfinite(result); i++) {
            result *= i;
        }
        return result;
    }
}
