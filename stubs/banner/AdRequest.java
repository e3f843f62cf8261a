// Stand-in for the AdMob request wrapper (AdRequest): the request y2.e_2 and its builders.
package banner;

import y2.e_2;

public class AdRequest extends e_2 {
    public AdRequest(e_2.a_2 builder) {
        super(builder);
    }

    public static class Builder extends e_2.a_2 {
    }

    public static class AdRequestBuilder extends Builder {
    }
}
