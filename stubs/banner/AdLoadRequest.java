// Stand-in for the AdMob request wrapper (AdLoadRequest): the request y2.e_2 and its builder.
package banner;

import y2.e_2;

public class AdLoadRequest extends e_2 {
    public AdLoadRequest(e_2.a_2 builder) {
        super(builder);
    }

    public static class AdRequestBuilder extends BannerRequest.AdRequestBuilder {
    }
}
