// Stand-in for Google Play services' ObjectWrapper (obfuscated a4.b_2): wraps one object.
package a4;

public class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        a = wrapped;
    }
}
