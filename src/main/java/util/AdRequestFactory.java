package util;

import banner.AdLoadRequest;
import banner.AdRequest;
import banner.BannerRequest;
import y2.e_2;
import y2.f_2;
import y2.h_2;

/**
 * Gives a banner view its size and a request builder for it. The callers name the builder under
 * several types; each method returns one that fits every caller of that name.
 */
public class AdRequestFactory {

    public static e_2.a_2 a(h_2 bannerView, f_2 adSize) {
        return builderFor(bannerView, adSize);
    }

    public static AdLoadRequest.AdRequestBuilder create(h_2 bannerView, f_2 adSize) {
        bannerView.setAdSize(adSize);
        return new AdLoadRequest.AdRequestBuilder();
    }

    public static AdRequest.AdRequestBuilder createBuilder(h_2 bannerView, f_2 adSize) {
        return create(bannerView, adSize);
    }

    public static BannerRequest.AdRequestBuilder createRequestBuilder(h_2 bannerView, f_2 adSize) {
        return create(bannerView, adSize);
    }

    public static AdRequest.AdRequestBuilder builderFor(h_2 bannerView, f_2 adSize) {
        return create(bannerView, adSize);
    }
}
