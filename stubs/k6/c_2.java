// Stand-in for Firebase Remote Config under the short names the application calls; see config.RemoteConfig.
package k6;

import java.util.concurrent.Executor;

import config.RemoteConfig;
import n4.i_2;
import n4.l_2;

public class c_2 extends RemoteConfig {
    private static c_2 instance;
    /** Runs its work at once, on the calling thread. */
    public final Executor c = Runnable::run;

    public static c_2 c() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public void f(int xmlResId) {
        setDefaults(xmlResId);
    }

    public String e(String key) {
        return getString(key);
    }

    public boolean b(String key) {
        return getBoolean(key);
    }

    public long d(String key) {
        return getLong(key);
    }

    /** Fetch and activate: with no server the values held are already the active ones, so nothing new is activated. */
    public i_2<Boolean> a() {
        return l_2.a(c, () -> false);
    }
}
