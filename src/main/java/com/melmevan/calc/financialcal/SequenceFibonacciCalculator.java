/*
 * Computes the first N Fibonacci numbers, starting 0 and 1, from a single count field and shows
 * the Nth number, their sum and the full list. No Calculate button is wired here. A text watcher
 * calls calculateAndShow on each edit, and onCreate restores saved inputs and calculates once.
 * Banner setup tries Facebook first, with loadGoogleBanner as the fallback from its onError. The
 * lifecycle methods manage whichever banner views were created. The back key, the home item and
 * the back arrow all finish the screen through the interstitial's completion callback.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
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

import java.math.BigInteger;
import java.util.ArrayList;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SequenceFibonacciCalculator extends AppCompatActivity {

  /**
   * Null until loadGoogleBanner runs; onPause, onResume and onDestroy check for that.
   */
  public AdView googleAdView;
  /**
   * Assigned in onCreate after the first calculation and before either banner view is added to it.
   */
  public FrameLayout bannerContainer2;
  public static final int defaultIndex = 0;
  public com.facebook.ads.AdView facebookAdView;
  public EditText numbersEdit;

  public final void loadGoogleBanner() {
    googleAdView = new AdView(this);
    googleAdView.setAdUnitId(AdManager.bannerUnitId);
    bannerContainer2.addView(googleAdView);
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    // Pixels divided by density gives the width in dp, truncated. For example, 720 px at density
    // 2.0 gives 360.
    int adWidth = (int) (widthPixels / density);
    AdSize gADS = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    AdRequest.Builder arBuilder = AdRequestFactory.create(googleAdView, gADS);
    AdRequest adRequest = new AdRequest(arBuilder);
    googleAdView.loadAd(adRequest);
  }

  @SuppressLint("WrongConstant")
  public void calculateAndShow() {
    // N is the only input. sum starts at 0, which is already correct for N = 1, where the single
    // term is 0. BigInteger holds them, as the sum passes the int range at N = 46 and the terms at
    // N = 48.
    BigInteger sum = BigInteger.ZERO;
    // Values of 0 or below match none of the branches, which leaves the list empty and the sum 0.
    int index = CalcUtils.parseIntOrZero(numbersEdit.getText().toString());
    ArrayList<BigInteger> sequence = new ArrayList<>();
    // N = 1 and N = 2 are filled directly, because the loop below needs the two seed terms 0 and 1
    // already in the list.
    if (index == 1) {
      try {
        sequence.add(BigInteger.ZERO);
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
    }
    if (index == 2) {
      sequence.add(BigInteger.ZERO);
      sequence.add(BigInteger.ONE);
      // The sum of the seeds 0 and 1.
      sum = BigInteger.ONE;
    }
    if (index > 2) {
      sequence.add(BigInteger.ZERO);
      sequence.add(BigInteger.ONE);
      sum = BigInteger.ONE;
      // Each pass appends the sum of the last two entries, so list index i holds term i counted
      // from 0. For example, N = 6 appends 1, 2, 3 and 5, giving [0, 1, 1, 2, 3, 5] with sum 12.
      for (int i = 2; i < index; i++) {
        BigInteger n = sequence.get(i - 1).add(sequence.get(i - 2));
        sequence.add(n);
        sum = sum.add(n);
      }
    }
    TextView nthValueLabel = (TextView) findViewById(R.id.nthValueLabel), nthValue = (TextView) findViewById(R.id.nthValue), valueSum = (TextView) findViewById(R.id.valueSum), sequenceText = (TextView) findViewById(R.id.sequence);
    // Ordinal suffix from the trailing digits. 1, 21 and 101 get st; 11, 12 and 13 keep th; other
    // endings in 2 and 3 get nd and rd.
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
    // For N below 1 the list is empty, so the value text is blank, the sum 0 and the list [].
    try {
      nthValueLabel.setText(Html.fromHtml(nthLabel));
      // Entry index - 1 is the Nth number. BigInteger.toString writes it in full, with every
      // digit.
      nthValue.setText(index > 0 ? sequence.get(index - 1).toString() : "");
      valueSum.setText(sum.toString());
      // Rendered in ArrayList form, for example [0, 1, 1, 2].
      sequenceText.setText(sequence.toString());
      ((LinearLayout) this.findViewById(R.id.resultLayout)).setVisibility(View.VISIBLE);
      CalcUtils.saveOrRestoreInputs(this, true);
    } catch (Exception e) {
      // If any update throws, only the value text is cleared. Views set before the throw keep
      // their new text, and the input is not saved.
      nthValue.setText("");
    }
  }

  @Override public void onBackPressed() {
    // finish runs from the completion callback rather than directly.
    AdManager.showInterstitialWithCallback(SequenceFibonacciCalculator.this, new AdManager.AdCompletionListener() {
      @Override public void onComplete() {
        finish();
      }
    });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setContentView(R.layout.sequence_fibonacci_calculator);
    AdManager.showInterstitial(this);
    TemplateView myTemplate = findViewById(R.id.my_template);
    RelativeLayout adRL = findViewById(R.id.ad_rl);
    NativeAdLayout fbContainer = findViewById(R.id.fb_container);
    ImageView bannerImg = findViewById(R.id.bannerimg);
    FrameLayout frameCustom = findViewById(R.id.framcustom);
    AdManager.showNativeAd(SequenceFibonacciCalculator.this, myTemplate, adRL, fbContainer, bannerImg, frameCustom);
    setTitle("Fibonacci Sequence Calculator");
    ((TextView) findViewById(R.id.formula)).setText(Html.fromHtml(getString(R.string.fibonacci_sequence_formula)));
    numbersEdit = (EditText) findViewById(R.id.numbers);
    ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    // Recalculate on every change of the number count
    numbersEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires during each edit, so the whole list is rebuilt from the field's current text on
        // every keystroke, including when the field is emptied.
        calculateAndShow();
      }
      @Override public void afterTextChanged(Editable s) {}
    });
    // Restores the saved inputs, then computes once from what the field holds.
    CalcUtils.saveOrRestoreInputs(this, false);
    calculateAndShow();
    // Set before the banner branch, because both loadGoogleBanner and the Facebook path add views
    // to it.
    bannerContainer2 = findViewById(R.id.bannercontainer);
    // Facebook banner first; the Google banner is used when it is disabled or fails
    if (AdManager.facebookBannerEnabled) {
      try {
        // Exceptions here are only printed and do not reach loadGoogleBanner, which runs only from
        // onError.
        facebookAdView = new com.facebook.ads.AdView(this, AdManager.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer2.addView(facebookAdView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
          @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            // Adds the Google banner to the same container that already holds the Facebook view.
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
    // Both views can be non-null after a Facebook error fell back to Google.
    if (googleAdView != null) {
      googleAdView.destroy();
    }
    if (facebookAdView != null) {
      facebookAdView.destroy();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The home item takes the same interstitial path as the back key.
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
    // Only the Google banner is paused and resumed.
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
