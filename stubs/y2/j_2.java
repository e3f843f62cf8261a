// Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated y2.j_2): a() dismissed, b() failed to show, c() shown.
package y2;

public abstract class j_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
