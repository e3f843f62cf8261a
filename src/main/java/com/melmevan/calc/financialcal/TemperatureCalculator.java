/*
 * Runs two weather calculators on one screen: a heat index from temperature and relative humidity,
 * and a wind chill from temperature and wind speed. Inputs are converted to ℉ and mph, run through
 * fixed formulas, and shown in both ℉ and ℃, with the unit the user picked shown first. The
 * spinner choices are read from the "scentific_calculator" preferences at start and written back
 * after each result that is shown. onCreate also starts an interstitial, a native ad and a banner,
 * and the AdMob banner view is paused, resumed and destroyed with the activity.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import app.calc.ui.CalcUtils;
import app.calc.ui.TemperatureConversionListener;
import app.calc.ui.TemperatureFormulaListener;
import app.calc.ui.TemperatureUnitListener;
import app.calc.ui.TemperatureTextWatcher;
import app.calc.ui.WindChillWatcher;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

public class TemperatureCalculator extends BaseActivity
{
  public EditText temperatureInput;
  public EditText relativeHumidityInput;
  public TextView heatIndexResult;
  public Spinner unitSpinner;
  public Spinner speedUnitSpinner;
  /**
   * Order matters here: calculateWindChill converts by index (1 knot, 2 m/s, 3 km/h) and treats
   * index 0 as mph already.
   */
  public String[] speedUnits = { "mph", "knot", "m/s", "km/h" };
  /**
   * Index 1 (℃) is the position both calculations test, both to convert the input to ℉ and to put
   * ℃ first in the output.
   */
  public String[] temperatureUnits = { "℉", "℃" };
  
  public EditText windTemperatureInput;
  public EditText windSpeedInput;
  public TextView windChillResult;  
  public Spinner windUnitSpinner;
  /**
   * Set when the instance is built, so it is the activity itself; it is used for preference
   * access.
   */
  public Context context = this;
  public static final int DEFAULT_INDEX = 0;
  public com.google.android.gms.ads.AdView bannerAd;
  public FrameLayout bannerContainer;
  public AdView fbAdView;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setTitle("Heat Index and Wind Chill");
    setContentView(R.layout.temperature);
    
    AdManager.showInterstitial(TemperatureCalculator.this);
    AdManager.showNativeAd(TemperatureCalculator.this,(TemplateView) findViewById(R.id.my_template),(RelativeLayout) findViewById(R.id.ad_rl) ,(NativeAdLayout) findViewById(R.id.fb_container) ,(ImageView) findViewById(R.id.bannerimg), (FrameLayout) findViewById(R.id.framcustom));
    
    ImageView backBtn = (ImageView) findViewById(R.id.back);
    backBtn.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        onBackPressed();
      }
    });
     
    // Both indexes default to 0, so a first run shows ℉ and mph.
    SharedPreferences sharedPreference = context.getSharedPreferences("scentific_calculator", MODE_PRIVATE);  
    int temperatureUnitIndex = sharedPreference.getInt("temperatureId", 0);         
    int speedUnitIndex = sharedPreference.getInt("speedId", 0);

    temperatureInput = (EditText) findViewById(R.id.temperatureInput);
    relativeHumidityInput = (EditText) findViewById(R.id.relativeHumidityInput);
    TextWatcher watcher = new TemperatureTextWatcher(this);
    this.temperatureInput.addTextChangedListener(watcher);
    this.relativeHumidityInput.addTextChangedListener(watcher);
    
    // One adapter backs both temperature spinners, so the heat index and wind chill sections offer
    // the same ℉/℃ pair.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, temperatureUnits);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
    unitSpinner = ((Spinner)findViewById(R.id.unitSpinner));
    unitSpinner.setAdapter(adapter);
    unitSpinner.setSelection(temperatureUnitIndex);    
    unitSpinner.setOnItemSelectedListener(new TemperatureUnitListener(this));
    heatIndexResult = ((TextView)findViewById(R.id.heatIndexResult));
    windUnitSpinner = ((Spinner)findViewById(R.id.unitSpinner1));
    windUnitSpinner.setAdapter(adapter);
    // The wind chill spinner also starts from the stored heat index choice, because no separate
    // key is kept for it.
    windUnitSpinner.setSelection(temperatureUnitIndex);
    windUnitSpinner.setOnItemSelectedListener(new TemperatureFormulaListener(this));
    
    ArrayAdapter<String> speedAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, speedUnits);
    speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
    speedUnitSpinner = ((Spinner)findViewById(R.id.speedUnitSpinner));
    speedUnitSpinner.setAdapter(speedAdapter);
    // Restores the speed unit that calculateWindChill saved last.
    speedUnitSpinner.setSelection(speedUnitIndex);    
    speedUnitSpinner.setOnItemSelectedListener(new TemperatureConversionListener(this));
    
    windTemperatureInput = (EditText)findViewById(R.id.wtemperatureInput);
    windSpeedInput = (EditText)findViewById(R.id.windSpeedInput);
    TextWatcher windChillWatcher = new WindChillWatcher(this);
    this.windTemperatureInput.addTextChangedListener(windChillWatcher);
    this.windSpeedInput.addTextChangedListener(windChillWatcher);    
    windChillResult = ((TextView)findViewById(R.id.windChillResult));
    
    // Facebook banner first; the AdMob banner is loaded if it fails or is disabled
    bannerContainer = findViewById(R.id.bannercontainer);
    if(AdManager.facebookBannerEnabled) {
      try {
        fbAdView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fbAdView);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadBannerAd();
            }
            @Override
            public void onAdLoaded(Ad ad) {}
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
      } catch (Exception e) {
            e.printStackTrace();
            }
        } else {
            loadBannerAd();
        }
    }

  /**
   * Builds an AdMob adaptive banner sized to the screen width and adds it to bannerContainer. It
   * runs from onCreate when the Facebook banner is off, or from the Facebook error callback.
   */
  public final void loadBannerAd() {
    bannerAd = new com.google.android.gms.ads.AdView(this);
    bannerAd.setAdUnitId(AdManager.bannerUnitId);
    bannerContainer.addView(bannerAd);
    DisplayMetrics metrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
    // The adaptive size needs the width in dp, so pixels are divided by density: 1080 px at
    // density 2.75 gives 392 dp, and the cast drops any fraction.
    int adWidth = (int)(metrics.widthPixels / metrics.density);
    com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    AdRequest.Builder builder = AdRequestFactory.create(bannerAd, adSize);
    AdRequest adRequest = new AdRequest(builder);
    bannerAd.loadAd(adRequest);
  }

  /**
   * Returns without touching heatIndexResult if either field is empty and clears it below 80 ℉.
   * When parsing or any later step throws, the empty catch leaves the previous result in place.
   */
  public void calculateHeatIndex()
  {
      	
    if ((temperatureInput.getText().toString().equals("")) || (relativeHumidityInput.getText().toString().equals(""))) {
      return;
    }
    
    try      
    {
      double temperature = CalcUtils.parseNumber(temperatureInput.getText().toString());
      double humidity = CalcUtils.parseNumber(relativeHumidityInput.getText().toString());
      if (this.unitSpinner.getSelectedItemPosition() == 1) {
        // A ℃ entry is turned into ℉ first, because the regression below works only in ℉; for
        // example, 30 ℃ becomes 86 ℉.
        temperature = temperature * 9.0D / 5.0D + 32.0D;
      }      
      // The regression is applied only from 80 ℉ up; a 26 ℃ entry (78.8 ℉) clears the result
      // instead.
      if (temperature < 80.0D)
      {
        this.heatIndexResult.setText(null);
        return;
      }      
      
      // Heat index regression on the temperature in ℉ and the relative humidity
      double heatIndex=-42.379+2.04901523*temperature+10.14333127*humidity-0.22475541*temperature*humidity-0.0068378300000000005*temperature*temperature-0.05481717*humidity*humidity+0.0012287399999999999*temperature*temperature*humidity+0.00085282*temperature*humidity*humidity-1.99e-06*temperature*temperature*humidity*humidity;
     
      // Worked value: 90 ℉ at 50 % humidity gives about 94.6 ℉, which converts to about 34.8 ℃.
      // With ℃ selected, the same pair is written ℃ first.
      if (this.unitSpinner.getSelectedItemPosition() == 1) {
        heatIndexResult.setText(CalcUtils.formatDecimals((heatIndex - 32.0D) * 5.0D / 9.0D, 1) + " ℃ or " + CalcUtils.formatDecimals(heatIndex, 1) + " ℉");
      }
      else
      {
        this.heatIndexResult.setText(                 CalcUtils.formatDecimals(heatIndex, 1) + " ℉ or " + CalcUtils.formatDecimals((heatIndex - 32.0D) * 5.0D / 9.0D, 1) + " ℃");
      }
      
      // The ℉/℃ choice is saved only after a result is shown; empty, sub-80 ℉ or failing input
      // returns earlier and leaves the stored index as it was. commit writes synchronously.
      SharedPreferences sharedPreference = context.getSharedPreferences("scentific_calculator", MODE_PRIVATE);
      SharedPreferences.Editor editor=sharedPreference.edit();
      editor.putInt("temperatureId",this.unitSpinner.getSelectedItemPosition());
      editor.commit();
    }
    catch (Exception e) {}
  }
  
  /**
   * Uses the same early return on an empty field and the same empty catch as calculateHeatIndex.
   * The speed is brought to mph and the temperature to ℉ before the range check.
   */
  public void  calculateWindChill()
  {    
    if ((this.windTemperatureInput.getText().toString().equals("")) || (this.windSpeedInput.getText().toString().equals(""))) {
      return;
    }
    try
    {
      double temperature = CalcUtils.parseNumber(this.windTemperatureInput.getText().toString());
      double windSpeed = CalcUtils.parseNumber(this.windSpeedInput.getText().toString());
      // Each speedUnits index is converted to mph: 20 km/h becomes 20 × 0.621371 ≈ 12.4 mph, and
      // 10 knots becomes about 11.5 mph.
      if (this.speedUnitSpinner.getSelectedItemPosition() == 1) {
        windSpeed = 1.15078D * windSpeed;
      }
      if (this.speedUnitSpinner.getSelectedItemPosition() == 2) {
        windSpeed = 2.23694D * windSpeed;
      }
      if (this.speedUnitSpinner.getSelectedItemPosition() == 3) {
        windSpeed = 0.621371D * windSpeed;
      }
      // The unit here comes from windUnitSpinner, not unitSpinner, so the two sections can use
      // different temperature units.
      if (this.windUnitSpinner.getSelectedItemPosition() == 1) {
        temperature = temperature * 9.0D / 5.0D + 32.0D;
      }
      // The formula is used only for winds of at least 3 mph and temperatures up to 50 ℉. Outside
      // that range, for example at 2 mph or at 55 ℉, the result is cleared.
      if (!((windSpeed >= 3.0D) && (temperature <= 50.0D)))
      {        
        windChillResult.setText(null);
        return;
      }      
     
      // Wind chill formula on the temperature in ℉ and the wind speed in mph
      double windChill = 35.74D + 0.6215D * temperature - 35.75D * Math.pow(windSpeed, 0.16D) + 0.4275D * temperature * Math.pow(windSpeed, 0.16D);
      
      // For 30 ℉ and 10 mph, 10^0.16 ≈ 1.445, which gives about 21.2 ℉ (−6.0 ℃).
      // The output order follows windUnitSpinner.
      if (this.windUnitSpinner.getSelectedItemPosition() == 1) {
        windChillResult.setText(CalcUtils.formatDecimals((windChill - 32.0D) * 5.0D / 9.0D, 1) + 
          " ℃ or " + 
          CalcUtils.formatDecimals(windChill, 1) + " ℉");
      }
      else
      {
        this.windChillResult.setText(                 CalcUtils.formatDecimals(windChill, 1) + " ℉ or " + 
          CalcUtils.formatDecimals((windChill - 32.0D) * 5.0D / 9.0D, 1) + 
          " ℃");
      }
      
      // Only the speed unit is stored here, and this class never saves the wind temperature unit,
      // so on the next start windUnitSpinner follows temperatureId.
      SharedPreferences sharedPreference = context.getSharedPreferences("scentific_calculator", MODE_PRIVATE);
      SharedPreferences.Editor editor=sharedPreference.edit();
      editor.putInt("speedId",this.speedUnitSpinner.getSelectedItemPosition());
      editor.commit();

    }
    catch (Exception e) {}
  }
  /**
   * The back arrow and the home menu item also end here. finish runs only from the interstitial
   * completion callback, so the activity stays open until AdManager reports completion.
   */
  public void onBackPressed() {
      AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
          @Override public void onComplete() {
              finish();
          }
      });
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each banner view is destroyed only if it was created; onResume and onPause below handle only
   * the AdMob view.
   */
  public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) bannerAd.destroy();
        if (fbAdView != null) fbAdView.destroy();
    }

    public void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }

    public void onPause() {
        super.onPause();
        if (bannerAd != null) bannerAd.pause();
    }

    public void onStart() {
        super.onStart();
    }
}
