// Stand-in for the AdMob request wrapper (BannerRequest): the request y2.e_2 and its builder.
package banner;

import y2.e_2;

public class BannerRequest extends e_2 {
    public BannerRequest(e_2.a_2 builder) {
        super(builder);
    }

    public static class AdRequestBuilder extends AdRequest.AdRequestBuilder {
    }
}
