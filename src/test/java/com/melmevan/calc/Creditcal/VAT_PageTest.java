package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmevan.calc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VAT_PageTest {
    static final int[] FIELDS = {R.id.amount_edit_text, R.id.other_edit_text};

    @Test
    public void addsAndExtractsVatAndShares() {
        VAT_Page page = Screen.open(VAT_Page.class);
        // an "Other" rate needs its field filled
        Screen.click(page, R.id.other_radio_button);
        Screen.fill(page, FIELDS, "200", "");
        Screen.click(page, R.id.calculate_text_view);
        assertEquals("Please fill all the information to Calculate GST", Screen.toast());

        // 5% on 200: net 1.05 * 200
        Screen.fill(page, FIELDS, "200", "5");
        Screen.click(page, R.id.calculate_text_view);
        Screen.shows(page, R.id.gst_price_result_text_view, 10);
        assertEquals("210.00", Screen.text(page, R.id.net_price_result_text_view));

        // remove mode by its label, which also turns the switch: 210 / 1.05 = 200
        Screen.click(page, R.id.remove_gst_edit_text);
        Screen.fill(page, FIELDS, "210", "5");
        Screen.click(page, R.id.calculate_text_view);
        Screen.shows(page, R.id.gst_price_result_text_view, 10);
        Screen.shows(page, R.id.net_price_result_text_view, 200);
        Screen.click(page, R.id.share_result);
        String shared = Screen.shared(page);
        assertTrue(shared, shared.startsWith("GST Details: \n\nOriginal Price: 210.0\nGST Rate: 5.0%. \nGST Price: "));

        Screen.click(page, R.id.reset_text_view);
        assertEquals("0", Screen.text(page, R.id.gst_price_result_text_view));
        assertEquals("add", page.gstMode);
    }
}
