/*
 * Runs the main calculator screen: it inflates the keypad, display and history list, then wires
 * them to a CalculatorLogic controller that shares the history buffer, the history row list and
 * its adapter. Settings are read from the "scentific_calculator" preferences in onCreate before
 * the options menu and history rows use them. Around that it sets up the navigation drawer, one
 * banner ad, and the options menu that switches between the two keypad panels. History is written
 * to the "calculator.data" file on each pause. The keypad panel index goes into the saved-state
 * bundle and is read back on the next create.
 */
package com.melmevan.calc.financialcal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.melmevan.calc.R;

import base.BaseActivity;
import compat.DrawerToggle;

import drawable.ArrowDrawable;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ads.AdManager;

import app.calc.ui.CalculatorLogic;
import app.calc.ui.HistoryAdapter;
import app.calc.ui.HistoryBuffer;
import app.calc.ui.KeypadClickListener;

import util.AdRequestFactory;
import util.DisplayUtils;

import storage.HistoryPersistence;

import com.google.android.gms.ads.AdRequest;

public class Calculator extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Number pattern read from preferences in onCreate; it is static, so every instance shares the
     * last value loaded.
     */
    public static String currencyFormat = "###,###,##0.00";

    /**
     * Theme index loaded in onCreate; 0 selects the light menu icon, and any value of 1 or more
     * switches history rows to the dark colours.
     */
    public  static int themeMode = 1;
    public List<Map<String, String>> historyList;
    public PanelSwitcher panelSwitcher;
    public CalculatorDisplay display;
    public ListView listView;
    public SimpleAdapter adapter;
    public Menu menu;
    /**
     * Created when the activity is constructed, before setContentView, so the inflated buttons can
     * take it as their click listener; its controller and panelSwitcher are only assigned later in
     * onCreate.
     */
    public KeypadClickListener keyListener = new KeypadClickListener();
    public DrawerLayout drawerLayout;
    public HistoryBuffer history;
    public HistoryPersistence persistence;
    public CalculatorLogic controller;
    public AdView adView;
    public com.google.android.gms.ads.AdView bannerView;
    public FrameLayout bannerContainer;

    /** Called when the activity is first created. */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // The interstitial is requested before any other setup of this screen.
        AdManager.showInterstitial(this);

        SharedPreferences sharedPrefs = getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
        // Falls back to theme 1 and the default pattern when nothing has been saved yet.
        themeMode = sharedPrefs.getInt("THEME_INT",1);
        currencyFormat = sharedPrefs.getString("CURRENCY_FORMAT", "###,###,##0.00");

        //Actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Financial Calculator");
        //Drawerlayout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is set up by hand here: its arrow position, content description and up
        // indicator all come from whether the drawer is open at this moment.
        DrawerToggle drawerToggle= new DrawerToggle(
                this,
                drawerLayout,  R.string.navigation_drawer_open,  R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // 1.0 draws the arrow fully turned, as for an open drawer, and 0.0 draws the closed state.
        drawerToggle.setPosition(drawerToggle.drawerLayout.isDrawerOpen(GravityCompat.START) ? 1.0f : 0.0f);
        ArrowDrawable arrow = drawerToggle.arrowDrawable;
        int contentDescription;
        if (drawerToggle.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            contentDescription = drawerToggle.closeDescriptionRes;
        }
        else {
            contentDescription = drawerToggle.openDescriptionRes;
        }
        // When the navigation icon is hidden, the warning is logged once and the flag is set so it
        // is not repeated; the indicator is set in both branches.
        if(drawerToggle.warnedNavigationIcon || drawerToggle.delegate.isNavigationVisible()) {
            drawerToggle.delegate.setActionBarUpIndicator(arrow, contentDescription);
        }
        else {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.warnedNavigationIcon=true;
            drawerToggle.delegate.setActionBarUpIndicator(arrow,contentDescription);
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ArrowDrawable drawerArrowDrawableRef = drawerToggle.arrowDrawable;
        int color = getResources().getColor(R.color.black);
        // Repaints only when the arrow colour actually changes.
        if(color!=drawerArrowDrawableRef.paint.getColor()) {
            drawerArrowDrawableRef.paint.setColor(color);
            drawerArrowDrawableRef.invalidateSelf();
        }


        //Navigation drawer icon coloring
        navigationView.getMenu().findItem(R.id.nav_fraction).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_decimal_converter).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_unit_converter).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_tip_calculator).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_discount_calculator).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_percent).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_settings).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_about).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_more).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_temperature_calculator).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_loan).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_interest_calculator).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        navigationView.getMenu().findItem(R.id.nav_gst_calculator).getIcon().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);


        RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.historyLayout);
        // Tapping the history strip opens the full history with request code 0, which
        // onActivityResult checks for.
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(Calculator.this, DisplayHistory.class);
                startActivityForResult(it, 0);
            }
        });

        bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);
        // The Facebook banner is tried first when enabled; its onError falls back to the Google
        // banner, so at most one banner is loaded per failure path.
        if(AdManager.facebookBannerEnabled) {

            try {
                adView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(adView);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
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
                    }
                };
                adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            loadBannerAd();
        }

        historyList = new ArrayList();
        listView = (ListView) findViewById(R.id.listview);
        // Each history row is a map whose "expression" and "result" values fill text1 and text2.
        adapter = new RowAdapter(this, historyList, R.layout.calculator_list_row, new String[] { "expression", "result" },
                new int[] { R.id.text1, R.id.text2 });

        listView.setAdapter(adapter);
        persistence = new HistoryPersistence(this);
        history = persistence.history;
        display = (CalculatorDisplay) findViewById(R.id.display);
        final ColorButton eqbutton=(ColorButton)findViewById(R.id.equal);
        // The controller shares historyList and adapter with this activity, so rows it adds show
        // through the same list view.
        controller = new CalculatorLogic(this, history, display,
                (TextView) findViewById(R.id.displayFormula),
                (TextView) findViewById(R.id.rad_deg), listView, historyList, adapter);
        // Built after the controller because HistoryAdapter takes it as an argument.
        history.adapter = new HistoryAdapter(this, history, controller);
        panelSwitcher = (PanelSwitcher) findViewById(R.id.panelswitch);
        // Restores the panel saved in onSaveInstanceState; a fresh start or a missing key gives
        // panel 0.
        panelSwitcher.setCurrentIndex(savedInstanceState == null ? 0 : savedInstanceState.getInt("state-current-view", 0));
        // Both fields must be set before any key press reaches keyListener, since the buttons
        // already point at it from inflation.
        keyListener.controller = controller;
        keyListener.panelSwitcher = panelSwitcher;
        display.setOnKeyListener(keyListener);

        View deleteButton = findViewById(R.id.del);
        // Each optional button is null-checked because a layout may leave it out.
        if (deleteButton != null) {
            deleteButton.setOnLongClickListener(keyListener);
            // Below API 23 the delete key is labelled "C".
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                ((Button) deleteButton).setText("C");
            }
        }

        View mPlusButton = findViewById(R.id.m_plus);
        if (mPlusButton != null) {
            mPlusButton.setOnLongClickListener(keyListener);
        }

        View shiftButton = findViewById(R.id.shift);
        if (shiftButton != null) {
            shiftButton.setOnClickListener(keyListener);
        }

        // Resets the controller to an empty state after all wiring is done.
        controller.clearAll();
        try {
            android.content.pm.PackageManager pm = getPackageManager();
            android.content.pm.PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            int currentVersionCode = info.versionCode;
            SharedPreferences appPreferences = getSharedPreferences("scentific_calculator", android.content.Context.MODE_PRIVATE);
            int savedVersionCode = appPreferences.getInt("versionCode", -1);
            // A saved code that is at least the installed one clears the subtitle; a first run or
            // an upgrade stores the installed code instead. For example, saved 5 with installed 6
            // writes 6.
            if (savedVersionCode != -1 && savedVersionCode >= currentVersionCode) {
                getSupportActionBar().setSubtitle(null);
            } else
                { android.content.SharedPreferences.Editor editor = appPreferences.edit();
                editor.putInt("versionCode", currentVersionCode);
                editor.commit();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stores the current display text in the history before it is written out.
        controller.history.setResult(controller.getDisplayText());
        Objects.requireNonNull(persistence);
        // The stream is closed by try-with-resources even if save throws; it uses an 8 KB buffer.
        try (DataOutputStream outStream = new DataOutputStream(new BufferedOutputStream(
                    persistence.context.openFileOutput("calculator.data", Context.MODE_PRIVATE), 8192))) {
            // A leading int 1 is written before the history data, as a format marker.
            outStream.writeInt(1);
            persistence.history.save(outStream);
        } catch (IOException e) {
            // A failed write is only logged, so pausing still completes.
            Log.e("Calculator", "Saving the history failed", e);
        }
        // Only the Google banner has pause and resume calls; the Facebook banner is only
        // destroyed.
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    //TEXT SIZE MODIFICATION
    public void scaleTextSize(TextView textView)
    {
        float textSize = textView.getTextSize();
        Display screen = getWindowManager().getDefaultDisplay();
        // Scales text by the shorter screen side relative to 320 px. For example, 20 px text on a
        // 720 px side gives 20 * 2.25 = 45 px. Each call compounds, so call it once per view.
        float scaledSize = textSize * (Math.min(screen.getWidth(), screen.getHeight()) / 320.0F);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without a "history" extra, such as a cancelled history screen with no data, are
        // ignored.
        if ((data != null) && (data.getStringExtra("history") != null))
        {
            String historyMsg = data.getStringExtra("history");

            // Reacts only to history launched with request code 0 and returning RESULT_OK.
            if ((requestCode == 0) && (RESULT_OK == resultCode)) {
                // The word "clear" in any letter case empties the history; any other text is shown
                // on the display.
                if ("clear".equalsIgnoreCase(historyMsg)) {
                    history.reset();
                } else {
                    display.show(historyMsg, 0);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // The activity finishes only from the ad's completion callback, so back waits until the
        // interstitial is done.
        AdManager.showInterstitialWithCallback(Calculator.this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                Calculator.this.finish();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Landscape hides the action bar to give the keypad more height; any other orientation
        // shows it.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }
        else {
            getSupportActionBar().show();
        }
    }

    //region OptionMenus

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        int icon;
        // Both panel-switch items share this icon; theme 0 takes the light variant.
        if(themeMode == 0){
            icon = R.drawable.icon_function;
        }
        else{
            icon = R.drawable.icon_function_dark;
        }
        // Item ids are read back by onOptionsItemSelected and onPrepareOptionsMenu: 3 advanced, 2
        // basic, 0 history, 4 example.
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.advanced).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.basic).setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.history).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 4, Menu.NONE, "Example").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public void onDestroy() {
        // Destroys whichever of the two banners was created; each may be null.
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on the advanced panel, index 1, returns to the basic panel and consumes the
                // key; on panel 0 it falls through to the default handling.
                if (panelSwitcher.getCurrentIndex() == 1) {
                    panelSwitcher.showPrevious();
                    return true;
                }
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 0 to 4 are the items added in onCreateOptionsMenu; id 1 clears the history.
        switch (item.getItemId()) {
            case 0: {
                Intent it = new Intent(this, DisplayHistory.class);
                startActivityForResult(it, 0);
                break;
            }
            case 1:
                history.reset();
                break;
            case 2:
                // Moves back to panel 0 and swaps which switch item is visible, using the menu
                // stored by onPrepareOptionsMenu.
                if ((panelSwitcher != null) && (panelSwitcher.getCurrentIndex() == 1)) {
                    panelSwitcher.showPrevious();
                    item.setVisible(false);
                    menu.findItem(3).setVisible(true);
                }
                break;
            case 3:
                if ((panelSwitcher != null) && (panelSwitcher.getCurrentIndex() == 0)) {
                    panelSwitcher.showNext();
                    item.setVisible(false);
                    menu.findItem(2).setVisible(true);
                }
                // The hint shows whether or not the panel changed.
                Toast.makeText(this, "You can switch between basic and scientific functions by swiping the screen.", Toast.LENGTH_LONG).show();
                break;
            case 4:
                startActivity(new Intent(this, CalcExample.class));
                break;
            case android.R.id.home:
                if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                else
                {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Only show the basic/advanced options that are not showing.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Item 2 is visible only on panel 1 and item 3 only on panel 0; a null switcher hides
        // both.
        menu.findItem(2).setVisible((panelSwitcher != null) && (panelSwitcher.getCurrentIndex() == 1));
        menu.findItem(3).setVisible((panelSwitcher != null) && (panelSwitcher.getCurrentIndex() == 0));
        // Keeps the menu so item clicks can toggle the other item's visibility.
        this.menu = menu;
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onCreate under the same key.
        bundle.putInt("state-current-view", panelSwitcher.getCurrentIndex());
    }


    //endregion

    /** Opens the screen behind a drawer entry. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Stays null for any id not matched below.
        Class<?> screen = null;
        if (id == R.id.nav_fraction) {
            screen = FractionCalculator.class;
        } else if (id == R.id.nav_decimal_converter) {
            screen = DecimalActivity.class;
        } else if (id == R.id.nav_unit_converter) {
            screen = UnitConverterList.class;
        } else if (id == R.id.nav_tip_calculator) {
            screen = TipCalculator.class;
        } else if (id == R.id.nav_discount_calculator) {
            screen = DiscountCalculator.class;
        } else if (id == R.id.nav_percent) {
            screen = PercentageCalculator.class;
        } else if (id == R.id.nav_settings) {
            screen = Settings.class;
        } else if (id == R.id.nav_about) {
            screen = AboutUs.class;
        } else if (id == R.id.nav_more) {
            screen = MoreCalculators.class;
        } else if (id == R.id.nav_temperature_calculator) {
            screen = TemperatureCalculator.class;
        } else if (id == R.id.nav_loan) {
            screen = LoanAnalysis.class;
        } else if (id == R.id.nav_interest_calculator) {
            screen = InterestCalculator.class;
        } else if (id == R.id.nav_gst_calculator) {
            screen = TaxVatGstCalculator.class;
        }
        // The drawer closes on every selection; an unmatched id returns false and starts nothing.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (screen == null) {
            return false;
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    /**
     * Adapter for the history rows: it alternates row backgrounds and makes each row and its
     * result button feed text back to the controller.
     */
    public class RowAdapter extends SimpleAdapter
    {
        /**
         * Light-theme colours, white then a translucent blue, picked by even and odd row position.
         */
        public int[] rowColors ={0xFFFFFFFF,0x1848ADFF};

        public RowAdapter(Context parent, List<Map<String,String>> data, int resource, String[] from, int[] to) {
            super(parent, data, resource, from, to);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // Position modulo the array length alternates the rows, for example row 3 gives index
            // 1.
            int colorPos = position % rowColors.length;
            // Any theme of 1 or more swaps in a transparent and a translucent grey colour before
            // the background is set.
            if(themeMode>=1)
            {
                rowColors = new int[]{0x00000000,0x66555555};
            }
            v.setBackgroundColor(rowColors[colorPos]);
            final Button button=(Button)v.findViewById(R.id.text2);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String currentText=display.getText().toString().trim();
                    // A result is inserted only when the display is empty or its last character is
                    // an operator, so "12+" followed by a tap on 5 becomes "12+5", while "12" is
                    // left as it is.
                    if("".equals(currentText) || controller.isOperatorString(currentText.substring(currentText.length()-1))) {        //checks  displayed expression ends with operator or empty
                        controller.insertText(button.getText().toString());
                    }
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row replaces the whole display with that entry's expression.
                    String expr = historyList.get(position).get("expression");
                    controller.clearAll();
                    controller.insertText(expr);
                }
            });
            return v;
        }
    }


    /**
     * Loads the Google banner into the shared container; it is called directly or as the Facebook
     * fallback.
     */
    public final void loadBannerAd() {
        Log.e("mainload", "loadBanner: ");
        bannerView = new com.google.android.gms.ads.AdView(this);
        bannerView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(bannerView);
        Log.e("mainload", "adsizeloadBanner: ");
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive size takes the width in dp, for example 1080 px / 2.625 density gives 411.
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels/displayMetrics.density));
        AdRequest.Builder builder = AdRequestFactory.create(bannerView, adSize);
        AdRequest ad = new AdRequest(builder);
        bannerView.loadAd(ad);
    }

}
