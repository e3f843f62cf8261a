// Stand-in for the AdMob banner size wrapper (AdSizeFactory): the size y2.f_2 under the factory names its callers use.
package banner;

import android.content.Context;

import y2.f_2;

public class AdSizeFactory extends f_2 {
    public AdSizeFactory(f_2 size) {
        super(size.a, size.b);
    }

    /** The adaptive banner size for a width in dp, as y2.f_2.a gives it. */
    public static AdSizeFactory create(Context context, int width) {
        return new AdSizeFactory(f_2.a(context, width));
    }

    public static AdSizeFactory createAdSize(Context context, int width) {
        return create(context, width);
    }

    public static AdSizeFactory createSize(Context context, int width) {
        return create(context, width);
    }

    public static AdSizeFactory forWidth(Context context, int width) {
        return create(context, width);
    }

    public static AdSizeFactory fromWidth(Context context, int width) {
        return create(context, width);
    }

    public static AdSizeFactory getAdaptiveBannerSize(Context context, int width) {
        return create(context, width);
    }

    public static AdSizeFactory getBannerSize(Context context, int width) {
        return create(context, width);
    }

    public static AdSizeFactory getInlineSize(Context context, int width) {
        return create(context, width);
    }
}
