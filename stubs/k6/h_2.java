// Stand-in for Firebase Remote Config's settings and their builder (the minimum fetch interval, in seconds).
package k6;

public class h_2 {
    public h_2(b_2 builder, Object unused) {
    }

    public static class b_2 {
        public long a;
    }
}
