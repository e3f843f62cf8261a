/*
 * Checks the VAT screen's "Other" rate field, adding 5 %, and switching to remove mode by tapping
 * its label. It then shares the result and resets, which returns the page to add mode with nothing
 * to share.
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
public class VAT_PageTest {
    /**
     * The amount, and the custom rate typed for the "Other" option.
     */
    static final int[] FIELDS = {R.id.amount_edit_text, R.id.other_edit_text};

    @Test
    public void addsAndExtractsVatAndShares() {
        VAT_Page page = Ui.open(VAT_Page.class);
        // an "Other" rate needs its field filled
        Ui.tap(page, R.id.other_radio_button);
        Ui.fill(page, FIELDS, "200", "");
        Ui.tap(page, R.id.calculate_text_view);
        // The VAT page uses the same GST wording in its toast and in its shared text.
        assertEquals("Please fill all the information to Calculate GST", Ui.toast());

        // 5% on 200: net 1.05 * 200
        Ui.fill(page, FIELDS, "200", "5");
        Ui.tap(page, R.id.calculate_text_view);
        Ui.shows(page, R.id.gst_price_result_text_view, 10);
        // 200 * 0.05 = 10 of tax and a net of 210.00, with no leading space.
        assertEquals("210.00", Ui.text(page, R.id.net_price_result_text_view));

        // remove mode by its label, which also turns the switch: 210 / 1.05 = 200
        Ui.tap(page, R.id.remove_gst_edit_text);
        Ui.fill(page, FIELDS, "210", "5");
        Ui.tap(page, R.id.calculate_text_view);
        Ui.shows(page, R.id.gst_price_result_text_view, 10);
        // 210 / 1.05 = 200 net, so the tax taken out is again 10.
        Ui.shows(page, R.id.net_price_result_text_view, 200);
        Ui.tap(page, R.id.share_result);
        String shared = Ui.shared(page);
        assertTrue(shared, shared.startsWith("GST Details: \n\nOriginal Price: 210.0\nGST Rate: 5.0%. \nGST Price: "));

        Ui.tap(page, R.id.reset_text_view);
        assertEquals("0", Ui.text(page, R.id.gst_price_result_text_view));
        // The mode field on this page is gstMode, and reset must set it back to "add".
        assertEquals("add", page.gstMode);
        Ui.tap(page, R.id.share_result);
        assertEquals("No Result To Share!", Ui.toast());
    }
}
