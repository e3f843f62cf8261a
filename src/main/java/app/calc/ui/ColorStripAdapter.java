/*
 * Colors the rows of a SimpleAdapter list. Mode 0 alternates each row's whole background between
 * two colors. Any other mode paints one color per row onto a child view with id colorStrip. The
 * first constructor uses a 17-color palette only for mode 1 and the two-color pair otherwise, and
 * it reads a saved theme int that getView checks in mode 0.
 */
package app.calc.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.melmevan.calc.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ColorStripAdapter extends SimpleAdapter {
	/**
	 * Chooses the getView branch: 0 alternates backgrounds, and every other value colors the
	 * strip.
	 */
	public final int mode;
	public int[] stripColors;
	public int themeIndex = 1;

	public ColorStripAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int mode)
	{
		super(context, data, resource, from, to);
		this.mode = mode;

		// Any mode other than 1 gets the two-color pair, even though only mode 0 alternates them
		// in getView.
		if (mode != 1) {
			this.stripColors = new int[] { 0xffffffff, 0x1848adff };
			this.themeIndex = 1;
			SharedPreferences prefs = context.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);

			// Falls back to theme 1 when no THEME_INT has been saved.
			this.themeIndex = prefs.getInt("THEME_INT", 1);
		} else {
			this.themeIndex = 1;
			this.stripColors = new int[] { 0xFF8FBC8F, 0xFF808080, 0xFF00FF00, 0xFFFFA000, 0xFFFF0000, 0xFF008080, 0xFFA02820, 0xFFFF00FF, 0xFF008000, 0xFF800000, 0xFF808000, 0xFF800080, 0xFFC0C0C0, 0xFFF080F0, 0xFFFFFF00, 0xFF8E2323, 0xFF00FFFF };

			SharedPreferences prefs = context.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);

			this.themeIndex = prefs.getInt("THEME_INT", 1);
		}
	}

	// Alternating two-color mode; the saved theme is not read here.
	public ColorStripAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, String tag)
	{
		super(context, data, resource, from, to);
		this.mode = 0;
		this.stripColors = new int[] { 0xffffffff, 0x1848adff };
		this.themeIndex = 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		int color = 0;
		switch (this.mode) {
		case 0:
			view = super.getView(position, convertView, parent);
			// The index is taken before any swap below, and both pairs have two entries, so it
			// stays in range; position 5 gives index 1.
			int colorPos = position % this.stripColors.length;
			if (this.themeIndex == 1) {
				// With theme 1 the pair is replaced on the first call and stays replaced for later
				// rows.
				this.stripColors = new int[] { 0x00000000, 0x66555555 };
			}
			view.setBackgroundColor(this.stripColors[colorPos]);
			return view;
		default:
			view = super.getView(position, convertView, parent);
			// Positions past the palette's end get a random palette color, so such a row may
			// change color each time it is rebound.
			if (this.stripColors.length <= position) {
				try {
					color = this.stripColors[new Random().nextInt(this.stripColors.length)];
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				color = this.stripColors[position];
			}
			View imgStrip = view.findViewById(R.id.colorStrip);
			// Layouts without a colorStrip view are returned without a color.
			if (imgStrip != null) {
				imgStrip.setBackgroundColor(color);
			}
			switch (position % 2) {
			case 0:
				break;
			}

			return view;
		}

	}
}
