// Stand-in for Firebase Remote Config's task that applies its settings: with no server to fetch from there is nothing to apply.
package g3;

import java.util.concurrent.Callable;

import k6.c_2;
import k6.h_2;

public class d1_2 implements Callable<Void> {
    public d1_2(c_2 config, h_2 settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
