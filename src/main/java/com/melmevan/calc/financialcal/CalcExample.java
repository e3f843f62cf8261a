/*
 * Lists sample calculator inputs with their results, one row per entry, on the shared list layout.
 * An image button and the Up action both return to the previous screen.
 */
package com.melmevan.calc.financialcal;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melmevan.calc.R;

import androidx.appcompat.app.AppCompatActivity;
import app.calc.ui.CalcUtils;
import app.calc.ui.ColorStripAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CalcExample extends AppCompatActivity {
	public ImageView backButton;
  /**
   * Each entry is one row's text and goes through CalcUtils.trimNonZero before it is displayed.
   */
  public String[] lines = {
	  "-1e2=-100",
	  "(-2)^3!=64",
	  "sin(1-1)=0",
	  "1+2)(2+3=15",
	  "e^(i*pi)=-1",
	  "sin(pi/2=1",
	  "comb(10,2=45",
	  "perm(10,2=90",
	  "5%x2=0.1",
	  "rnd(5: generate random number less than 5\n",
	  "mod(5,3 = 2"
  };

	@Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	  CalcUtils.applyTheme(this, true);
	  // This title is replaced by "Example" a few statements below.
	  this.setTitle("About");
    setContentView(R.layout.listview);
	  // The listview layout must contain R.id.back; otherwise findViewById returns null and
	  // setting the click listener throws.
	  backButton = (ImageView) this.findViewById(R.id.back);
    this.setTitle("Example");
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    for(int i=0; i<lines.length; i++) {
      HashMap<String, String> item = new HashMap<String, String>();
	    item.put("text", CalcUtils.trimNonZero(lines[i]));
      list.add(item);
    }
    ListView listView = (ListView) findViewById(R.id.listview);
    ColorStripAdapter adapter = new ColorStripAdapter(this, list,
	      R.layout.simple_list_item_color, new String[] {"text"},
	      new int[] {R.id.text1}, 1);
    listView.setAdapter(adapter);
  }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:{
				onBackPressed();
				return true;
			}
			default:return super.onOptionsItemSelected(item);
		}
	}
}
