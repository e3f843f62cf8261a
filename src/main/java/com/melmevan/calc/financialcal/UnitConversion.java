/*
 * Converts a number typed into one text field into a chosen unit and shows the result in a second
 * field, across eleven categories such as length, area and temperature. A category spinner picks
 * which unit list both unit spinners show and resets the shared static indices. The two unit
 * spinners write their positions into those indices and, like each edit of the input, call
 * convert(). convert() gets its answer either from a ratio of two factors in the category's array
 * or, for temperature, from fixed formulas, and then stores the three spinner positions through
 * saveSettings(). onCreate reads those positions back, so the last category and units return when
 * the screen is opened again.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseActivity;

import app.ads.AdManager;

import app.calc.ui.CalcUtils;

import com.melmevan.calc.R;

/**
 * The views and adapters are bound only in onCreate, so convert() and saveSettings() must not run
 * before onCreate has assigned inputText, outputText and the three spinners.
 */
public class UnitConversion extends BaseActivity
{
    public Spinner categorySpinner;
    public ArrayAdapter<String> categoryAdapter;

    public Spinner fromSpinner;
    public Spinner toSpinner;

    public EditText inputText;
    public EditText outputText;

    /**
     * One adapter per category over the matching row of unitNames; the category listener points
     * both unit spinners at one of these.
     */
    public ArrayAdapter<String> angleUnits;
    public ArrayAdapter<String> areaUnits;
    public ArrayAdapter<String> energyUnits;
    public ArrayAdapter<String> lengthUnits;
    public ArrayAdapter<String> powerUnits;
    public ArrayAdapter<String> pressureUnits;
    public ArrayAdapter<String> temperatureUnits;
    public ArrayAdapter<String> timeUnits;
    public ArrayAdapter<String> velocityUnits;
    public ArrayAdapter<String> volumeUnits;
    public ArrayAdapter<String> weightUnits;

    // Each factor is how many of that unit equal one of the category's first unit
    public double[] angleFactors = { 1.0, 1.111111111111111, 0.0174532925199433 };
    /**
     * Worked example: 1 Acres to Square feet is 1 * 43560.0 / 1.0 = 43560, and 2 Hectares to Acres
     * is 2 * 1.0 / 0.40468564224, about 4.942.
     */
    public double[] areaFactors = { 1.0, 0.40468564224, 4.0468564224E07, 43560.0, 6.27264E06, 0.0040468564224, 4046.8564224, 0.0015625, 4.0468564224E09, 4840.0 };
    public double[] energyFactors = { 1.0, 251.9957963122194, 6.585142025517001E21, 778.1693709678747, 1055.056, 0.2519957963122194, 1.055056 };
    /**
     * Worked example: 1 Meter to Centimeters is 1 * 1e-08 / 1e-10 = 100, because both factors are
     * measured against one Angstrom.
     */
    public double[] lengthFactors = { 1.0, 1e-08, 4.970969537898672e-12, 5.468066491688539e-11, 3.280839895013123e-10, 9.84251968503937e-10, 3.937007874015748e-09, 1e-13, 4.970969537898672e-10, 1e-10, 0.0001, 6.21371192237334e-14, 1e-07, 0.1, 5.399568034557235e-14, 2.371063015836614e-08, 1.988387815159469e-11, 4.374453193350831e-10, 1.093613298337708e-10 };
    public double[] powerFactors = { 1, 778.169370678747, 0.02358089002932950 ,0.01758426666666667 ,17.58426666666667 };
    public double[] pressureFactors = { 1.0, 1.01325 ,101.325 ,760.1275318829707 ,101325.0 ,14.69594940039221 };
    /**
     * convert() reads these for the Temperature category, but its answer there comes from the
     * formulas and not from these values.
     */
    public double[] temperatureFactors = { 1.0, 33.8, 274.15 };
    /**
     * Worked example: 2 Day to Hour is 2 * 24.0 / 1.0 = 48.
     */
    public double[] timeFactors = { 1.0 ,24.0 ,86400000000.0 ,86400000.0 ,1440.0 ,86400.0 ,0.1428571428571429 };
    public double[] velocityFactors = { 1.0, 0.0328083989501312, 0.036, 0.019438444924406, 2.938641460175678e-05, 0.01, 0.022369362920544 };
    public double[] volumeFactors = { 1.0, 3.531466672148859e-05, 0.0610237440947323, 1e-06, 1.307950619314392e-06, 0.035195079727854, 0.033814022701843, 0.0002199692482990878, 0.0002641720523581484, 0.001, 0.0017597539863927, 0.0021133764188652, 0.0008798769931963511, 0.0010566882094326 };
    public double[] weightFactors = { 1,20,2,0.02,0.2,0.002,0.0002,0.000000196841305522212100 ,200.0 ,0.007054792389916100 ,0.0004409245243697552 ,0.0000002204622621848776 ,0.00003149460888355394 ,0.0000002 };

    /**
     * Row i lists the units of categoryNames[i] in the same order as that category's factor array,
     * which has exactly one factor per name. A new unit needs a name here and a factor at the same
     * position.
     */
    public String[][] unitNames =
    {
        { "Degree", "Gradian", "Radian" },
        { "Acres", "Hectares", "Square centimeter", "Square feet", "Square inch", "Square kilometer", "Square meters", "Square mile", "Square millimeter", "Square Yard" },
        { "British Thermal Unit", "Calorie", "Electron-Volts", "Foot-Pound", "Joule", "Kilocalorie", "Kilojoule" },
        { "Angstrom", "Centimeters", "Chain", "Fathom", "Feet", "Hand", "Inch", "Kilometers", "Link", "Meter", "Microns", "Mile", "Millimeters", "Nanometer", "Nautical Miles", "PICA", "Rods", "Span", "Yard" },
        { "BTU/minute", "Foot-Pound/minute", "Horsepower", "Kilowatt", "Watt" },
        { "Atmosphere", "Bar", "Kilo Pascal", "Millimeter of mercury", "Pascal", "Pound per square inch (PSI)" },
        { "Degrees Celsius", "Degrees Fahrenheit", "Kelvin" },
        { "Day", "Hour", "Microsecond", "Millisecond", "Minute", "Second", "Week" },
        { "Centimeter per second", "Feet per second", "Kilometer per hour", "Knots", "Mach(at std, atm)", "Meter per second", "Miles per hour" },
        { "Cubic centimeter", "Cubic feet", "Cubic inch", "Cubic meter", "Cubic yard", "Fluid ounce(UK)", "Fluid ounce(US)", "Gallon(UK)", "Gallon(US)", "Liter", "Pint(UK)", "Pint(US)", "Quart(UK)", "Quart(US)" },
        { "Carat", "Centigram", "Decigram", "Dekagram", "Gram", "Hectogram", "Kilogram", "Long ton", "Milligram", "Ounce", "Pound", "Short ton", "Stone", "Tonne" },
    };

    /**
     * A position in this array is the categoryIndex used by both switch statements. Reordering it
     * means reordering unitNames and the cases in convert() and in the category listener alike.
     */
    public String[] categoryNames =
    {
        "Angle", "Area", "Energy", "Length", "Power", "Pressure", "Temperature", "Time", "Velocity", "Volume", "Weight/Mass"
    };

    /**
     * Positions restored from preferences, applied to the unit spinners on the first category
     * selection only. After that they are zeroed, so later category changes start both spinners at
     * the first unit.
     */
    public int savedFromIndex = 0;
    public int savedToIndex = 1;

    /**
     * Static, so the current category and units are shared by every instance and outlive the
     * activity while the process runs. convert() reads them, and the spinner listeners write them.
     */
    public static int categoryIndex = 0;
    public static int fromIndex = 0;
    public static int toIndex = 0;

    /**
     * Reads inputText, converts it from unit fromIndex to unit toIndex of category categoryIndex,
     * writes the text to outputText, and then stores the spinner positions.
     */
    public void convert()
    {
        double factor1 = 1;
        double factor2 = 1;
        double value;

        String input_val = inputText.getText().toString();

        // A lone "-" or "." is a number still being typed, so nothing is computed and the output
        // keeps its previous text; an empty input empties it.
        if (input_val.equalsIgnoreCase("") ||  input_val.equals("-") || input_val.equals("."))
        {
            if (input_val.equalsIgnoreCase(""))
                outputText.setText("");
        }
        else
        {
            try
            {
                // Text the parser rejects, such as "1e" or "-.", counts as zero rather than
                // stopping the conversion, so the output shows the conversion of 0.
                value = Double.parseDouble(input_val);
            }
            catch (Exception e)
            {
                value = 0;
            }

            // factor1 belongs to the unit being converted from and factor2 to the target. An index
            // past the end of the category's array throws here, which is why the category listener
            // resets both indices to 0.
            switch(categoryIndex)
            {
                case 0:
                    factor1 = angleFactors[fromIndex];
                    factor2 = angleFactors[toIndex];
                    break;
                case 1:
                    factor1 = areaFactors[fromIndex];
                    factor2 = areaFactors[toIndex];
                    break;
                case 2:
                    factor1 = energyFactors[fromIndex];
                    factor2 = energyFactors[toIndex];
                    break;
                case 3:
                    factor1 = lengthFactors[fromIndex];
                    factor2 = lengthFactors[toIndex];
                    break;
                case 4:
                    factor1 = powerFactors[fromIndex];
                    factor2 = powerFactors[toIndex];
                    break;
                case 5:
                    factor1 = pressureFactors[fromIndex];
                    factor2 = pressureFactors[toIndex];
                    break;
                case 6:
                    factor1 = temperatureFactors[fromIndex];
                    factor2 = temperatureFactors[toIndex];
                    break;
                case 7:
                    factor1 = timeFactors[fromIndex];
                    factor2 = timeFactors[toIndex];
                    break;
                case 8:
                    factor1 = velocityFactors[fromIndex];
                    factor2 = velocityFactors[toIndex];
                    break;
                case 9:
                    factor1 = volumeFactors[fromIndex];
                    factor2 = volumeFactors[toIndex];
                    break;
                case 10:
                    factor1 = weightFactors[fromIndex];
                    factor2 = weightFactors[toIndex];
                    break;
            }

            double answer = 0.0;

            // Temperature has offsets, so it is converted by formula instead of by factor
            if (categoryIndex != 6)
            {
                // Dividing by factor1 brings the value back to the category's first unit, and
                // multiplying by factor2 takes it to the target. For example, 90 Degree to Radian
                // is 90 * 0.0174532925199433 / 1.0, about 1.5708.
                answer = value * factor2 / factor1;
            }
            else if (fromIndex == toIndex)
            {
                answer = value;
            }
            else if ((fromIndex == 0) && (toIndex == 1))
            {
                // 100 Celsius gives 9 * 100 / 5 + 32 = 212 Fahrenheit.
                answer = 9 * value / 5 + 32;
            }
            else if ((fromIndex == 0) && (toIndex == 2))
            {
                // 0 Celsius gives 273.15 Kelvin.
                answer = value + 273.15;
            }
            else if ((fromIndex == 1) && (toIndex == 0))
            {
                // 212 Fahrenheit gives (212 - 32) * 5 / 9 = 100 Celsius.
                answer = ((value - 32)) * 5;
                answer = answer / 9;
            }
            else if ((fromIndex == 1) && (toIndex == 2))
            {
                // -459.67 Fahrenheit is absolute zero, so 32 Fahrenheit gives (32 + 459.67) * 5 /
                // 9 = 273.15 Kelvin.
                answer = ((value + 459.67)) * 5;
                answer = answer / 9;
            }
            else if (fromIndex == 2)
            {
                // toIndex 2 was already taken by the equal-index branch, so the else below always
                // means Kelvin to Fahrenheit.
                if (toIndex == 0)
                {
                    answer = value - 273.15;
                }
                else
                {
                    // 373.15 Kelvin gives 100 Celsius, then 100 * 9 / 5 + 32 = 212 Fahrenheit.
                    answer = (value - 273.15) * 9 / 5 + 32;
                }
            }

            if (input_val.equalsIgnoreCase(""))
            {
                outputText.setText("");
            }
            else
            {
                String answerString;

                // A whole result such as 43560.0 prints as "43560". Any fractional part prints
                // with fifteen decimals, so 0.40468564224 shows as "0.404685642240000".
                if( (answer % 1) == 0 )
                {
                    answerString = String.format("%.0f", answer);
                }
                else
                    answerString = String.format("%.15f", answer);

                outputText.setText(answerString);
            }

            saveSettings();
        }

        try
        {
            input_val.equalsIgnoreCase("");
        }
        catch (Throwable e)
        {
            outputText.setText("");
            e.printStackTrace();
        }
        // Runs for every input, including empty or partly typed ones, so the spinner positions are
        // stored even when nothing was computed.
        saveSettings();
    }

    /**
     * Stores the positions the three spinners currently show, not the static indices, under the
     * keys onCreate reads back. commit() writes synchronously on the calling thread.
     */
    public final void saveSettings()
    {
        SharedPreferences prefs = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("spsel", categorySpinner.getSelectedItemPosition());
        editor.putInt("spfrom", fromSpinner.getSelectedItemPosition());
        editor.putInt("spto", toSpinner.getSelectedItemPosition());
        editor.commit();
    }

    /**
     * Binds the views, builds one adapter per category, restores the last category, and attaches
     * the listeners that drive convert().
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setContentView(R.layout.unit_conversion);

        AdManager.showInterstitial(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputText = (EditText) findViewById(R.id.Editfrom);
        outputText = (EditText) findViewById(R.id.Editto);

        categoryAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, categoryNames);
        angleUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[0]);
        areaUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[1]);
        energyUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[2]);
        lengthUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[3]);
        powerUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[4]);
        pressureUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[5]);
        temperatureUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[6]);
        timeUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[7]);
        velocityUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[8]);
        volumeUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[9]);
        weightUnits = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, unitNames[10]);

        categorySpinner = (Spinner) findViewById(R.id.spinner);
        fromSpinner = (Spinner) findViewById(R.id.spinnerfrom);
        toSpinner = (Spinner) findViewById(R.id.spinnerto);

        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        angleUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        areaUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        energyUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lengthUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        powerUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pressureUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        temperatureUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        velocityUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        volumeUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weightUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner.setAdapter(categoryAdapter);
        // Both unit spinners start on the angle units until the category listener swaps in the
        // restored category's list.
        fromSpinner.setAdapter(angleUnits);
        toSpinner.setAdapter(angleUnits);

        SharedPreferences prefs = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
        // With nothing saved, the screen opens on category 6 (Temperature) with from 0 and to 1,
        // that is Degrees Celsius to Degrees Fahrenheit.
        int savedCategoryIndex = prefs.getInt("spsel", 6);
        savedFromIndex = prefs.getInt("spfrom", 0);
        savedToIndex = prefs.getInt("spto", 1);
        // The spinner reports this selection to the listener attached below once it is laid out.
        // That call swaps in the matching unit lists and applies savedFromIndex and savedToIndex.
        categorySpinner.setSelection(savedCategoryIndex);

        inputText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Switches the field to a signed decimal keypad on every tap, so minus and decimal
                // point can be typed.
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
        });

        inputText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs convert(), including the setText("") done by the category
                // listener, which empties the output and saves the positions.
                convert();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the Done action converts, and returning false leaves the action unconsumed
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    convert();
                }
                return false;
            }
        });

        categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));

                    // Clearing the input only on a real change keeps a typed value when the same
                    // category is reported again, such as the restore at startup when the static
                    // index already matches.
                    if(categoryIndex != position)
                    {
                        inputText.setText("");
                        outputText.setText("");
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

                    categoryIndex = position;

                    // Reset before the adapters change, so any convert() run before the unit
                    // spinners report their new positions indexes inside the new, possibly
                    // shorter, factor array. For example, Yard is index 18 in Length, but Angle
                    // has only three factors.
                    fromIndex = 0;
                    toIndex = 0;

                    switch (categoryIndex)
                    {
                        case 0:
                            fromSpinner.setAdapter(angleUnits);
                            toSpinner.setAdapter(angleUnits);
                            break;
                        case 1:
                            fromSpinner.setAdapter(areaUnits);
                            toSpinner.setAdapter(areaUnits);
                            break;
                        case 2:
                            fromSpinner.setAdapter(energyUnits);
                            toSpinner.setAdapter(energyUnits);
                            break;
                        case 3:
                            fromSpinner.setAdapter(lengthUnits);
                            toSpinner.setAdapter(lengthUnits);
                            break;
                        case 4:
                            fromSpinner.setAdapter(powerUnits);
                            toSpinner.setAdapter(powerUnits);
                            break;
                        case 5:
                            fromSpinner.setAdapter(pressureUnits);
                            toSpinner.setAdapter(pressureUnits);
                            break;
                        case 6:
                            fromSpinner.setAdapter(temperatureUnits);
                            toSpinner.setAdapter(temperatureUnits);
                            break;
                        case 7:
                            fromSpinner.setAdapter(timeUnits);
                            toSpinner.setAdapter(timeUnits);
                            break;
                        case 8:
                            fromSpinner.setAdapter(velocityUnits);
                            toSpinner.setAdapter(velocityUnits);
                            break;
                        case 9:
                            fromSpinner.setAdapter(volumeUnits);
                            toSpinner.setAdapter(volumeUnits);
                            break;
                        case 10:
                            fromSpinner.setAdapter(weightUnits);
                            toSpinner.setAdapter(weightUnits);
                            break;
                    }

                    // Applies the restored units on the first selection after onCreate; zeroing
                    // them afterwards sends both spinners to the first unit on any later category
                    // change.
                    fromSpinner.setSelection(savedFromIndex);
                    toSpinner.setSelection(savedToIndex);

                    savedFromIndex = 0;
                    savedToIndex = 0;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        fromSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

                    ((TextView)parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));

                    // Records the source unit and recomputes at once, so the output follows the
                    // spinner without new typing.
                    fromIndex = position;

                    convert();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Do nothing.
            }
        });

        toSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));

                    // Records the target unit and recomputes, in the same way as the from spinner.
                    toIndex = position;

                    convert();
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home item is the up arrow enabled in onCreate, and it acts like the back button.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
