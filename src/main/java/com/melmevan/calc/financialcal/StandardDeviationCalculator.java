/*
 * Computes count, sum, mean, sum of squared deviations, variance and standard deviation for a
 * comma-separated list of numbers. It divides by count for a population, or by count-1 when the
 * sample radio is checked, and shows the results in a panel that Reset hides again. Around the
 * calculator it runs ads: an interstitial on create and before leaving, a native ad, and a banner
 * that tries Facebook first and falls back to an adaptive AdMob banner on error. onResume and
 * onPause drive only the AdMob banner, while onDestroy destroys both banners.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import base.BaseActivity;

import app.ads.AdManager;
import util.AdRequestFactory;
import util.DisplayUtils;
import app.calc.ui.CalcUtils;

import com.google.android.gms.ads.AdRequest;

public class StandardDeviationCalculator extends BaseActivity {
    public static final int defaultIndex = 0;
    //Admob banner ads
    public com.google.android.gms.ads.AdView admobBanner;
    //Facebook banner ads
    public AdView facebookBanner;
    public EditText inputField;
    public FrameLayout bannerContainer;
    public RadioButton sampleRadio;

    /**
     * Creates and loads an AdMob banner inside bannerContainer, so bannerContainer must be
     * assigned before this runs. Each call adds a new view to the container.
     */
    public final void showAdmobBanner() {
        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(AdManager.bannerUnitId);

        bannerContainer.addView(admobBanner);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive size needs the width in dp. For example, 1080 px at density 2.625 gives
        // 411.4, which the cast truncates to 411.
        int adWidth = (int) (widthPixels / density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(admobBanner, adSize);
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        // Start loading the ad.
        admobBanner.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only from this completion callback, after the interstitial step,
        // since super.onBackPressed is not called.
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                StandardDeviationCalculator.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setContentView(R.layout.standard_deviation_calculator);
        setTitle("Standard Deviation Calculator");
        AdManager.showInterstitial(this);

        AdManager.showNativeAd(this, (TemplateView) findViewById(R.id.my_template), (RelativeLayout) findViewById(R.id.ad_rl), (NativeAdLayout) findViewById(R.id.fb_container), (ImageView) findViewById(R.id.bannerimg), (FrameLayout) findViewById(R.id.framcustom));

        Button calcButton = (Button) findViewById(R.id.calc);
        Button resetButton = (Button) findViewById(R.id.reset);
        Button fromBaseButton = (Button) findViewById(R.id.decimal_todecimal_reset_button);

        inputField = (EditText) findViewById(R.id.input);
        RadioButton populationRadio = (RadioButton) findViewById(R.id.rdPopulation);
        sampleRadio = (RadioButton) findViewById(R.id.rdSample);

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) StandardDeviationCalculator.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                String input = StandardDeviationCalculator.this.inputField.getText().toString();
                // String.split drops trailing empty strings, so "1,2," gives two numbers. An empty
                // field still gives one empty element and a count of 1.
                String[] numbers = input.split(",");
                int count = numbers.length;

                double sum = 0.0d;
                // Each piece is trimmed here and again in the second loop, so spaces around the
                // commas are accepted.
                for (String number : numbers) {
                    sum += CalcUtils.parseNumber(number.trim());
                }
                // Example for "1,2,3,4": count 4, sum 10, mean 2.5.
                double mean = sum / count;

                double squaredDeviationSum = 0.0d;
                for (int i = 0; i < numbers.length; i++) {
                    // For the same input the squared deviations are 2.25, 0.25, 0.25 and 2.25,
                    // which sum to 5.
                    squaredDeviationSum += Math.pow(CalcUtils.parseNumber(numbers[i].trim()) - mean, 2.0d);
                }
                TextView varianceLabelView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.varianceLabel);
                varianceLabelView.setText("Sum of Differences\u00b2 / Count");
                // Population variance is the default: 5 / 4 = 1.25, giving a standard deviation of
                // about 1.118033989.
                double variance = squaredDeviationSum / count;

                if (StandardDeviationCalculator.this.sampleRadio.isChecked()) {
                    // Sample variance is 5 / 3 ≈ 1.666666667, giving a standard deviation of about
                    // 1.290994449. With a single value this becomes 0.0 / 0, which is NaN in
                    // double arithmetic.
                    variance = squaredDeviationSum / (count - 1);
                    varianceLabelView.setText("Sum of Differences\u00b2 / (Count-1)");
                }
                double standardDeviation = Math.sqrt(variance);
                TextView countView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.count);
                TextView sumView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.sum);
                TextView meanView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.mean);
                TextView varianceSumView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.varianceSum);
                TextView varianceView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.variance);
                TextView standardDeviationView = (TextView) StandardDeviationCalculator.this.findViewById(R.id.standardDeviation);
                countView.setText(count + "");
                // Sum is shown as computed, while the other values go through
                // CalcUtils.roundToDigits with 9.
                sumView.setText(sum + "");
                meanView.setText(CalcUtils.roundToDigits(mean, 9) + "");
                varianceSumView.setText(CalcUtils.roundToDigits(squaredDeviationSum, 9) + "");
                varianceView.setText(CalcUtils.roundToDigits(variance, 9) + "");
                standardDeviationView.setText(CalcUtils.roundToDigits(standardDeviation, 9) + "");
                ((LinearLayout) StandardDeviationCalculator.this.findViewById(R.id.resultLayout)).setVisibility(View.VISIBLE);
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) StandardDeviationCalculator.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                // Only the input and the panel's visibility change here. The result TextViews keep
                // their old text until the next calculation overwrites them.
                StandardDeviationCalculator.this.inputField.setText(null);
                ((LinearLayout) StandardDeviationCalculator.this.findViewById(R.id.resultLayout)).setVisibility(View.GONE);
            }
        });

        //Add support for fb ads
        bannerContainer=(FrameLayout) findViewById(R.id.bannercontainer);
        // bannerContainer is assigned just above and must be set before either path. When
        // facebookBannerEnabled is set, the Facebook banner is tried first and its onError falls back to
        // AdMob. An exception while setting it up is only printed, with no fallback.
        if (AdManager.facebookBannerEnabled) {
            try {
                // The Facebook banner uses a fixed 50 dp height, unlike the adaptive size computed
                // for AdMob.
                facebookBanner = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(facebookBanner);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showAdmobBanner();
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                AdView.AdViewLoadConfig loadAdConfig = facebookBanner.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build();
                // Loading is asynchronous, so a failure arrives later in onError, which then adds
                // the AdMob banner to the same container.
                facebookBanner.loadAd(loadAdConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAdmobBanner();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // admobBanner stays null until showAdmobBanner runs, which may never happen on the
        // Facebook path. That is why onResume, onPause and onDestroy all check for null.
        if(admobBanner!=null){
            admobBanner.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(admobBanner!=null){
            admobBanner.pause();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the HELP entry, kept always on the action bar.
        menu.add(0, 1, 1, "HELP").setIcon(R.drawable.ic_action_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        // Both banners can exist when the Facebook one failed and AdMob took over, so each is
        // destroyed separately.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Id 1 is the HELP item, and the page opens in whatever app handles ACTION_VIEW for that
        // address.
        if (itemId == 1) {
            Uri uriUrl = Uri.parse("https://help.example/standard-deviation");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
            return true;
        } else if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            // Up goes through onBackPressed, so it also passes the interstitial before the
            // activity finishes.
            onBackPressed();
            return true;
        }
    }
}
