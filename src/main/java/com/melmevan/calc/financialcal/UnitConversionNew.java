/*
 * Converts a typed number between units in thirteen categories and lists the same amount in every
 * other unit of the chosen category. The category, source and target spinners write the shared
 * static indices categoryIndex, fromIndex and toIndex. Each edit or selection then runs
 * convertValue, which fills the result field and hands the category's factor array to showResults
 * to rebuild the tap-to-copy list. Each factor array runs parallel to a row of unitLabels, and
 * outside temperature a conversion is the input times the target factor over the source factor;
 * temperature uses fixed formulas. The activity also asks AdManager for an interstitial at
 * creation and before finishing, shows a native ad, and shows a Facebook banner that falls back to
 * an adaptive Google banner on error.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;


import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.calc.ui.CalcUtils;
import app.calc.ui.ColorStripAdapter;
import app.calc.ui.IconListAdapter;
import app.calc.ui.UnitPickListener;

import util.AdRequestFactory;
import util.DisplayUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * Keeps all conversion state on the activity itself. The three index fields are static, so they
 * are shared by every instance of this activity. They also keep their values between launches
 * within one process until the category listener resets them.
 */
public class UnitConversionNew extends AppCompatActivity {

    /**
     * fromEdit holds the user's number and drives every recomputation. toEdit only receives
     * convertValue's output for the unit selected in toUnitSpinner.
     */
    public EditText fromEdit, toEdit;
    /**
     * There is one adapter per category, each built over the unitLabels row with the same index.
     * The category listener puts the matching adapter into both unit spinners, so spinner
     * positions line up with the factor array that convertValue reads.
     */
    public ArrayAdapter<String> categoryAdapter, angleAdapter, areaAdapter, energyAdapter,
            lengthAdapter, powerAdapter, pressureAdapter, temperatureAdapter,
            timeAdapter, velocityAdapter, volumeAdapter, weightAdapter, cookingAdapter, digitalStorageAdapter;
    /**
     * categorySpinner positions follow categoryNames, and the selected position becomes
     * categoryIndex, which picks both the unit adapter and the factor array.
     */
    public Spinner categorySpinner, fromUnitSpinner, toUnitSpinner;
    /**
     * Must stay in 0 to 12. Any other value makes convertValue take its default case.
     */
    public static int categoryIndex = 0;
    /**
     * Indices into the current category's factor array and label row. Both are reset to 0 on a
     * category change, because a position valid in one category, such as 17 for yards in Length,
     * is past the end of the three-entry Angle array.
     */
    public static int fromIndex = 0;
    public static int toIndex = 0;
    /**
     * Entry i is how many of unit i make one of the first unit in the matching unitLabels row,
     * because conversions compute input * factor[to] / factor[from]. For example, 90 deg to rad
     * gives 90 * 0.0174532925199433 / 1.0, about 1.5708.
     */
    public double[] angFactor    = new double[]{1.0, 1.111111111111111, 0.0174532925199433};
    public double[] areaFactor   = new double[]{1.0, 0.40468564224, 40468564.224, 43560.0, 6272640.0,
            0.0040468564224, 4046.8564224, 0.0015625, 4046856422.4, 4840.0};
    /**
     * 1/16.0 uses a double literal. In int arithmetic 1/16 is 0, which would turn conversions to
     * that unit into 0 and conversions from it into a division by zero.
     */
    public double[] cookingFactor = { 1.0, 0.833057, 8, 1/16.0, 141.952942, 0.5, 0.25, 16, 48};
    /**
     * GB is the base, so one GB converts to 1 * 1e9 / 1 = 1e9 bytes and to 1e6 kB.
     */
    public double[] digitalStorageFactor = {1, 8000000000L, 1e9, 1e6, 1e3, 1e-3, 1e-9};
    public double[] engFactor    = new double[]{1.0, 251.9957963122194, 6.585142025517001E21, 778.1693709678747,
            1055.056, 0.2519957963122194, 1.055056};
    /**
     * Centimeter is the base of this row, so 250 cm to m, the label at index 8, gives 250 * 0.01 /
     * 1.0 = 2.5.
     */
    public double[] lenFactor    = new double[]{1.0, 0.000497097, 0.005468066, 0.032808399, 0.098425197, 0.393700787,
            0.00001, 0.049709695, 0.01, 10000.0, 0.00000621371, 10.0, 10000000.0, 0.00000539957,
            2.371063016, 0.001988388, 0.043744532, 0.010936133};
    public double[] powFactor    = new double[]{1.0, 60.0, 778.169370678747, 0.0235808900293295, 0.01758426666666667, 17.58426666666667};
    public double[] prsFactor    = new double[]{1.0, 1.01325, 101.325, 29.9213, 760.1275318829707, 101325.0,
            14.69594940039221, 406.78250460035, 10332.275547715};
    /**
     * For temperature the arithmetic uses formulas in convertValue and showResults and does not
     * read these values. The array still needs three entries, because showResults builds one row
     * per entry.
     */
    public double[] tmpFactor    = new double[]{1.0, 33.8, 274.15};
    /**
     * Day is the base, so 2 d to hours gives 2 * 24.0 / 1.0 = 48, and 36 h to days gives 36 * 1.0
     * / 24.0 = 1.5.
     */
    public double[] timFactor    = new double[]{1.0, 24.0, 86400000000.0, 86400000.0, 1440.0, 86400.0, 0.1428571428571429};
    public double[] velFactor    = new double[]{1.0, 0.0328083989501312, 0.036, 0.019438444924406, 0.00002938641460175678,
            0.01, 0.022369362920544};
    /**
     * Cubic centimeter is the base, so 1000 cm³ to liters, index 9, gives 1000 * 0.001 / 1.0 = 1.
     */
    public double[] volFactor    = new double[]{1.0, 0.00003531466672148859, 0.0610237440947323, 0.000001, 0.000001307950619314392,
            0.035195079727854, 0.033814022701843, 0.0002199692482990878, 0.0002641720523581484, 0.001,
            0.0017597539863927, 0.0021133764188652, 0.0008798769931963511, 0.0010566882094326,
            0.0042267548, 0.0676280773, 0.20288423180};
    /**
     * Carat is the base, so 1 ct to centigrams gives 1 * 20.0 / 1.0 = 20.
     */
    public double[] wgtFactor    = new double[]{1.0, 20.0, 2.0, 0.02, 0.2, 0.002, 0.0002, 0.0000001968413055222121, 200.0,
            0.0070547923899161, 0.0004409245243697552, 0.0000002204622621848776, 0.00003149460888355394 , 0.0000002};

    //array containing labels for all conversion unit labels
    public String[][] unitLabels = new String[][]{
            //angle
            {"deg - Degree", "gon - Gradian", "rad - Radian"},
            //Area
            {"ac - Acre", "ha - Hectares", "cm\u00B2 - Square centimeter", "ft\u00B2 - Square feet",
                    "in\u00B2 - Square inch", "km\u00B2 - Square kilometer", "m\u00B2 - Square meter",
                    "mi\u00B2 - Square mile","mm\u00B2 - Square millimeter", "yd\u00B2 - Square Yard"},
            //energy
            {"btu - British Thermal Unit","cal - Calorie", "ev - Electron-Volts", "ft\u22C5lbf - Foot-Pound", "J - Joule", "kcal - Kilocalorie", "kJ - Kilojoule"},
            //length
            {"cm - Centimeter","Chain", "Fathom", "ft - Feet", "Hand", "in - Inch", "km - Kilometer",
                    "Link", "m - Meter","\u03BCm\u2002- Micrometer", "mi = Mile", "mm - Millimeter", "nm - Nanometer", "nmi - Nautical Miles",
                    "PICA", "Rod","Span", "yd - Yard"},
            //power
            {"btu/min - BTU/minute", "btu/hr - BTU/hour", "ft \u00B7lbf/min - Foot-Pound/minute", "hp -Horsepower",
                    "kW - Kilowatt","W - Watt"},
            //pressure
            {"atm - Atmosphere", "bar - Bar","kPa - Kilo Pascal","inHg - Inch of mercury",
                    "mmHg - Millimeter of mercury", "Pa - Pascal", "psi - Pound per square inch",
                    "inH\u2082O - Inch of water column", "mmH\u2082O - Millimeter of water column"},
            //temp
            {"\u2103 - Celsius","\u2109 - Fahrenheit", "K - Kelvin"},
            //time
            {"d -Day", "h - Hour", "\u03BCs - Microsecond", "ms - Millisecond", "m - Minute",
                    "s - Second", "wk - Week"},
            //velocity
            {"cm/s - Centimeter per second","ft/s - Feet per second", "km/hr - Kilometer per hour", "kn - Knots",
                    "Ma - Mach(at std, atm)","m/s - Meter per second", "mi/h - Miles per hour"},
            //volume
            {"cm\u00B3 - Cubic centimeter","ft\u00B3 - Cubic feet", "in\u00B3 - Cubic inch", "m\u00B3 - Cubic meter",
                    "yd\u00B3 - Cubic yard", "uk fl oz - Fluid ounce(UK)", "us fl oz - Fluid ounce(US)",
                    "uk gal - Gallon(UK)", "us gal - Gallon(US)", "l - Liter", "uk pt - Pint(UK)",
                    "us pt - Pint(US)", "uk qt - Quart(UK)", "us qt - Quart(US)", "us cup - US Cup", "tbsp - US Tablespoon", "tsp - US Teaspoon"},
            //weight
            {"ct - Carat", "cg - Centigram", "dg - Decigram", "dag - Dekagram", "g - Gram", "hg - Hectogram",
                    "kg - Kilogram", "Long ton","mg - Milligram", "oz - Ounce", "ib - Pound",
                    "Short ton", "st - Stone","t - Tonne" },

            //cooking
            {"cup (US)", "cup (UK)","fl oz - Fluid ounce (US)", "gal - gallon (US)", "g (flour) - Gram in flour",
                    "pt - Pint (US)", "qt - Quart (US)", "tbsp - Tablespoon","tsp - Teaspoon"},

            //digitalStorage
            {"GB - Gigabyte","bit - Bit", "B - Byte", "kB - Kilobyte", "MB - Megabyte", "TB - Terabyte", "EB - Exabyte"}
    };

    //array cotaining labels to populate first spinner with categories
    public String[] categoryNames = new String[] {"Angle", "Area", "Energy", "Length", "Power",
            "Pressure", "Temperature", "Time", "Velocity", "Volume", "Weight/Mass", "Cooking", "Digital Storage"};

    /**
     * Creates the Google banner, adds it to bannerContainer and loads an anchored adaptive size as
     * wide as the screen in dp. bannerContainer must already be set, which onCreate does before
     * either banner path. It is called directly when the Facebook banner is disabled, and from the
     * Facebook listener's onError.
     */
    public final void showBannerAd() {
        this.adBanner = new com.google.android.gms.ads.AdView(this);
        this.adBanner.setAdUnitId(AdManager.bannerUnitId);
        this.bannerContainer.addView(this.adBanner);
        DisplayMetrics metrics = DisplayUtils.getMetrics(UnitConversionNew.this.getWindowManager().getDefaultDisplay());
        // Pixels divided by density gives dp. For example, 1080 px at density 2.75 is about 392.7
        // dp, which the int cast below truncates to 392.
        float dpWidth = metrics.widthPixels / metrics.density;
        int adWidth = (int) dpWidth;
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdRequest.Builder builder = AdRequestFactory.create(this.adBanner, adSize);
        // load the banner with the built request
        this.adBanner.loadAd(new AdRequest(builder));
    }

    /**
     * Handles the search, help and up items, consuming each by returning true. Any other id goes
     * to the superclass.
     */
    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search opens a dialog holding a ListView built from
                // UnitConverterList.unitEntries. A pick is handled by UnitPickListener, which
                // receives this activity and the dialog.
                final Dialog dialogBox = new Dialog(UnitConversionNew.this);
                // Each entry must contain a ':' after trimToEmpty, because index 1 becomes the
                // icon and a row without one throws ArrayIndexOutOfBoundsException.
                String[] unitArray = UnitConverterList.unitEntries;
                // Each row becomes a map with "text" for the part before the first ':' and "icon"
                // for the part after it. Any text after a second ':' is dropped.
                List<Map<String, String>> searchList = new ArrayList<>();
                for(int i = 0; i < unitArray.length; i++) {
                    Map<String, String> entry = new HashMap<>();
                    String unitRow = CalcUtils.trimToEmpty(String.valueOf(unitArray[i]));
                    String[] unitRowDetails = unitRow.split(":");
                    entry.put("text", unitRowDetails[0]);
                    entry.put("icon", unitRowDetails[1]);
                    searchList.add(entry);
                }
                ListView listView = new ListView(UnitConversionNew.this);
                // Only "text" is bound, to R.id.text1, through the from/to arrays. The "icon"
                // value stays in the same map.
                IconListAdapter adapterValues = new IconListAdapter(UnitConversionNew.this, searchList, R.layout.homepage_row,
                        new String[] { "text" }, new int[] { R.id.text1 });
                listView.setAdapter(adapterValues);
                dialogBox.setContentView(listView);
                listView.setOnItemClickListener(new UnitPickListener(this, dialogBox));
                dialogBox.show();
                return true;

            // Help shows a one-button dialog saying that tapping a result row copies it. The ok
            // button has no listener, so it only dismisses the dialog.
            case R.id.action_help: // Information icon
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Info");
                builder.setMessage("Tap on the row to copy the conversion result to clipboard.");
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                return true;
            // The up arrow goes through onBackPressed, so it also waits for the interstitial
            // callback before finishing.
            case android.R.id.home:
                onBackPressed();
                return true;
            default: break;
        }

        return super.onOptionsItemSelected(item);
    }

    //Execute the calculation on Text Change and Spinner selection
    public void convertValue(){
        //get string from EditText
        String input = fromEdit.getText().toString();
        //confirm EditText holds more than an empty string, a sign or a point
        if(!input.equalsIgnoreCase("") && !(input.equals("-"))&& !(input.equals("."))) {
            // unparsable input is treated as 0
            double from = 0;
            // Double.parseDouble also accepts forms such as "1e3" or "-.5". Input it rejects, such
            // as "1-" or "1.2.3", throws and leaves from at 0, which then hides the result list
            // outside temperature.
            try{
                from = Double.parseDouble(input);
            } catch(Exception e1){
            }
            double fromVal = 0;
            double toVal = 0;
            // Each case reads the source and target factors and lists the input in every other
            // unit through showResults before the target value is computed below. fromIndex and
            // toIndex must both lie inside the chosen array.
            switch (categoryIndex) {
                // For Angle
                case 0:
                    fromVal = angFactor[fromIndex];
                    toVal = angFactor[toIndex];
                    showResults(angFactor, from, unitLabels[categoryIndex]);
                    break;

                // For Area
                case 1:
                    fromVal = areaFactor[fromIndex];
                    toVal = areaFactor[toIndex];
                    showResults(areaFactor, from, unitLabels[categoryIndex]);
                    break;

                case 2:
                    fromVal = engFactor[fromIndex];
                    toVal = engFactor[toIndex];
                    showResults(engFactor, from, unitLabels[categoryIndex]);
                    break;
                case 3:
                    fromVal = lenFactor[fromIndex];
                    toVal = lenFactor[toIndex];
                    showResults(lenFactor, from, unitLabels[categoryIndex]);
                    break;
                case 4:
                    fromVal = powFactor[fromIndex];
                    toVal = powFactor[toIndex];
                    showResults(powFactor, from, unitLabels[categoryIndex]);
                    break;
                case 5:
                    fromVal = prsFactor[fromIndex];
                    toVal = prsFactor[toIndex];
                    showResults(prsFactor, from, unitLabels[categoryIndex]);
                    break;
                case 6:
                    fromVal = tmpFactor[fromIndex];
                    toVal = tmpFactor[toIndex];
                    showResults(tmpFactor, from, unitLabels[categoryIndex]);
                    break;
                case 7:
                    fromVal = timFactor[fromIndex];
                    toVal = timFactor[toIndex];
                    showResults(timFactor, from, unitLabels[categoryIndex]);
                    break;
                case 8:
                    fromVal = velFactor[fromIndex];
                    toVal = velFactor[toIndex];
                    showResults(velFactor, from, unitLabels[categoryIndex]);
                    break;
                case 9:
                    fromVal = volFactor[fromIndex];
                    toVal = volFactor[toIndex];
                    showResults(volFactor, from, unitLabels[categoryIndex]);
                    break;
                case 10:
                    fromVal = wgtFactor[fromIndex];
                    toVal = wgtFactor[toIndex];
                    showResults(wgtFactor, from, unitLabels[categoryIndex]);
                    break;
                case 11:
                    fromVal = cookingFactor[fromIndex];
                    toVal = cookingFactor[toIndex];
                    showResults(cookingFactor, from, unitLabels[categoryIndex]);
                    break;
                case 12:
                    fromVal = digitalStorageFactor[fromIndex];
                    toVal = digitalStorageFactor[toIndex];
                    showResults(digitalStorageFactor, from, unitLabels[categoryIndex]);
                    break;
                // A categoryIndex outside 0 to 12 gives a ratio of 1, so the result equals the
                // input. showResults is not called, so the previous list stays on screen.
                default : fromVal = 1.0;
                    toVal = 1.0;
            }

            // perform conversion of values using the base-to category. The category
            // is then multiplied to the input value to produce output
            double result = 0;
            // Outside temperature the input is scaled by target factor over source factor.
            // Temperature needs offsets, so each ordered pair of units has its own formula. from *
            // 9 is evaluated first, in double, so 9/5 never becomes integer 1; for example, 100 C
            // gives 100 * 9 / 5 + 32 = 212 F.
            if(categoryIndex != 6)
                result = from * toVal / fromVal;
            else{
                // Temperature conversions
                if(fromIndex == toIndex)
                    result = from;
                else if(fromIndex == 0 && toIndex ==1)
                    result = (from*9/5+32);
                else if(fromIndex == 0 && toIndex ==2)
                    result = (from+273.15);
                else if(fromIndex == 1 && toIndex ==0)
                    result = ((from-32)*5/9);
                else if(fromIndex == 1 && toIndex ==2)
                    result = ((from+459.67)*5/9);
                else if(fromIndex == 2 && toIndex == 0)
                    result = (from-273.15);
                else if(fromIndex == 2 && toIndex == 1)
                    result = ((from-273.15)*9/5+32);
            }

            if(input.equalsIgnoreCase(""))
                toEdit.setText("");
            else
            {
                // Whole results print with no decimals, so 2.0 shows as "2" and 8e9 as
                // "8000000000". Other results print with 15 decimals, so 2.5 becomes
                // "2.500000000000000". String.format uses the default locale, so the decimal
                // separator can be a comma.
                if(result % 1 == 0)
                    toEdit.setText(String.format("%.0f", result));
                else
                    toEdit.setText(String.format("%.15f", result));
            }
        } else {
            // Reached for an empty field or a lone "-" or ".". Only the empty field clears toEdit;
            // a lone sign or point leaves the last result and list unchanged until a digit
            // follows.
            try {
                if (input.equalsIgnoreCase("")) {
                    toEdit.setText("");
                }
            } catch (Throwable e) {
                toEdit.setText("");
                e.printStackTrace();
            }
        }

    }

    /**
     * Rebuilds the result list with the input converted into every unit of the category except the
     * source unit, using the same ratio or temperature formulas as convertValue. It also makes a
     * tap on a row copy its value. fromIndex and categoryIndex are read from the static fields, so
     * they must already match the factors and labels passed in.
     */
    @SuppressLint("WrongConstant")
    public final void showResults(double[] factors, double from, String[] unitLabels){

        List<Map<String,String>> listItems = new ArrayList<Map<String,String>>();
        // Example: Angle with fromIndex 0 and input 180 yields two rows. The gon row comes from
        // 180 * 1.111111111111111 / 1.0, about 200, and the rad row from 180 * 0.0174532925199433,
        // about 3.14159; the deg row is skipped.
        for (int i = 0; i < factors.length; i++) {
            if(i != fromIndex){
                Map<String, String> listItem = new HashMap<String, String>();
                double result = 0;
                // Here i never equals fromIndex, so in the temperature branch each pair is a
                // distinct ordered pair and exactly one of the six formulas applies.
                if(categoryIndex != 6)
                    result = from * factors[i] / factors[fromIndex];
                else{
                    // Temperature conversions
                    if(fromIndex == 0 && i ==1)
                        result = (from*9/5+32);
                    else if(fromIndex == 0 && i ==2)
                        result = (from+273.15);
                    else if(fromIndex == 1 && i ==0)
                        result = ((from-32)*5/9);
                    else if(fromIndex == 1 && i ==2)
                        result = ((from+459.67)*5/9);
                    else if(fromIndex == 2 && i ==0)
                        result = (from-273.15);
                    else if(fromIndex == 2 && i ==1)
                        result = ((from-273.15)*9/5+32);
                }
                // Each value is formatted by CalcUtils.formatDecimals with 8 passed as its second
                // argument.
                listItem.put("value", "" +CalcUtils.formatDecimals(result, 8));
                // The label is taken by the same index i as the factor, so the label row and the
                // factor array must have the same length and order.
                listItem.put("unit", unitLabels[i]);
                listItems.add(listItem);
            }
        }
        // A new adapter replaces the old one on every call, so the list reflects only the latest
        // input and selections.
        ListView resultList = findViewById(R.id.resultList);
        ColorStripAdapter adapterValues = new ColorStripAdapter (UnitConversionNew.this, listItems, R.layout. unit_row,
                new String[] {"value", "unit" }, new int[] {R.id.text1, R.id.text2 },1);
        resultList.setAdapter(adapterValues);
        // Zero input hides the list, except for temperature, where zero degrees has other values.
        // Unparsable input is parsed as 0, so it hides the list too.
        if(from == 0 && categoryIndex != 6)
            resultList.setVisibility(View. INVISIBLE);
        else
            resultList.setVisibility(View. VISIBLE);

        // The listener is set again on each call. A tap copies the row's text1 value, the
        // formatted number without its unit, to the clipboard under the activity title and
        // confirms it with a short toast.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                TextView valueView = (TextView)v.findViewById(R.id.text1);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getTitle(), valueView.getText().toString());
                clipboard.setPrimaryClip(clip);
                CharSequence text = valueView.getText().toString() + " added to clip board";
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(v.getContext(), text, duration);
                toast.show();
            }
        });
    }
    /**
     * Created only in showBannerAd, so it stays null when the Facebook banner loads without error.
     * The lifecycle methods check for null before using it.
     */
    public com.google.android.gms.ads.AdView adBanner;
    /**
     * Created only when AdManager.facebookBannerEnabled is true.
     */
    public AdView fbAdView;
    /**
     * Holds the banner. On a Facebook error, the Google banner is added beside the Facebook view
     * already inside rather than replacing it.
     */
    public FrameLayout bannerContainer;

    /**
     * The back key, the toolbar back image and the up item all end here. finish waits for
     * AdManager's completion callback instead of running at once.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    /**
     * Builds the screen in a fixed order. The layout comes before any findViewById, and the
     * adapters before the spinners use them. The listeners come before the seed value "1" is typed
     * in, so that value gets converted, and bannerContainer is looked up before either banner path
     * needs it.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setContentView(R.layout.unit_conversion_new);
        AdManager.showInterstitial(this);
        TemplateView template = (TemplateView) findViewById(R.id.my_template2);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.fram_fbnative2);
        AdManager.showNativeBanner(this, template, nativeAdLayout);

        // The launching intent supplies the "title" and "position" extras. position picks the
        // category and must be within 0 to 12.
        setTitle(this.getIntent().getStringExtra("title"));
        fromEdit = (EditText) this.findViewById(R.id.Editfrom);
        toEdit = (EditText) this.findViewById(R.id.Editto);
        categoryAdapter= new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categoryNames);
        //angle
        angleAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[0]);
        //area
        areaAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[1]);
        //energy
        energyAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[2]);
        //length
        lengthAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[3]);
        //power
        powerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[4]);
        //pressure
        pressureAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[5]);
        //temperature
        temperatureAdapter= new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[6]);
        //time
        timeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[7]);
        //velocity
        velocityAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[8]);
        //volume
        volumeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[9]);
        //weight
        weightAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[10]);
        //cookings
        cookingAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[11]);

        //digital storage
        digitalStorageAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitLabels[12]);

        categorySpinner = (Spinner) this.findViewById(R.id.spinner);
        fromUnitSpinner = (Spinner) this.findViewById(R.id.spinnerfrom);
        toUnitSpinner = (Spinner) this.findViewById(R.id.spinnerto);


        ImageView back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each adapter uses the platform dropdown item layout for its open list and
        // simple_spinner_item for the closed spinner.
        categoryAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        angleAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        areaAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        energyAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        lengthAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        powerAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        pressureAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        temperatureAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        timeAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        velocityAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        volumeAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        weightAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        cookingAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        digitalStorageAdapter.
                setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);

        // The unit spinners start on the Angle labels, matching categoryIndex 0, until the
        // category listener swaps in the adapter for the selected category.
        categorySpinner.setAdapter(categoryAdapter);
        fromUnitSpinner.setAdapter(angleAdapter);
        toUnitSpinner.setAdapter(angleAdapter);
        categorySpinner.setSelection(this.getIntent().getIntExtra("position", 0));


        // The signed decimal keyboard is set on tap, which is why convertValue must tolerate a
        // lone "-" or ".".
        fromEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fromEdit.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL
                        | InputType. TYPE_NUMBER_FLAG_SIGNED);
            }
        });
        // Every edit reconverts through afterTextChanged, including the setText("1") seed below.
        fromEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                convertValue();
            }
        });
        // The Done key also reconverts. Returning false leaves the event unconsumed, so the
        // editor's default handling still runs.
        fromEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo. IME_ACTION_DONE) {
                    convertValue();
                }
                return false ;
            }
        });

        // Stores the new category, hides the keyboard and gives both unit spinners that category's
        // adapter. Both indices are reset to 0 first, so any convertValue that runs before the
        // unit spinners report their new positions reads inside the new, possibly shorter, array.
        // Any exception is caught and printed.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View v, int position,
                                       long id) {
                try {
                    ((TextView) v).setTextColor(Color.BLACK);
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fromEdit.getWindowToken(), 0);
                    categoryIndex = position;
                    fromIndex = 0;
                    toIndex = 0;

                    switch(categoryIndex){
                        case 0:
                            fromUnitSpinner.setAdapter(angleAdapter);
                            toUnitSpinner.setAdapter(angleAdapter);
                            break;
                        case 1:
                            fromUnitSpinner.setAdapter(areaAdapter);
                            toUnitSpinner.setAdapter(areaAdapter);
                            break;
                        case 2:
                            fromUnitSpinner.setAdapter(energyAdapter);
                            toUnitSpinner.setAdapter(energyAdapter);
                            break;
                        case 3:
                            fromUnitSpinner.setAdapter(lengthAdapter);
                            toUnitSpinner.setAdapter(lengthAdapter);
                            break;
                        case 4:
                            fromUnitSpinner.setAdapter(powerAdapter);
                            toUnitSpinner.setAdapter(powerAdapter);
                            break;
                        case 5:
                            fromUnitSpinner.setAdapter(pressureAdapter);
                            toUnitSpinner.setAdapter(pressureAdapter);
                            break;
                        case 6:
                            fromUnitSpinner.setAdapter(temperatureAdapter);
                            toUnitSpinner.setAdapter(temperatureAdapter);
                            break;
                        case 7:
                            fromUnitSpinner.setAdapter(timeAdapter);
                            toUnitSpinner.setAdapter(timeAdapter);
                            break;
                        case 8:
                            fromUnitSpinner.setAdapter(velocityAdapter);
                            toUnitSpinner.setAdapter(velocityAdapter);
                            break;
                        case 9:
                            fromUnitSpinner.setAdapter(volumeAdapter);
                            toUnitSpinner.setAdapter(volumeAdapter);
                            break;
                        case 10:
                            fromUnitSpinner.setAdapter(weightAdapter);
                            toUnitSpinner.setAdapter(weightAdapter);
                            break;
                        case 11:
                            fromUnitSpinner.setAdapter(cookingAdapter);
                            toUnitSpinner.setAdapter(cookingAdapter);
                            break;
                        case 12:
                            fromUnitSpinner.setAdapter(digitalStorageAdapter);
                            toUnitSpinner.setAdapter(digitalStorageAdapter);
                            break;
                    }
                    // The source starts on the first unit. The target starts on pendingToIndex,
                    // which is 1 only for the first category selection after creation, so the
                    // opening screen converts, for example, deg to gon; later changes use 0 once
                    // it is cleared.
                    fromUnitSpinner.setSelection(0);
                    toUnitSpinner.setSelection(pendingToIndex);
                    pendingToIndex = 0;
                } catch (Exception ce){
                    ce.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView parent) {
                //Another interface callback
            }
        });

        // Each unit spinner stores its position and reconverts at once. The text color is set
        // after convertValue, inside the same try.
        fromUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View v, int position,
                                       long id) {
                try {
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fromEdit.getWindowToken(), 0);
                    fromIndex = position;
                    convertValue();
                    ((TextView) v).setTextColor(Color.BLACK);
                } catch (Exception fe){
                    fe.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView parent) {
                //Another interface callback
            }
        });
        toUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View v, int position,
                                       long id) {
                try {
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fromEdit.getWindowToken(), 0);
                    toIndex = position;
                    convertValue();
                    ((TextView) v).setTextColor(Color.BLACK);
                } catch (Exception te){
                    te.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView parent) {
                //Another interface callback
            }
        });

        // Seeding "1" fires afterTextChanged, and the explicit convertValue runs the conversion
        // once more, so the screen opens showing one source unit in the other units.
        fromEdit.setText("1");
        this.convertValue();


        // bannerContainer is looked up here, before showBannerAd can be reached from either
        // branch.
        bannerContainer = (FrameLayout)findViewById(R.id.bannercontainer);
        // With Facebook enabled, its banner loads first and onError falls back to showBannerAd. An
        // exception while creating or loading it is only printed, with no fallback.
        if(AdManager.facebookBannerEnabled) {
            try {
                fbAdView = new AdView(this,AdManager.fbBannerPlacementId,  AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbAdView);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showBannerAd();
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
                fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showBannerAd();
        }
    }

    /**
     * An instance field initialised at construction, so it is 1 before onCreate runs even though
     * it is declared later. The category listener reads it once and then sets it to 0.
     */
    public int pendingToIndex = 1;
    /**
     * Inflates the activity's menu; returning true makes the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.unit_converter, menu);
        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Passes the resume on to the Google banner only when one was created.
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Pauses the Google banner only when one was created.
        super.onPause();
        if (adBanner != null) {
            adBanner.pause();
        }
    }
    @Override
    public void onDestroy() {
        // Destroys whichever banner views exist, checking each for null because either may never
        // have been created.
        super.onDestroy();
        if (adBanner != null) {
            adBanner.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
    }
}
