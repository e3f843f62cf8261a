// Stand-in for Google Play services' ObjectWrapper (obfuscated a4.b_2).
package a4;

public class b_2<T> {
    public b_2(T wrapped) {
    }
}
