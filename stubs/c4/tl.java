// Stand-in for Google Mobile Ads' client API (obfuscated c4.tl) that the loader builders c4.ql and c4.nl are made from.
package c4;

public class tl {
}
