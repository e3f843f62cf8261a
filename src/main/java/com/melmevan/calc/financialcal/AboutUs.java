/*
 * Shows the About screen as a one-row list built from the first entry of lines. The installed
 * package's versionName is appended to that entry and also shown in the title. The row is a map
 * keyed "text", bound to text1 through ColorStripAdapter.
 */
package com.melmevan.calc.financialcal;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;
import app.calc.ui.CalcUtils;
import app.calc.ui.ColorStripAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutUs extends AppCompatActivity {
	/**
	 * This is an instance field, so each new activity instance starts from the unappended text
	 * before onCreate adds the version to index 0.
	 */
	public String[] lines = {"log/version"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalcUtils.applyTheme(this, true);
		this.setTitle("About");
		this.setContentView(R.layout.listview);
		// A failed version lookup is only logged, and the row and title keep their plain text.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if(version != null){
				lines[0] += " - v" + version;
				this.setTitle("About - v" + version);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < lines.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("text", CalcUtils.trimNonZero(lines[i]));
			list.add(item);
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		ColorStripAdapter adapter = new ColorStripAdapter(this, list,
				R.layout.simple_list_item_color, new String[] { "text" },
				new int[] { R.id.text1 }, 1);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up arrow in the action bar behaves like the back button.
		case android.R.id.home:{
			onBackPressed();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
