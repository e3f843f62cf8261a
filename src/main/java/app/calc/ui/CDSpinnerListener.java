/*
 * Reacts to the CD mode spinner. It makes all four input rows visible, then hides the one that
 * matches the new position: positions 0, 1, 2 and 3 hide the first, third, second and fourth row.
 * Finally it calls performClick on recalcButton, so that button's click listener runs for the new
 * mode at once.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melmevan.calc.financialcal.CDCalculator;

public class CDSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final Button recalcButton;

    public CDSpinnerListener(CDCalculator calculator,
                             LinearLayout firstLayout,
                             LinearLayout secondLayout,
                             LinearLayout thirdLayout,
                             LinearLayout fourthLayout,
                             Button recalcButton) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.recalcButton = recalcButton;
    }

    /**
     * Shows all input rows, hides the row of the value being calculated
     * and recalculates.
     */
    @SuppressLint("WrongConstant")
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int pos, final long id) {
        // Every row is made visible first, so a row hidden for the previous position comes back
        // before the new one is hidden.
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        fourthLayout.setVisibility(View.VISIBLE);

        // At most one of these tests matches; a position outside 0 to 3 leaves all four rows
        // visible.
        if(pos == 0) {
            firstLayout.setVisibility(View.GONE);
        }
        if(pos == 1) {
            thirdLayout.setVisibility(View.GONE);
        }
        if(pos == 2) {
            secondLayout.setVisibility(View.GONE);
        }
        if(pos == 3) {
            fourthLayout.setVisibility(View.GONE);
        }

        // performClick runs recalcButton's click listener synchronously on this thread.
        recalcButton.performClick();
    }

    /**
     * A cleared selection changes nothing, so rows and results keep their last state.
     */
    public void onNothingSelected(final AdapterView<?> parent) {
        // Do nothing
    }

}
