/*
 * Activity that reads a set size n and a subset size r and shows the permutation and combination
 * counts next to their factorial formulas. The counts come from ExpressionEvaluator, which is
 * given the strings perm(n,r) and comb(n,r). calculate runs when the calc button is pressed and
 * also once during onCreate. Reset clears both inputs and hides the result block. The ads are
 * wired the same way as on the other calculator screens: an interstitial on opening and on back, a
 * native ad, and a banner with a fallback.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import expression.ExpressionEvaluator;

import format.NumberFormatter;

import util.AdRequestFactory;
import util.DisplayUtils;

public class PermutationCombinationCalculator extends BaseActivity{
	// Banner ad view
	public com.google.android.gms.ads.AdView bannerAdView;

	// Banner ad container
	public FrameLayout bannerContainer;

	// Input EditText
	public EditText setInput, subsetInput;
	
	public final static int defaultPosition = 0;

	public AdView facebookAdView;

	@Override
	public void onBackPressed() {
		// finish runs only from the completion callback, so leaving the screen always goes through
		// the interstitial step first.
		AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
			@Override
			public void onComplete() {
				PermutationCombinationCalculator.this.finish();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalcUtils.applyTheme(this, true);
		setContentView(R.layout.permutation_combination_calculator);

		AdManager.showInterstitial(this);
		AdManager.showNativeAd(this,
				(TemplateView) findViewById(R.id.my_template),
				(RelativeLayout) findViewById(R.id.ad_rl),
				(NativeAdLayout) findViewById(R.id.fb_container),
				(ImageView) findViewById(R.id.bannerimg),
				(FrameLayout) findViewById(R.id.framcustom));

		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
		// The title is set after setContentView here, unlike the percentage screen.
		setTitle("Permutation and Combination Calculator");
		setInput = (EditText)findViewById(R.id.set);
		subsetInput = (EditText)findViewById(R.id.subset);
		Button reset = (Button)findViewById(R.id.reset);
    	Button calc = (Button)findViewById(R.id.calc);

    	calc.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				// The keyboard is dismissed before computing so the results shown below are not
				// covered.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				calculate();
			}
		});
    	reset.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// Passing null to setText leaves the field empty, since TextView treats null as
				// empty text.
				setInput.setText(null);
				subsetInput.setText(null);
				((LinearLayout)PermutationCombinationCalculator.this.findViewById(R.id.resultLayout)).setVisibility(View.GONE);
			}
		});
    	
    	// Runs once on whatever the fields hold after inflation, so results or the alert can
    	// appear before the user presses calc.
    	calculate();


		// Banner ad; falls back to the other banner when the first one fails
		bannerContainer = (FrameLayout)findViewById(R.id.bannercontainer);
		// Same banner logic as the percentage screen: the com.facebook.ads banner is tried first,
		// and setupBannerAd is called on its error or when the flag is off.
		if (AdManager.facebookBannerEnabled) {
			try {
				facebookAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
				bannerContainer.addView(facebookAdView);
				AdListener adListener = new AdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						// The failed view is not removed; the fallback banner is added beside it
						// in the container.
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
	 * The width in dp is widthPixels divided by density, truncated; for example, 1440 px at
	 * density 3.5 gives 411. It depends on bannerContainer being set in onCreate before this runs.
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

	/**
	 * Reads n and r as integers, rejects only r greater than n, then fills two formula blocks
	 * (permutation, then combination) and shows the result layout.
	 */
	@SuppressLint("WrongConstant")
	public void calculate()
    {
		int n = CalcUtils.parseIntOrZero(setInput.getText().toString());
		int r = CalcUtils.parseIntOrZero(subsetInput.getText().toString());
		
		// For n 5 and r 7 the alert appears and the method returns before touching any view, so
		// the previous results stay on screen.
		if(r > n)
		{	
			new AlertDialog.Builder(this)
			.setTitle("Alert")
			.setMessage("Subset number r should be smaller than set number n.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			})
			.show();
		
			return;
		}
		
		TextView nView = (TextView)findViewById(R.id.n);
		TextView rView = (TextView)findViewById(R.id.r);
		nView.setText(n+"");
		rView.setText(r+"");
		
		TextView numerator = (TextView)findViewById(R.id.numerator);
		TextView denominator = (TextView)findViewById(R.id.denominator);
		try
		{
			ExpressionEvaluator evaluator = new ExpressionEvaluator();
			// With n 5 and r 2 the first block reads "5!" over "(5 - 2)!", and the evaluator
			// receives the string "perm(5,2)".
			numerator.setText(n + "!");
			denominator.setText("(" + n + " - " + r + ")!");
			double pResult = evaluator.evaluate("perm(" + n + "," + r + ")");
			
			TextView pResultView = (TextView)findViewById(R.id.pResult);
			pResultView.setText(NumberFormatter.format(pResult, 12, 5));
			
			// The combination block has its own set of views (n2, r2, numerator2, denominator2),
			// reused through the same local variables.
			nView = (TextView)findViewById(R.id.n2);
			rView = (TextView)findViewById(R.id.r2);
			nView.setText(n+"");
			rView.setText(r+"");
			
			numerator = (TextView)findViewById(R.id.numerator2);
			denominator = (TextView)findViewById(R.id.denominator2);
			numerator.setText(n + "!");
			// With n 5 and r 2 the denominator reads "2! x (5 - 2)!", and the evaluator receives
			// "comb(5,2)".
			denominator.setText( r + "! x (" + n + " - " + r + ")!");
			double cResult = evaluator.evaluate("comb(" + n + "," + r + ")");
			
			TextView cResultView = (TextView)findViewById(R.id.cResult);
			cResultView.setText(NumberFormatter.format(cResult, 12, 5));
			
			LinearLayout resultLayout = (LinearLayout)findViewById(R.id.resultLayout);
			// The result layout is shown only after both evaluations succeed; if either one
			// throws, the layout keeps its earlier visibility, while the texts already set stay
			// changed.
			resultLayout.setVisibility(View.VISIBLE);
			
		}
		catch(Exception e)
		{
			// The failure is only printed; the user gets no message.
			e.printStackTrace();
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
		// Each banner is destroyed only if it exists; which one was created depends on the flag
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
    	// Only bannerAdView gets pause and resume calls; it is null until setupBannerAd has run.
    	if (bannerAdView != null) bannerAdView.pause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	if (bannerAdView != null) bannerAdView.resume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch (item.getItemId())
    	{
            // The toolbar home arrow uses the same interstitial-then-finish path as back.
            case android.R.id.home:
                onBackPressed();
                return true;
                
            default:
                return super.onOptionsItemSelected(item);
    	}
    }
}
