/*
 * Computes a geometric sequence from a first term, a ratio and a count N. It shows the Nth term,
 * the sum of all N terms and the list of terms. onCreate binds the views, restores saved inputs
 * and runs calculateAndShow once. The Calculate button reruns it, and Reset empties the fields and
 * hides the result panel. A Facebook banner is tried first, with loadGoogleBanner as the fallback
 * from its onError. The lifecycle methods pause, resume or destroy whichever banner views exist.
 * The back key, the home item and the back arrow close the screen through the interstitial's
 * completion callback.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import app.ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import app.calc.ui.CalcUtils;

import java.util.ArrayList;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SequenceGeometricCalculator extends AppCompatActivity {

  /**
   * Null until loadGoogleBanner runs, hence the null checks in onPause, onResume and onDestroy.
   */
  public AdView googleAdView;
  /**
   * Assigned in onCreate before either banner view is added to it.
   */
  public FrameLayout bannerContainer2;
  public static final int defaultIndex = 0;
  /**
   * Null unless the Facebook branch ran and its constructor returned.
   */
  public com.facebook.ads.AdView facebookAdView;
  /**
   * commonRatioEdit is the layout's commonDifference field and supplies the ratio d used in
   * calculateAndShow.
   */
  public EditText firstNumberEdit, commonRatioEdit, numbersEdit;

  public final void loadGoogleBanner() {
    googleAdView = new AdView(this);
    googleAdView.setAdUnitId(AdManager.bannerUnitId);
    bannerContainer2.addView(googleAdView);
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    // Width in dp for the adaptive banner, truncated. For example, 1440 px at density 3.5 gives
    // 411.43, which becomes 411.
    int adWidth = (int) (widthPixels / density);
    AdSize gADS = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    AdRequest.Builder arBuilder = AdRequestFactory.create(googleAdView, gADS);
    AdRequest adRequest = new AdRequest(arBuilder);
    googleAdView.loadAd(adRequest);
  }

  @SuppressLint("WrongConstant")
  public void calculateAndShow() {
    int i, n;
    // term and sum are doubles, so a large ratio or count ends in Infinity, or NaN once signs
    // alternate, rather than an exception.
    double a = CalcUtils.parseNumber(firstNumberEdit.getText().toString()), d = CalcUtils.parseNumber(commonRatioEdit.getText().toString()), term, sum = 0;
    // A count of 0 or less skips the loop and leaves an empty list, a blank value and a sum of 0.
    int index = CalcUtils.parseIntOrZero(numbersEdit.getText().toString());
    ArrayList<String> sequence = new ArrayList<>();
    for (i = 1; i <= index; i++) {
      // The exponent starts at 0, so the first term is a itself. Math.pow(0, 0) is 1, so even a
      // ratio of 0 keeps a as the first term.
      n = i - 1;
      try {
        // For example, a = 3, ratio 2 and N = 4 give 3, 6, 12 and 24, with sum 45.
        term = a * Math.pow(d, n);
        sum = sum + term;
        sequence.add(CalcUtils.formatPlain(term));
      } catch (Exception e) {
        // A formatting failure returns before any view changes, which leaves earlier results on
        // screen and the inputs unsaved.
        e.printStackTrace();
        return;
      }
    }
    TextView nthValueLabel = (TextView) findViewById(R.id.nthValueLabel), nthValue = (TextView) findViewById(R.id.nthValue), valueSum = (TextView) findViewById(R.id.valueSum), sequenceText = (TextView) findViewById(R.id.sequence);
    // Ordinal suffix from the trailing digits. 1, 21 and 101 take st while 11 keeps th, and 12 and
    // 13 work the same way. A negative N such as -2 ends in 2 and takes nd.
    String nthLabel = index + "<sup>th</sup> number: ";
    if (("" + index).endsWith("1") && !("" + index).endsWith("11")) {
      nthLabel = index + "<sup>st</sup> number: ";
    }
    if (("" + index).endsWith("2") && !("" + index).endsWith("12")) {
      nthLabel = index + "<sup>nd</sup> number: ";
    }
    if (("" + index).endsWith("3") && !("" + index).endsWith("13")) {
      nthLabel = index + "<sup>rd</sup> number: ";
    }
    nthValueLabel.setText(Html.fromHtml(nthLabel));
    // The last list entry is the Nth term, already formatted as a string; with no terms it is blank.
    nthValue.setText(index > 0 ? sequence.get(index - 1) : "");
    valueSum.setText(CalcUtils.formatPlain(sum));
    // Shown in ArrayList's bracketed, comma-separated form, each entry being the string
    // formatPlain returned.
    sequenceText.setText(sequence.toString());
    ((LinearLayout) findViewById(R.id.resultLayout)).setVisibility(View.VISIBLE);
    CalcUtils.saveOrRestoreInputs(this, true);
  }

  @Override public void onBackPressed() {
    // finish is deferred to the interstitial's completion callback.
    AdManager.showInterstitialWithCallback(SequenceGeometricCalculator.this, new AdManager.AdCompletionListener() {
      @Override public void onComplete() {
        finish();
      }
    });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setContentView(R.layout.sequence_geometric_calculator);
    setTitle("Geometric Sequence Calculator");
    AdManager.showInterstitial(this);
    TemplateView myTemplate = findViewById(R.id.my_template);
    RelativeLayout adRL = findViewById(R.id.ad_rl);
    NativeAdLayout fbContainer = findViewById(R.id.fb_container);
    ImageView bannerImg = findViewById(R.id.bannerimg);
    FrameLayout frameCustom = findViewById(R.id.framcustom);
    AdManager.showNativeAd(SequenceGeometricCalculator.this, myTemplate, adRL, fbContainer, bannerImg, frameCustom);
    ((TextView) findViewById(R.id.formula)).setText(Html.fromHtml(getString(R.string.geometric_sequence_formula)));
    firstNumberEdit = (EditText) findViewById(R.id.firstNumber);
    commonRatioEdit = (EditText) findViewById(R.id.commonDifference);
    numbersEdit = (EditText) findViewById(R.id.numbers);
    Button reset = (Button) findViewById(R.id.reset);
    ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    ((Button) findViewById(R.id.calc)).setOnClickListener(new View.OnClickListener() {
      @SuppressLint("WrongConstant")
      @Override public void onClick(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        calculateAndShow();
      }
    });
    reset.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("WrongConstant")
      @Override public void onClick(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        // Reset neither recalculates nor saves. Stored inputs change only when calculateAndShow
        // next runs to its end.
        firstNumberEdit.setText(null);
        commonRatioEdit.setText(null);
        numbersEdit.setText(null);
        ((LinearLayout) findViewById(R.id.resultLayout)).setVisibility(View.GONE);
      }
    });
    // Restores the saved inputs, then computes once from what the fields hold.
    CalcUtils.saveOrRestoreInputs(this, false);
    calculateAndShow();
    // Must come before the banner branch, since both paths call addView on it.
    bannerContainer2 = findViewById(R.id.bannercontainer);
    // Facebook banner first; the Google banner is used when it is disabled or fails
    if (AdManager.facebookBannerEnabled) {
      try {
        // An exception here is only printed. loadGoogleBanner is reached only through onError,
        // never from this catch.
        facebookAdView = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer2.addView(facebookAdView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
          @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            // Adds the Google view to the container, which already holds the Facebook view.
            loadGoogleBanner();
          }
          @Override public void onAdLoaded(com.facebook.ads.Ad ad) {}
          @Override public void onAdClicked(com.facebook.ads.Ad ad) {}
          @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {}
        };
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig =
            facebookAdView.buildLoadAdConfig().withAdListener(adListener).build();
        facebookAdView.loadAd(loadAdConfig);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      loadGoogleBanner();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // After a fallback, both banners exist and both are destroyed.
    if (googleAdView != null) {
      googleAdView.destroy();
    }
    if (facebookAdView != null) {
      facebookAdView.destroy();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The home item shares the back key's interstitial-then-finish path.
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
    // Only the Google banner receives pause and resume calls.
    if (googleAdView != null) {
      googleAdView.pause();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (googleAdView != null) {
      googleAdView.resume();
    }
  }

  @Override public void onStart() {
    super.onStart();
  }
}
