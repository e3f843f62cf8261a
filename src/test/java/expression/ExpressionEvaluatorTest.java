package expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExpressionEvaluatorTest {
    private final ExpressionEvaluator evaluator = new ExpressionEvaluator();

    private double eval(String text) throws ExpressionException {
        return evaluator.evaluate(text);
    }

    @Test
    public void precedenceAndAssociativity() throws Exception {
        assertEquals(24, eval("12+3\u00D74"), 0);
        assertEquals(2, eval("8\u22122\u22124"), 0);
        assertEquals(1, eval("8\u00F72\u00F74"), 0);
        assertEquals(512, eval("2^3^2"), 0);
        assertEquals(-4, eval("\u22122^2"), 0);
        assertEquals(0.5, eval("2^-1"), 0);
        assertEquals(14, eval("2(3+4"), 0);
        assertEquals(20, eval("200\u00D710%"), 0);
        assertEquals(64, eval("(-2)^3!"), 0);
        assertEquals(2 * Math.PI, eval("2\u03C0"), 1e-12);
        assertEquals(15, eval("1+2)(2+3"), 0);
        assertEquals(-100, eval("-1e2"), 0);
        assertEquals(2 * Math.E + 1, eval("2e+1"), 1e-12);
    }

    @Test
    public void functionsAndDefinedFunctions() throws Exception {
        assertEquals(45, eval("comb(10,2)"), 0);
        assertEquals(90, eval("perm(10,2)"), 0);
        assertEquals(Double.NaN, eval("comb(2,5)"), 0);
        assertEquals(2, eval("mod(5,3)"), 0);
        assertEquals(1, eval("sin(\u03C0/2)"), 1e-12);
        assertEquals(3, eval("log(1000)+\u221A4-ln(e)-1"), 1e-12);
        evaluator.defineFunction("sqrt3", evaluator.parseFunction("x^(1/3)").function);
        evaluator.defineFunction("add", evaluator.parseFunction("x+y").function);
        assertEquals(3, eval("sqrt3(27)"), 1e-12);
        assertEquals(5, eval("add(2,3)"), 0);
    }

    @Test
    public void malformedInputThrows() {
        for (String text : new String[]{"", "3+", "2+)", "foo(2)", "comb(5)", "1..2", "2#3", "x+1"}) {
            try {
                eval(text);
                fail(text);
            } catch (ExpressionException expected) {
            }
        }
    }
}
