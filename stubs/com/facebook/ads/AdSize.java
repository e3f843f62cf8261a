// Stand-in for Facebook Audience Network's AdSize: a banner height in dp, full width.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public AdSize(int height) {
    }
}
