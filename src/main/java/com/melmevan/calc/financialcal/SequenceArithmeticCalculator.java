/*
 * Computes an arithmetic sequence from three text fields (first term, common difference and count
 * N) and shows the Nth term, the sum of the N terms and the list of terms in a result panel.
 * onCreate binds the views, restores saved inputs and runs calculateAndShow once; the Calculate
 * button runs it again and Reset clears the fields and hides the panel. Banner setup tries a
 * Facebook view first, with loadGoogleBanner as the fallback from its onError. The lifecycle
 * methods pause, resume or destroy whichever banner views exist. The back arrow, the home item and
 * the back key all finish the screen only from the interstitial's completion callback.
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

public class SequenceArithmeticCalculator extends AppCompatActivity {

  /**
   * Stays null until loadGoogleBanner runs, so onPause, onResume and onDestroy check it before
   * use.
   */
  public AdView googleAdView;
  /**
   * Assigned in onCreate just before the banner branch. Both banner paths call addView on it, so
   * it must be set before either one runs.
   */
  public FrameLayout bannerContainer2;
  public static final int defaultIndex = 0;
  /**
   * Set only when the Facebook branch runs and its constructor returns; otherwise null, which
   * onDestroy checks.
   */
  public com.facebook.ads.AdView facebookAdView;
  public EditText firstNumberEdit, commonDifferenceEdit, numbersEdit;

  /**
   * Google banner, created only when AdManager.facebookBannerEnabled is false or the Facebook banner reports
   * an error. Until then googleAdView stays null.
   */
  public final void loadGoogleBanner() {
    googleAdView = new AdView(this);
    googleAdView.setAdUnitId(AdManager.bannerUnitId);
    bannerContainer2.addView(googleAdView);
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    // Converts the screen width from pixels to density-independent units for the adaptive size,
    // truncating the result. For example, 1080 px at density 2.625 gives 411.43, which becomes
    // 411.
    int adWidth = (int) (widthPixels / density);
    AdSize gADS = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    AdRequest.Builder arBuilder = AdRequestFactory.create(googleAdView, gADS);
    AdRequest adRequest = new AdRequest(arBuilder);
    googleAdView.loadAd(adRequest);
  }

  @SuppressLint("WrongConstant")
  public void calculateAndShow() {
    int i;
    // a is the first term and d the common difference. sum adds up each term as a double.
    double n, a = CalcUtils.parseNumber(firstNumberEdit.getText().toString()), d = CalcUtils.parseNumber(commonDifferenceEdit.getText().toString()), sum = 0;
    // N, the count of terms. A value of 0 or less skips the loop and leaves the list empty, so the
    // sum is 0.
    int index = CalcUtils.parseIntOrZero(numbersEdit.getText().toString());
    ArrayList<String> sequence = new ArrayList<>();
    for (i = 1; i <= index; i++) {
      // i - 1 is widened to double before the multiply, so no int overflow happens here. For
      // example, a = 2, d = 3 and N = 4 give 2, 5, 8 and 11, with sum 26.
      n = a + ((i - 1) * d);
      sum = sum + n;
      try {
        sequence.add(CalcUtils.formatPlain(n));
      } catch (Exception e) {
        // A formatting failure returns before any view is touched. The earlier results stay on
        // screen and the inputs are not saved.
        e.printStackTrace();
        return;
      }
    }
    TextView nthValueLabel = (TextView) findViewById(R.id.nthValueLabel), nthValue = (TextView) findViewById(R.id.nthValue), valueSum = (TextView) findViewById(R.id.valueSum), sequenceText = (TextView) findViewById(R.id.sequence);
    // Default suffix. The checks below look at the trailing digits, so 1, 21 and 101 get st while
    // 11 and 111 keep th, and 12 and 13 work the same way. At most one check matches, since each
    // needs a different last digit. A negative N such as -1 also ends in 1 and gets st.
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
    // fromHtml renders the sup tags as superscript.
    nthValueLabel.setText(Html.fromHtml(nthLabel));
    // The last list entry is the Nth term, already formatted as a string; with no terms it is blank.
    nthValue.setText(index > 0 ? sequence.get(index - 1) : "");
    valueSum.setText(CalcUtils.formatPlain(sum));
    // ArrayList.toString gives the bracketed, comma-separated form, each entry being the string
    // formatPlain returned.
    sequenceText.setText(sequence.toString());
    ((LinearLayout) findViewById(R.id.resultLayout)).setVisibility(View.VISIBLE);
    CalcUtils.saveOrRestoreInputs(this, true);
  }

  @Override public void onBackPressed() {
    // finish runs from the completion callback, so the screen closes only once that callback
    // fires.
    AdManager.showInterstitialWithCallback(SequenceArithmeticCalculator.this, new AdManager.AdCompletionListener() {
      @Override public void onComplete() {
        finish();
      }
    });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setContentView(R.layout.sequence_arithmetic_calculator);
    AdManager.showInterstitial(this);
    TemplateView myTemplate = findViewById(R.id.my_template);
    RelativeLayout adRL = findViewById(R.id.ad_rl);
    NativeAdLayout fbContainer = findViewById(R.id.fb_container);
    ImageView bannerImg = findViewById(R.id.bannerimg);
    FrameLayout frameCustom = findViewById(R.id.framcustom);
    AdManager.showNativeAd(SequenceArithmeticCalculator.this, myTemplate, adRL, fbContainer, bannerImg, frameCustom);
    setTitle("Arithmetic Sequence Calculator");
    ((TextView) findViewById(R.id.formula)).setText(Html.fromHtml(getString(R.string.arithmetic_sequence_formula)));
    firstNumberEdit = (EditText) findViewById(R.id.firstNumber);
    commonDifferenceEdit = (EditText) findViewById(R.id.commonDifference);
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
        // Reset only empties the fields and hides the panel. Stored inputs change only when
        // calculateAndShow next reaches its end.
        firstNumberEdit.setText(null);
        commonDifferenceEdit.setText(null);
        numbersEdit.setText(null);
        ((LinearLayout) findViewById(R.id.resultLayout)).setVisibility(View.GONE);
      }
    });
    // Restores the saved inputs, then computes once from what the fields hold. calculateAndShow
    // saves them when it reaches its end.
    CalcUtils.saveOrRestoreInputs(this, false);
    calculateAndShow();
    bannerContainer2 = findViewById(R.id.bannercontainer);
    // Facebook banner first; the Google banner is used when it is disabled or fails
    if (AdManager.facebookBannerEnabled) {
      try {
        // An exception here is only printed and does not call loadGoogleBanner, which this branch
        // reaches only through onError.
        facebookAdView = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer2.addView(facebookAdView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
          @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            // Adds the Google banner to the same container, which already holds the Facebook view.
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
    // Either view may be null: the Google one when Facebook loaded, the Facebook one when that
    // path was off. After a fallback, both exist and both are destroyed.
    if (googleAdView != null) {
      googleAdView.destroy();
    }
    if (facebookAdView != null) {
      facebookAdView.destroy();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The action-bar home item takes the same interstitial-then-finish path as the back key.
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
