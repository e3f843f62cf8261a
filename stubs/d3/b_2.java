// Stand-in for Google Mobile Ads' InitializationStatus (obfuscated d3.b_2).
package d3;

public interface b_2 {
}
