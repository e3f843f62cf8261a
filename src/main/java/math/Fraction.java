package math;

/**
 * A fraction numerator/denominator of ints. Callers set both parts and then reduce it by their
 * greatest common divisor. The signs stay where they are, so 1/-2 stays 1/-2, and 3/6 becomes
 * 1/2.
 */
public class Fraction {
    public int numerator;
    public int denominator;

    /**
     * The whole number value over 1.
     */
    public Fraction(int value) {
        this.numerator = value;
        this.denominator = 1;
    }

    /**
     * Divides both parts by their greatest common divisor. 0/0 is left as it is; a zero part
     * gives 0/1 or 1/0.
     */
    public void reduce() {
        int gcd = gcd(Math.abs(numerator), Math.abs(denominator));
        if (gcd > 1) {
            numerator /= gcd;
            denominator /= gcd;
        }
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }
}
