/*
 * Shows saved calculation results as a list, newest stored entry first, and returns the chosen one
 * to the calling screen. Entries are read from HistoryPersistence, those with an empty result are
 * skipped, and the rest are reversed before display. Tapping a row and choosing Clear both finish
 * with RESULT_OK and a string under the "history" extra key. That string is the row's text or
 * "clear", so the caller tells the two cases apart by value.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import app.calc.ui.CalcUtils;
import app.calc.ui.HistoryEntry;

import storage.HistoryPersistence;

public class DisplayHistory extends AppCompatActivity {

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        this.setContentView(R.layout.listview);

        ((ImageView) this.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DisplayHistory.this.onBackPressed();
            }
        });

        final ArrayList<String> results = new ArrayList<String>();
        // The items are cast to a Vector of HistoryEntry, so the persisted list must hold those
        // entries.
        Vector<HistoryEntry> vector = (Vector) new HistoryPersistence(this).history.items;
        for (HistoryEntry entry : vector) {
            if (!"".equals(entry.result)) {
                results.add(entry.result);
            }
        }

        Collections.reverse(results);
        ListView historyList = (ListView) findViewById(R.id.listview);
        historyList.setAdapter(new ArrayAdapter<String>(this, R.layout.historylyout, R.id.txt, results));
        // Typed text can narrow the rows, which is why the click handler reads the item from the
        // adapter view.
        historyList.setTextFilterEnabled(true);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Positions index the adapter's rows, which a typed filter may narrow.
                bundle.putString("history", (String) parent.getItemAtPosition(position));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is the value that onOptionsItemSelected matches for Clear, and the action
        // stays in the bar rather than the overflow menu.
        menu.add(Menu.NONE, 0, Menu.NONE, "Clear").setIcon(R.drawable.ic_action_discard).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // Going back this way sets no result for the caller.
            case android.R.id.home:
                onBackPressed();
                return true;
            case 0:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("history", "clear");
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
        }
    }
}
