// Stand-in for Google Mobile Ads' internal ad size (obfuscated c4.dl); c() is the app-open size.
package c4;

public class dl {
    public static dl c() {
        return new dl();
    }
}
