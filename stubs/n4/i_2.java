// Stand-in for a Play services Task; every task here is complete when it is handed out.
package n4;

public class i_2<T> {
    public i_2(T result, Exception exception) {
    }

    /** Adds a completion listener; the task is already complete, so it runs at once. */
    public i_2<T> c(d_2<T> listener) {
        listener.j(this);
        return this;
    }
}
