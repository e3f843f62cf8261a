// Stand-in for Firebase Remote Config's task that applies its settings: with no server to fetch from there is nothing to apply.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class SetConfigSettingsCall implements Callable<Void> {
    public SetConfigSettingsCall(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
