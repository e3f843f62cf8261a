// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (obfuscated d3.c_2).
package d3;

public interface c_2 {
    void a(b_2 status);
}
