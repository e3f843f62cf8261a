package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.ads.AdManager;
import com.melmevan.calc.R;
import com.melmevan.calc.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EMI_PageTest {

    @Test
    public void calculatesResetsAndShares() {
        EMI_Page a = Ui.open(EMI_Page.class);
        a.findViewById(R.id.share_result).performClick();
        assertEquals("No Result To Share!", ShadowToast.getTextOfLatestToast());

        // 1200 at 12 % a year over 1 year: r = 0.01, EMI = 1200 * 0.01 * 1.01^12 / (1.01^12 - 1) = 106.62
        Ui.type(a, R.id.principle_amount_edit_text, "1200");
        Ui.type(a, R.id.interest_rate_edit_text, "12");
        Ui.type(a, R.id.years_edit_text, "1");
        a.findViewById(R.id.calculate_text_view).performClick();
        assertEquals(" 106.62", Ui.text(a, R.id.emi_result_text_view));
        assertEquals(" 79.42", Ui.text(a, R.id.total_interest_result_text_view));
        assertEquals(" 1200.00", Ui.text(a, R.id.total_principle_result_text_view));
        assertEquals(" 1279.42", Ui.text(a, R.id.total_payable_amount_result_text_view));
        assertEquals(6, a.interestProgress.getProgress(), 0.001);
        assertEquals(93, a.principalProgress.getProgress(), 0.001);

        a.findViewById(R.id.share_result).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Principle Amount: 1200.0") && text.contains("Time Period: 12.0 months"));

        a.findViewById(R.id.reset_text_view).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.principle_amount_edit_text)).getText().toString());
        assertEquals("0", Ui.text(a, R.id.emi_result_text_view));
        assertEquals(0, a.interestProgress.getProgress(), 0.001);
    }

    @Test
    public void missingAmountShowsMessageAndNoResult() {
        EMI_Page a = Ui.open(EMI_Page.class);
        Ui.type(a, R.id.interest_rate_edit_text, "12");
        Ui.type(a, R.id.years_edit_text, "1");
        a.findViewById(R.id.calculate_text_view).performClick();
        assertEquals("Please fill all the information to Calculate EMI", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Ui.text(a, R.id.emi_result_text_view));
    }

    @Test
    public void adsFallBackAndBackGoesThroughInterstitial() {
        AdManager.linkUrl = "https://example.com/more";
        EMI_Page a = Ui.open(EMI_Page.class);
        // the Facebook banner reports its error at once, so the AdMob banner joins it in the container
        FrameLayout banner = a.findViewById(R.id.banner_container);
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(1) instanceof y2.h_2);
        // no native ad is served: the custom fallback banner shows and opens the link
        FrameLayout custom = a.findViewById(R.id.framcustom);
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bannerimg).getVisibility());
        custom.findViewById(R.id.gamebanner).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/more", view.getDataString());

        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
