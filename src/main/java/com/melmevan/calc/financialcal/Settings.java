/*
 * Shows a three-row settings list whose values come from the "scentific_calculator" preferences:
 * background color, toolbar color for the white background, and currency format. SettingsAdapter
 * rebuilds each row from the stored ints and string every time it is bound.
 * SettingsItemClickListener receives the same preferences to handle taps, so a changed value
 * appears once the list redraws. The Back key, or Up turned into Back, starts Calculator in a
 * cleared task.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevan.calc.R;

import base.BaseActivity;

import java.util.List;

import app.calc.ui.CalcUtils;
import app.calc.ui.SettingsItemClickListener;

public class Settings extends BaseActivity {
    /**
     * Patterns offered for currency. Index 0 is what the list shows when CURRENCY_FORMAT was never
     * saved.
     */
    public String[] currencyFormats = {"###,###,##0.00", "##,##,##0.00", "###,###,##0.000", "###,###,###", "##,##,###", "######0.00"};
    public Context context = this;
    /**
     * THEME_INT and TOOLBAR_INT are used directly as indexes into these two arrays, so the stored
     * ints must stay within 0–1 and 0–3.
     */
    public String[] backgroundColors = {"White", "Black"};
    public String[] toolbarColors = {"Green", "Blue", "Orange", "Red"};

    /**
     * Produces its rows from preferences rather than from a backing list, and the list passed to
     * the constructor is not kept.
     */
    public class SettingsAdapter extends ArrayAdapter<String> {
        public List<String> items = null;

        public SettingsAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, (List) null);
        }

        @Override
        public int getCount() {
            // Fixed to the three positions handled in getView. Adding a row means raising this and
            // adding a matching position branch.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Preferences are read on every bind, so a row shows the current stored value. The
            // defaults give "Black" (theme 1) and "Green" (toolbar 0).
            SharedPreferences settings = Settings.this.getSharedPreferences("scentific_calculator", MODE_PRIVATE);
            int toolbarColorCode = settings.getInt("TOOLBAR_INT", 0);
            int themeCode = settings.getInt("THEME_INT", 1);
            // Recycled rows are reused, and each position sets both texts, so no text from an
            // earlier position stays behind.
            if (convertView == null) {
                convertView = Settings.this.getLayoutInflater().inflate(R.layout.settings_row_two_text, parent, false);
            }
            TextView titleText = (TextView) convertView.findViewById(R.id.text1);
            TextView valueText = (TextView) convertView.findViewById(R.id.text2);

            if (position == 0) {
                titleText.setText("Background color");
                valueText.setText(Settings.this.backgroundColors[themeCode]);
            }

            if (position == 1) {
                titleText.setText("Toolbar color for white background");
                valueText.setText(Settings.this.toolbarColors[toolbarColorCode]);
            }
            if (position == 2) {
                String format = settings.getString("CURRENCY_FORMAT", Settings.this.currencyFormats[0]);
                titleText.setText("Currency Format");
                valueText.setText(format);
            }
            return convertView;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setContentView(R.layout.listview);
        setTitle("Settings");
        ListView listview = (ListView) findViewById(R.id.listview);
        // The resource id -1 is never used for inflation because getView inflates
        // settings_row_two_text itself.
        listview.setAdapter(new SettingsAdapter(this, -1, (List) null));
        SharedPreferences settings = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
        // Taps are handled by SettingsItemClickListener, which gets the same preferences the
        // adapter reads.
        listview.setOnItemClickListener(new SettingsItemClickListener(this, settings));
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flags combine NEW_TASK, CLEAR_TASK and CLEAR_TOP, so Calculator starts as the only
        // activity in a fresh task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Calculator.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is turned into a synthetic Back key-down so that it goes through onKeyDown.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return true;
    }
}
