/*
 * Builds each row from a SimpleAdapter binding plus a circular, color-tinted badge. The badge
 * shows either a drawable named by the row map's "icon" entry or the first letter of the row's
 * text1. Colors come from ColorPalette.themeColors by position, with positions beyond that array
 * getting a random entry. Any exception while decorating a row is printed, and the view is
 * returned as SimpleAdapter bound it.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melmevan.calc.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class IconListAdapter extends SimpleAdapter {
	public Context context;
	public List<Map<String, String>> items;
	/**
	 * Indexed directly by list position in getView; a position of 13 or more throws there, and the
	 * catch returns the row with only its text bound.
	 */
	public static int[] iconResIds = new int[] {
			R.drawable.ic_angle_degree,
			R.drawable.ic_area,
			R.drawable.ic_fire,
			R.drawable.ic_length,
			R.drawable.ic_power,
			R.drawable.ic_pressure,
			R.drawable.ic_temperature,
			R.drawable.ic_time,
			R.drawable.ic_speed,
			R.drawable.ic_volume,
			R.drawable.ic_weight,
			R.drawable.ic_cooking,
			R.drawable.ic_storage };

	public IconListAdapter(Context context, List<Map<String, String>> data, int resource, String[] from, int[] to)
	{
		super(context, data, resource, from, to);
		this.context = context;
		// The same list handed to the superclass, so a position indexes both the bound row and its
		// map here.
		this.items = data;
		SharedPreferences prefs = context.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);
		int theme = prefs.getInt("THEME_INT", 1);
	}

	@SuppressLint({"WrongConstant"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		try {
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);
			LinearLayout letterContainer = (LinearLayout) view.findViewById(R.id.icon_letter);
			ShapeDrawable circleDrawable = new ShapeDrawable(new OvalShape());
			// Cyan is kept only if the palette lookup below throws.
			int color = 0xff00ffff;
			if (ColorPalette.themeColors.length <= position) {
				try {
					color = ColorPalette.themeColors[new Random().nextInt(ColorPalette.themeColors.length)];
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				color = ColorPalette.themeColors[position];
			}
			// Sets a default icon by position; it is replaced when the row's "icon" entry
			// resolves.
			iconView.setImageResource(iconResIds[position]);
			circleDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			letterContainer.setBackgroundDrawable(circleDrawable);

			TextView letterText = (TextView) view.findViewById(R.id.letter);
			// Cleared first so that a recycled view does not keep a previous row's letter.
			letterText.setText("");
			TextView nameText = (TextView) view.findViewById(R.id.text1);
			// text1 already holds the value bound by super.getView.
			String name = nameText.getText().toString();
			// An empty name becomes "NA", so charAt(0) below has a character and the badge shows
			// "N".
			if (name == null || "".equals(name)) {
				name = "NA";
				nameText.setText("NA");
			}
			char firstChar = name.charAt(0);
			if (name.length() > 0) {
				letterText.setText(new StringBuilder(String.valueOf(name.charAt(0))).toString());
			}
			Map<String, String> item = this.items.get(position);
			// Without an "icon" entry the letter badge is shown instead.
			if ((item == null) || (item.get("icon") == null)) {
				letterContainer.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.GONE);
			} else {
				// Looks the name up as a drawable resource in the app's own package.
				int iconResId = this.context.getResources().getIdentifier(item.get("icon"), "drawable", this.context.getPackageName());
				// getIdentifier returns 0 when no such drawable exists
				if (iconResId <= 0) {
					letterContainer.setVisibility(View.VISIBLE);
					iconView.setVisibility(View.GONE);
				} else {
					iconView.setImageResource(iconResId);
					// Tints the icon white so it shows on the colored circle.
					iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
					ShapeDrawable circle = new ShapeDrawable(new OvalShape());
					circle.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					iconView.setBackgroundDrawable(circleDrawable);
					iconView.setVisibility(View.VISIBLE);
					letterContainer.setVisibility(View.GONE);
				}
			}
			switch (position % 2) {
			case 0:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
