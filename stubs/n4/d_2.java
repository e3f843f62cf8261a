// Stand-in for a Play services Task's completion listener.
package n4;

public interface d_2<T> {
    void j(i_2<T> task);
}
