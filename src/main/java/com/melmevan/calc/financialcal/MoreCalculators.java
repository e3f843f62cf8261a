/*
 * Shows a list of further calculators and two outside links, and opens the matching target when a
 * row is tapped. onCreate builds one map per entry of calculatorNames, holding the trimmed name
 * under the key "text". ColorStripAdapter binds that key to the row's text1 view. The click
 * handler reads the text back from the tapped row and compares it with literal titles, either
 * starting a calculator activity or opening a web address in a view intent. Banner handling
 * matches the loan screen: a Facebook banner when enabled, with an AdMob fallback, and lifecycle
 * callbacks that pause, resume and destroy the banner that exists.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import base.BaseActivity;

import app.ads.AdManager;

import app.calc.ui.CalcUtils;
import app.calc.ui.ColorStripAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

public class MoreCalculators extends BaseActivity {
    public FrameLayout bannerContainer;
    public com.google.android.gms.ads.AdView adMobBanner;  // 谷歌网盟Banner
    public AdView fbBannerView;  // FB 网盟广告
    /**
     * Rows are dispatched by their displayed text, not by position. Each entry, after
     * CalcUtils.trimNonZero, must still equal its title in onItemClick when case is ignored.
     */
    public String calculatorNames[] = {
            "Programmer Calculator",
            "Permutation and Combination Calculator",
            "Standard Deviation Calculator",
            "Arithmetic Sequence Calculator",
            "Geometric Sequence Calculator",
            "Fibonacci Sequence Calculator",
            "Heat Index and Wind Chill",
            "Certificate of Deposit (CD) Calculator",
            "fncalculator.com",
            "Financial Calculators from us",
    };

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set to the activity when the object is constructed. The click listener uses it because
     * inside the anonymous class, this refers to the listener.
     */
    public Context appContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setTitle("More Calculators");
        setContentView(R.layout.listview);
        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AdManager.showInterstitial(this);
        AdManager.showNativeBanner(this,findViewById(R.id.my_template2),findViewById(R.id.fram_fbnative2));
        // Holds one single-key map per list row, in the same order as calculatorNames.
        List<Map<String, String>> rowList = new ArrayList<>();
        // Assigned before the banner branch because both the Facebook path and loadAdMobBanner add
        // their view to it.
        bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);
        if (AdManager.facebookBannerEnabled) {
            try {
                fbBannerView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                // Add the ad view to your activity layout
                bannerContainer.addView(fbBannerView);
                // Only onError acts: it swaps in an AdMob banner when the Facebook request fails.
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // FB 广告加载失败时改用谷歌广告
                        loadAdMobBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                // Request an ad
                fbBannerView.loadAd(
                        fbBannerView.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());
            } catch (Exception e) {
                // A failure here is only printed and no AdMob banner is requested, so the
                // container can stay empty.
                e.printStackTrace();
            }
        } else {
            loadAdMobBanner();
        }
        for (int i = 0; i < calculatorNames.length; i++) {
            Map<String, String> item = new HashMap<>();
            // The text stored here is exactly what onItemClick later reads back from text1, so any
            // change CalcUtils.trimNonZero makes to a name changes which title it must match.
            item.put("text", CalcUtils.trimNonZero(calculatorNames[i]));
            rowList.add(item);
        }
        ListView listView = (ListView) findViewById(R.id.listview);
        // The from and to arrays pair the map key "text" with the row view text1. The two arrays
        // must keep the same length and order.
        ColorStripAdapter simpleAdapter = new ColorStripAdapter(this, rowList,
                R.layout.simple_list_item_color,
                new String[]{
                        "text"
                },
                new int[]{R.id.text1}, 1);

        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View clicked, int position, long id) {
                Intent intent = null;
                // Dispatch uses the shown label, not position or id, so reordering calculatorNames
                // does not change which target a row opens.
                String text = ((TextView) clicked.findViewById(R.id.text1)).getText().toString();
                // The comparison ignores case, so a shown label of "programmer calculator" still
                // opens ProgrammerCalculator.
                if ("Programmer Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, ProgrammerCalculator.class);
                } else if ("Permutation and Combination Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, PermutationCombinationCalculator.class);
                } else if ("Standard Deviation Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, StandardDeviationCalculator.class);
                } else if ("Arithmetic Sequence Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, SequenceArithmeticCalculator.class);
                } else if ("Geometric Sequence Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, SequenceGeometricCalculator.class);
                } else if ("Fibonacci Sequence Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, SequenceFibonacciCalculator.class);
                } else if ("Heat Index and Wind Chill".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, TemperatureCalculator.class);
                } else if ("Certificate of Deposit (CD) Calculator".equalsIgnoreCase(text)) {
                    intent = new Intent(appContext, CDCalculator.class);
                }
                // intent stays null when the text matches none of the eight calculator titles.
                // That includes the two link rows, which the separate checks below handle.
                if (intent != null) {
                    startActivity(intent);
                }
                // These are plain ifs rather than else branches, but the titles all differ, so at
                // most one target starts per tap. An unmatched label does nothing.
                if ("fncalculator.com".equalsIgnoreCase(text)) {
                    // A view intent with a URI lets the system pick the app that handles the
                    // address.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://www.money-tools.example"));
                    startActivity(i);
                }
                if ("Financial Calculators from us".equalsIgnoreCase(text)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                    startActivity(i);
                }
            }
        }); // end listener
    }

    /**
     * Builds and loads an AdMob banner in bannerContainer. It runs from onCreate when the Facebook
     * banner is off, or from its onError callback. Each call creates a new view and replaces
     * adMobBanner, so only the most recent view gets the lifecycle calls.
     */
    public final void loadAdMobBanner() {
        // 初始化 广告
        adMobBanner = new com.google.android.gms.ads.AdView(this);

        // 设置ID
        adMobBanner.setAdUnitId(AdManager.bannerUnitId);

        bannerContainer.addView(adMobBanner);

        //设置广告大小
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager()
                .getDefaultDisplay());
        // The width is converted to dp: 1440 pixels at density 3.5 gives 411.4, which the int cast
        // truncates to 411.
        com.google.android.gms.ads.AdSize dFPAdSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (displayMetrics.widthPixels / displayMetrics.density));
        // 创建广告请求对象
        AdRequest.Builder build = AdRequestFactory.create(adMobBanner, dFPAdSize);
        // The builder returned by AdRequestFactory, which also receives the view and the size,
        // becomes the request that is loaded below.
        AdRequest request = new AdRequest(build);

        // 启动横幅广告。
        adMobBanner.loadAd(request);
    }


    /**
     * Leaving the screen waits for AdManager's completion callback, so finish runs only after the
     * interstitial step ends.
     */
    public void onBackPressed() {
        // 展示广告后再执行返回操作
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button reuses onBackPressed so that it also waits for the interstitial;
            // other items fall back to the superclass handling.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onDestroy() {
        // Either banner may be null, depending on facebookBannerEnabled and whether the Facebook request
        // failed.
        super.onDestroy();

        // Destroy the AdView.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fbBannerView != null) {
            fbBannerView.destroy();  // 銷毀 FB 廣告
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused here and resumed in onResume; the Facebook view is
        // handled only in onDestroy.
        super.onPause();
        // 暂停 广告.
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 繼續 AdView.
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }
}
