/*
 * Activity for three percentage calculations: a percent of an amount, one value as a percent of
 * another, and the change from x to y. Each calculation has a pair of input fields that share one
 * text watcher, plus a reset button, and both the watcher and the reset listener receive this
 * activity. The public view fields hold the inputs, result labels and result layouts of the three
 * sections. Around them sit the ads: an interstitial on opening and on leaving, a native ad, and a
 * bottom banner that falls back to the Google Mobile Ads banner when the com.facebook.ads banner
 * fails.
 */
package com.melmevan.calc.financialcal;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import app.ads.AdManager;

import com.google.android.gms.ads.AdRequest;

import base.BaseActivity;

import app.calc.ui.CalcUtils;
import app.calc.ui.ClearPercentageClickListener;
import app.calc.ui.PercentOfTextWatcher;
import app.calc.ui.PercentageChangeWatcher;
import app.calc.ui.PercentageClearListener;
import app.calc.ui.PercentageResetListener;
import app.calc.ui.PercentageTextWatcher;

import util.AdRequestFactory;
import util.DisplayUtils;

public class PercentageCalculator extends BaseActivity
{
	// Banner ad view
	public com.google.android.gms.ads.AdView bannerAdView;

	// Banner ad container
	public FrameLayout bannerContainer;

	// Input EditText
    public EditText xAmountInput, yPercentInput, xValueInput, yValueInput, xInput, yInput;

	//Result TextView
    public TextView valueResultLabel, percentValueResult, percentResultLabel, percentResult, changeResultLabel, changeResult;

	//Result Layout
    public LinearLayout valueResultLayout, percentResultLayout, changeResultLayout;

	public final static int defaultPosition = 0;

	public AdView facebookAdView;

	@Override
	public void onBackPressed() {
		// Back is deferred: the activity finishes only in the completion callback, so the system
		// back button, the back image and the home item all wait for the interstitial step to
		// report done.
		AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
			@Override
			public void onComplete() {
				PercentageCalculator.this.finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalcUtils.applyTheme(this, true);
		this.setTitle("Percentage Calculator");
		
		setContentView(R.layout.percentage_calculator);

		AdManager.showInterstitial(this);
		// Passes the five native-ad views from this layout to AdManager.
		AdManager.showNativeAd(this,
				(TemplateView) findViewById(R.id.my_template),
				(RelativeLayout) findViewById(R.id.ad_rl),
				(NativeAdLayout) findViewById(R.id.fb_container),
				(ImageView) findViewById(R.id.bannerimg),
				(FrameLayout) findViewById(R.id.framcustom));

		// Keeps the soft keyboard hidden when the screen opens, even though it starts with
		// editable fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the same interstitial-then-finish path as the system back button.
				onBackPressed();
			}
		});
		
    	//value result layout
    	valueResultLayout = (LinearLayout)findViewById(R.id.valueResultLayout);
    	
    	//xAmount, P of xValue % yPercent
    	xAmountInput = (EditText)findViewById(R.id.xAmountInput);
    	yPercentInput = (EditText)findViewById(R.id.yPercentInput);
    	PercentageTextWatcher percentageWatcher = new PercentageTextWatcher(this);
    	// Both fields of the pair share one watcher instance, so an edit in either one reaches the
    	// same watcher.
    	xAmountInput.addTextChangedListener(percentageWatcher);
    	yPercentInput.addTextChangedListener(percentageWatcher);
    	// thousandsWatcher is a single shared instance that this screen attaches to five fields;
    	// yPercentInput is not one of them.
    	xAmountInput.addTextChangedListener(CalcUtils.thousandsWatcher);
    	
    	//value result label and value
    	valueResultLabel  = (TextView)findViewById(R.id.valueResultLabel);
    	percentValueResult =  (TextView)findViewById(R.id.percentValueResult);
    	
    	//reset
    	Button reset = (Button)findViewById(R.id.reset);
    	// The reset listener gets this activity, not the individual fields.
    	reset.setOnClickListener(new ClearPercentageClickListener(this));

    	
    	//percent result layout
    	percentResultLayout = (LinearLayout)findViewById(R.id.percentResultLayout);
    	
    	//xValue % of yValue
    	xValueInput = (EditText)findViewById(R.id.xValueInput);
    	yValueInput = (EditText)findViewById(R.id.yValueInput);
    	PercentOfTextWatcher percentOfWatcher = new PercentOfTextWatcher(this);
    	xValueInput.addTextChangedListener(percentOfWatcher);
    	yValueInput.addTextChangedListener(percentOfWatcher);
    	
    	// Added after the percent-of watcher; TextView calls watchers in the order they were
    	// added, so on each edit the percent-of watcher runs before the grouping watcher.
    	xValueInput.addTextChangedListener(CalcUtils.thousandsWatcher);
    	yValueInput.addTextChangedListener(CalcUtils.thousandsWatcher);

    	//percent result label and percent
    	percentResultLabel  = (TextView)findViewById(R.id.percentResultLabel);
    	percentResult =  (TextView)findViewById(R.id.percentResult);

    	//reset
    	Button pReset = (Button)findViewById(R.id.percentReset);
    	pReset.setOnClickListener(new PercentageClearListener(this));

    	
    	//change result layout
    	changeResultLayout = (LinearLayout)findViewById(R.id.changeResultLayout);
    	
    	//x to y
    	xInput = (EditText)findViewById(R.id.xInput);
    	yInput = (EditText)findViewById(R.id.yInput);
    	PercentageChangeWatcher changeWatcher = new PercentageChangeWatcher(this);
    	xInput.addTextChangedListener(changeWatcher);
    	yInput.addTextChangedListener(changeWatcher);

    	xInput.addTextChangedListener(CalcUtils.thousandsWatcher);
    	yInput.addTextChangedListener(CalcUtils.thousandsWatcher);

    	//change result label and value
    	changeResultLabel  = (TextView)findViewById(R.id.changeResultLabel);
    	changeResult =  (TextView)findViewById(R.id.changeResult);

    	//reset
    	Button cReset = (Button)findViewById(R.id.changeReset);
    	cReset.setOnClickListener(new PercentageResetListener(this));


		// Banner ad; falls back to the other banner when the first one fails
		bannerContainer = (FrameLayout)findViewById(R.id.bannercontainer);
		// With ads enabled, the AdView banner is tried first. Otherwise the com.google.android.gms.ads.AdView banner is
		// loaded directly.
		if (AdManager.facebookBannerEnabled) {
			// An exception thrown while the first banner is being created or loaded is only
			// printed, and no banner replaces it, because the fallback is reached only through
			// onError.
			try {
				facebookAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
				bannerContainer.addView(facebookAdView);
				AdListener adListener = new AdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						// The failed view stays in the container; the fallback banner is added
						// next to it in the same FrameLayout.
						setupBannerAd();
					}
					@Override
					public void onAdLoaded(Ad ad) {}
					@Override
					public void onAdClicked(Ad ad) {}
					@Override
					public void onLoggingImpression(Ad ad) {}
				};
				facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			setupBannerAd();
		}
    }
	
	/**
	 * Builds an anchored adaptive banner as wide as the screen in dp, which is widthPixels divided
	 * by density and truncated; for example, 1080 px at density 2.75 gives 392. It depends on
	 * bannerContainer having already been assigned in onCreate.
	 */
	public final void setupBannerAd() {
		bannerAdView = new com.google.android.gms.ads.AdView(this);
		bannerAdView.setAdUnitId(AdManager.bannerUnitId);
		bannerContainer.addView(bannerAdView);
		DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
		int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
		com.google.android.gms.ads.AdSize adSizeFactory = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		AdRequest.Builder builder = AdRequestFactory.create(bannerAdView, adSizeFactory);
		AdRequest adRequest = new AdRequest(builder);
		bannerAdView.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar home arrow takes the same interstitial-then-finish path as back.
		switch (item.getItemId())
		{
		        case android.R.id.home:
		            onBackPressed();
		            return true;     
		            
		        default:
		            return super.onOptionsItemSelected(item);
		}
	}
	

    @Override
    public void onStart()
    {
    	super.onStart();
    
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy(); 
		// Each banner is destroyed only if it was created; which one exists depends on the flag
		// and on whether the first load failed.
		if (bannerAdView != null) bannerAdView.destroy();
		if (facebookAdView != null) {
			facebookAdView.destroy();
		}
    }

    @Override
    public void onPause()
    {
    	super.onPause();
    	// Pause and resume apply only to bannerAdView, which stays null until setupBannerAd runs,
    	// hence the null check.
    	if (bannerAdView != null) bannerAdView.pause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	if (bannerAdView != null) bannerAdView.resume();
    }

}
