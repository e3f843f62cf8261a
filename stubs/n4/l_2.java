// Stand-in for Play services' Tasks: the work runs at once, so the task returned is complete.
package n4;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class l_2 {
    public static <T> i_2<T> a(Executor executor, Callable<T> callable) {
        try {
            return new i_2<>(callable.call(), null);
        } catch (Exception e) {
            return new i_2<>(null, e);
        }
    }
}
