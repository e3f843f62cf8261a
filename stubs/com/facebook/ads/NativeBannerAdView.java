// Stand-in for Facebook Audience Network's NativeBannerAdView: renders a native banner ad as a view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120(120);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        FrameLayout view = new FrameLayout(context);
        int height = (int) (type.height * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
