/*
 * Shows the unit-conversion categories as a grid or a list and opens UnitConversionNew with the
 * tapped category's label and position. onCreate applies the theme and shows ads, builds both
 * views through populateList, then loads a banner into bannerContainer. It uses a Facebook banner
 * when AdManager.facebookBannerEnabled is set and a Google adaptive banner otherwise, or when the
 * Facebook banner reports an error. The grid or list choice lives in the "isGridLayout"
 * preference, which the menu item flips and populateList reads back. The lifecycle methods pause,
 * resume and destroy whichever banner views exist.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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
import app.calc.ui.CalcUtils;
import app.calc.ui.IconListAdapter;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

public class UnitConverterList extends BaseActivity {
	/**
	 * Starts as true so the grid shows when the preference was never saved; populateList
	 * overwrites it with the stored value.
	 */
	public boolean isGridLayout = true;
	/**
	 * A field initializer runs during construction, so this holds the activity itself and serves
	 * as the context for adapters and intents.
	 */
	public Context appContext = this;

	/**
	 * Stays null unless the Facebook banner is enabled and its constructor succeeds; onDestroy
	 * checks for that.
	 */
	public AdView fbAdView;
	/**
	 * Each entry is "label:number" and is split on ':' after CalcUtils.trimToEmpty, so a label
	 * must not contain a colon. The order here is the position passed on tap.
	 */
	public static String[] unitEntries = { "Angle:" + R.drawable.ic_angle_degree, "Area:" + R.drawable.ic_area, "Energy:" + R.drawable.ic_fire, "Length:" + R.drawable.ic_length, "Power:" + R.drawable.ic_power, "Pressure:" + R.drawable.ic_pressure,
							          "Temperature:" + R.drawable.ic_temperature, "Time:" + R.drawable.ic_time, "Velocity:" + R.drawable.ic_speed, "Volume:" + R.drawable.ic_volume, "Weight/Mass:" + R.drawable.ic_weight,"Cooking:" + R.drawable.ic_cooking, "Digital Storage:" + R.drawable.ic_storage };
	/**
	 * Holds whichever banner is loaded; loadBannerAd adds its view here, so this field must be
	 * assigned before any banner loading starts.
	 */
	public FrameLayout bannerContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalcUtils.applyTheme(this, true);
		setContentView(R.layout.listview_grid);

		AdManager.showInterstitial(this);
		AdManager.showNativeBanner(this, (TemplateView) findViewById(R.id.my_template2), (NativeAdLayout) findViewById(R.id.fram_fbnative2));
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		setTitle(R.string.unit_conversion);
		populateList();
		// The lookup must stay ahead of the ad block below, because both the Facebook path and
		// loadBannerAd add views to this container.
		bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);

		if (AdManager.facebookBannerEnabled) {
			try {
				fbAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
				bannerContainer.addView(fbAdView);
				AdListener adListener = new AdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						// A Facebook load error falls back to a Google banner, which is added to
						// the same container next to the Facebook view.
						loadBannerAd();
					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {
						// Ad impression logged callback
					}
				};

//				 load the ad
				fbAdView.loadAd(
						fbAdView
								.buildLoadAdConfig()
								.withAdListener(adListener)
								.build());
			} catch (Exception exception) {
				// A failure while building or loading the Facebook banner is only logged; no
				// Google banner is requested in this case.
				exception.printStackTrace();
			}
		}else {
			loadBannerAd();
		}
	}


	/**
	 * Created only by loadBannerAd; pause, resume and destroy skip it while it is null.
	 */
	public com.google.android.gms.ads.AdView googleAdView;

	/**
	 * Each call creates a new Google view, adds it to bannerContainer and replaces the field,
	 * sizing the banner to the screen width in dp.
	 */
	public final void loadBannerAd() {
		// Create a new ad view.
		googleAdView = new com.google.android.gms.ads.AdView(this);
		googleAdView.setAdUnitId(AdManager.bannerUnitId);
		bannerContainer.addView(googleAdView);


		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = DisplayUtils.getMetrics(display);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to dp and truncates: 1080 px at density 2.75 gives 392.7, so the width
		// is 392.
		int adWidth = (int) (widthPixels / density);
		com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		AdRequest.Builder adRequestBuilder = AdRequestFactory.create(googleAdView, adSize);
		AdRequest adRequest = new AdRequest(adRequestBuilder);
		googleAdView.loadAd(adRequest);
	}

	/**
	 * Builds one list of maps from unitEntries and gives it to both the list adapter and the grid
	 * adapter, then shows only the view the saved preference selects; each call rebuilds the
	 * adapters and listeners.
	 */
	public final void populateList() {
		ListView listView = (ListView) findViewById(R.id.listView);
		ArrayList<Map<String, String>> iconList = new ArrayList<Map<String, String>>();
		for(int i = 0; i < unitEntries.length; i++) {
			Map<String, String> map = new HashMap<String, String>();

			String[] unitParts = CalcUtils.trimToEmpty(unitEntries[i]).split(":");
			map.put("text", unitParts[0]);
			map.put("icon", unitParts[1]);
			Log.e("kkkk", "fillData: "+unitParts[1] );
			iconList.add(map);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The title is read from the tapped row's text1 view. The position indexes
				// unitEntries, because both adapters use the same list in the same order.
				String title = ((TextView) view.findViewById(R.id.text1)).getText().toString();

				Intent myIntent = new Intent(UnitConverterList.this.appContext, UnitConversionNew.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putInt("position", position);
				myIntent.putExtras(bundle);
				UnitConverterList.this.startActivity(myIntent);
			}
		});
		// The menu toggle writes this same preference file and key; the current field value is the
		// default, so with nothing stored the grid stays selected.
		SharedPreferences settings = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
		isGridLayout = settings.getBoolean("isGridLayout", isGridLayout);

		GridView gridView = (GridView) findViewById(R.id.mainGrid);
		// Exactly one of the two views is visible, while both get adapters.
		listView.setVisibility(isGridLayout ? View.GONE : View.VISIBLE);
		gridView.setVisibility(isGridLayout ? View.VISIBLE : View.GONE);

		listView.setAdapter(new IconListAdapter(appContext, iconList,
				R.layout.homepage_row,
				new String[] { "text" },
				new int[] { R.id.text1}));

		gridView.setAdapter(new IconListAdapter(appContext, iconList,
				R.layout.grid_icon_text,
				new String[] { "text" },
				new int[] { R.id.text1}));
		// Grid taps send the same extras as list taps, so the target screen needs no knowledge of
		// the layout.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String title = ((TextView) view.findViewById(R.id.text1)).getText().toString();

				Intent myIntent = new Intent(UnitConverterList.this.appContext, UnitConversionNew.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putInt("position", position);
				myIntent.putExtras(bundle);
				UnitConverterList.this.startActivity(myIntent);
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			return true;
		// Id 0 is the only item added in onCreateOptionsMenu.
		case 0:
			// The icon is picked from the value before the flip: leaving grid mode shows the grid
			// icon, which then offers the way back.
			item.setIcon(isGridLayout ? R.drawable.ic_view_grid : R.drawable.ic_view_list);

			SharedPreferences settings = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Only the negated value is stored, and populateList reads it back into isGridLayout,
			// so the field flips there. commit writes synchronously, so that read already sees the
			// new value.
			editor.putBoolean("isGridLayout", !isGridLayout);
			editor.commit();

			populateList();
			return true;
	    }

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem switchView;

		// The title is fixed from the field when the menu is built; later toggles change only the
		// icon.
		if (!isGridLayout) {
			switchView = menu.add(0, 0, 0, "GRID").setIcon(R.drawable.ic_view_grid);
		} else {
			switchView = menu.add(0, 0, 0, "LIST").setIcon(R.drawable.ic_view_list);
		}
		switchView.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}


	@Override
	public void onBackPressed() {

		// The activity finishes only when the interstitial flow reports completion, not at once.
		AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
			@Override
			public void onComplete() {
				finish();
			}
		});

	}


	@Override
	public void onStart() {
		super.onStart();
	}


	/**
	 * After the Facebook fallback both banner kinds can exist, so each is destroyed separately.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (googleAdView != null) {
			googleAdView.destroy();
		}

		if (fbAdView != null) {
			fbAdView.destroy();
		}

	}


	/**
	 * Only the Google banner is paused and resumed here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (googleAdView != null) {
			googleAdView.pause();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		if (googleAdView != null) {
			googleAdView.resume();
		}

	}
}
