/*
 * Runs the GST screen through a calculation with no amount, adding 18 % to an amount, and
 * switching to remove mode at 12 %. It then shares the result and resets, which returns the page
 * to add mode and leaves nothing to share.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmevan.calc.R;
import com.melmevan.calc.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GST_PageTest {
    @Test
    public void addsAndExtractsGstAndShares() {
        GST_Page page = Ui.open(GST_Page.class);
        // With the amount empty, calculate only shows the toast.
        Ui.tap(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate GST", Ui.toast());

        // 18% on 1000
        Ui.fill(page, new int[] {R.id.amount_edit_text}, "1000");
        Ui.tap(page, R.id.calculate_text_view);
        // 18 % is already selected on opening, so 1000 gives 180 of tax. The net price carries no
        // leading space.
        Ui.shows(page, R.id.gst_price_result_text_view, 180);
        assertEquals("1180.00", Ui.text(page, R.id.net_price_result_text_view));

        // a tap on the switch turns to remove mode, 12%: 1120 holds 1120 - 1120 * 100 / 112 = 120
        Ui.tap(page, R.id.icon_switch);
        Ui.tap(page, R.id.twelve_radio_button);
        Ui.fill(page, new int[] {R.id.amount_edit_text}, "1120");
        Ui.tap(page, R.id.calculate_text_view);
        Ui.shows(page, R.id.gst_price_result_text_view, 120);
        Ui.shows(page, R.id.net_price_result_text_view, 1000);
        Ui.tap(page, R.id.share_result);
        String shared = Ui.shared(page);
        // The shared text shows the inputs as floats, 1120.0 and 12.0.
        assertTrue(shared, shared.startsWith("GST Details: \n\nOriginal Price: 1120.0\nGST Rate: 12.0%. \nGST Price: "));

        Ui.tap(page, R.id.reset_text_view);
        assertEquals("0", Ui.text(page, R.id.net_price_result_text_view));
        // The page's mode field is read directly, so reset must put it back to "add".
        assertEquals("add", page.mode);
        Ui.tap(page, R.id.share_result);
        assertEquals("No Result To Share!", Ui.toast());
    }
}
