// Stand-in for a Play services Task; every task here is complete when it is handed out.
package n4;

public class i_2<T> {
    public final T result;
    public final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Adds a completion listener; the task is already complete, so it runs at once. */
    public i_2<T> c(d_2<T> listener) {
        listener.j(this);
        return this;
    }
}
