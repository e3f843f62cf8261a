/*
 * Lists saved Tax/VAT/GST calculations from the "tax_vat_gst_history" string set in the
 * "scentific_calculator" preferences. Entries are sorted in reverse string order, and each is
 * split on ";" into two columns. Tapping an entry offers to reopen its input in
 * TaxVatGstCalculator or to delete it. Deleting rewrites the set and calls loadHistory again,
 * which rebuilds the list, adapter and click handler. The menu's delete item asks for confirmation
 * and hands clearing to ClearTaxHistoryListener.
 */
package com.melmevan.calc.financialcal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melmevan.calc.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;

import app.calc.ui.CalcUtils;
import app.calc.ui.ClearTaxHistoryListener;
import app.calc.ui.ColorStripAdapter;

public class TaxVatGstHistory extends BaseActivity {
    public ColorStripAdapter historyAdapter;
    public Context context = this;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 is the delete item added in onCreateOptionsMenu. Cancel passes null, which just
        // closes the dialog.
        if (item.getItemId() == 0) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
            builder.setTitle("Delete Confirmation");
            builder.setMessage("Do you want to delete all calculations?");
            ClearTaxHistoryListener clearHistoryListener = new ClearTaxHistoryListener(this);
            builder.setPositiveButton(R.string.ok, clearHistoryListener);
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return true;
        } else if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    public void loadHistory() {
        // The set is copied into a list, so sorting and removal never touch the instance the
        // preferences returned.
        ArrayList<String> savedCalculations = new ArrayList(getSharedPreferences("scentific_calculator", MODE_PRIVATE).getStringSet("tax_vat_gst_history", new HashSet()));
        // Ordering is by string comparison, not numeric value. For example, "9..." comes before
        // "10..." because '9' is greater than '1'.
        Collections.sort(savedCalculations, Collections.reverseOrder());
        ArrayList<Map<String, Object>> rows = new ArrayList();
        for (int i = 0; i < savedCalculations.size(); i++) {
            Map<String, Object> histoMap = new HashMap();
            // split always yields at least one element, so text1 is always set. "a;b;c" gives
            // text1 a and text2 b and drops the rest, and an entry without ";" has no text2.
            String[] pair = CalcUtils.trimToEmpty(savedCalculations.get(i)).split(";");
            if (pair.length > 0) {
                histoMap.put("text1", pair[0]);
            }
            if (pair.length > 1) {
                histoMap.put("text2", pair[1]);
            }
            rows.add(histoMap);
        }
        this.historyAdapter = new ColorStripAdapter(this, rows, R.layout.tax_vat_gst_history_list_row, new String[]{"text1", "text2"}, new int[]{R.id.text1, R.id.text2}, "");
        ListView historyLV = (ListView) findViewById(R.id.listview);
        historyLV.setAdapter(this.historyAdapter);
        historyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // pos indexes both rows and savedCalculations, because both were built in the same
                // sorted order.
                final String text = (String) rows.get(pos).get("text1");
                // Custom click listener for "Delete" button
                DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = TaxVatGstHistory.this.getSharedPreferences("scentific_calculator", MODE_PRIVATE).edit();
                        // The stored set keeps no order of its own. The reverse sort on reload
                        // restores the display order.
                        savedCalculations.remove(pos);
                        editor.putStringSet("tax_vat_gst_history", new LinkedHashSet(savedCalculations));
                        // commit writes before returning, so the reload that follows reads the
                        // updated set.
                        editor.commit();
                        TaxVatGstHistory.this.loadHistory();
                    }
                };

                // Custom click listener for "Display" button
                DialogInterface.OnClickListener dispClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(TaxVatGstHistory.this.context, TaxVatGstCalculator.class);
                        Bundle b = new Bundle();
                        // Only the part before the first "=" is passed, so for "a=b" the
                        // calculator receives "a".
                        b.putString("input", text.split("=")[0]);
                        intent.putExtras(b);
                        TaxVatGstHistory.this.startActivity(intent);
                    }
                };

                // Dialog offering to display or delete the selected calculation
                AlertDialog.Builder commonMsgBuilder = new AlertDialog.Builder(TaxVatGstHistory.this.context);
                commonMsgBuilder.setTitle(text)
                        .setMessage("Do you want to display or delete this calculation?")
                        .setCancelable(true)
                        .setPositiveButton("Display", dispClickListener)
                        .setNegativeButton(getString(R.string.delete), deleteClickListener)
                        .setNeutralButton(getString(R.string.cancel), null);
                commonMsgBuilder.show();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setContentView(R.layout.listview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tax/VAT/GST History");
        // loadHistory also installs the item click handler, so it must run after setContentView
        // has provided R.id.listview.
        loadHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, R.string.delete).setIcon(R.drawable.ic_action_discard).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
