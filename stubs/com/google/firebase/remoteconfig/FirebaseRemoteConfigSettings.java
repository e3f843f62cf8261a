// Stand-in for Firebase Remote Config's settings and their builder (the minimum fetch interval, in seconds).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
    }

    public static class Builder {
        public long minimumFetchIntervalInSeconds;
    }
}
