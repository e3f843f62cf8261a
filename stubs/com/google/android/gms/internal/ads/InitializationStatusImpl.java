// Stand-in for Google Mobile Ads' InitializationStatus implementation.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class InitializationStatusImpl implements InitializationStatus {
    public final MobileAdsSettingManager manager;

    public InitializationStatusImpl(MobileAdsSettingManager manager) {
        this.manager = manager;
    }
}
