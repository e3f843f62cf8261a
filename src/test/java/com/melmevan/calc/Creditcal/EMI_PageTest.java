/*
 * Exercises the EMI screen end to end: calculation, the progress split, sharing, reset, a
 * comma-decimal locale, a zero rate, a zero term and a missing amount. It also covers the ad paths
 * the screen sets up. Sharing is checked through the chooser intent read back from the shadow
 * activity. The back press and the interstitial listener are checked against AdManager's static
 * fields.
 */
package com.melmevan.calc.Creditcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.ads.AdManager;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melmevan.calc.R;
import com.melmevan.calc.Ui;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EMI_PageTest {

    @Test
    public void calculatesResetsAndShares() {
        EMI_Page a = Ui.open(EMI_Page.class);
        // Before any calculation the share button only answers with a toast.
        a.findViewById(R.id.share_result).performClick();
        assertEquals("No Result To Share!", ShadowToast.getTextOfLatestToast());

        // 1200 at 12 % a year over 1 year: r = 0.01, EMI = 1200 * 0.01 * 1.01^12 / (1.01^12 - 1) = 106.62
        Ui.type(a, R.id.principle_amount_edit_text, "1200");
        Ui.type(a, R.id.interest_rate_edit_text, "12");
        Ui.type(a, R.id.years_edit_text, "1");
        a.findViewById(R.id.calculate_text_view).performClick();
        assertEquals(" 106.62", Ui.text(a, R.id.emi_result_text_view));
        // Twelve instalments of 106.62 give 1279.42 payable, of which 79.42 is interest.
        assertEquals(" 79.42", Ui.text(a, R.id.total_interest_result_text_view));
        assertEquals(" 1200.00", Ui.text(a, R.id.total_principle_result_text_view));
        assertEquals(" 1279.42", Ui.text(a, R.id.total_payable_amount_result_text_view));
        // Each bar is that part's share of the payable total, cut to a whole percent: 79.42 /
        // 1279.42 is 6.2 % and 1200 / 1279.42 is 93.8 %.
        assertEquals(6, a.interestProgress.getProgress(), 0.001);
        assertEquals(93, a.principalProgress.getProgress(), 0.001);

        a.findViewById(R.id.share_result).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent. Its text carries the inputs as floats, with the
        // one-year term shown as 12.0 months.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Principle Amount: 1200.0") && text.contains("Time Period: 12.0 months"));

        a.findViewById(R.id.reset_text_view).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.principle_amount_edit_text)).getText().toString());
        // Reset writes "0" without the leading space that calculated amounts carry.
        assertEquals("0", Ui.text(a, R.id.emi_result_text_view));
        assertEquals(0, a.interestProgress.getProgress(), 0.001);
        // the reset result is not shared
        a.findViewById(R.id.share_result).performClick();
        // After the reset the share button starts no activity, so the cleared result counts as
        // nothing to share.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void commaDecimalLocaleCalculatesAndResets() {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma. The finally block restores the previous
        // default so later tests in the same JVM keep it.
        Locale.setDefault(Locale.GERMANY);
        try {
            EMI_Page a = Ui.open(EMI_Page.class);
            Ui.type(a, R.id.principle_amount_edit_text, "1200");
            Ui.type(a, R.id.interest_rate_edit_text, "12");
            Ui.type(a, R.id.years_edit_text, "1");
            a.findViewById(R.id.calculate_text_view).performClick();
            assertEquals(" 106,62", Ui.text(a, R.id.emi_result_text_view));
            // The split still comes out at 93 while the shown amounts use a comma.
            assertEquals(93, a.principalProgress.getProgress(), 0.001);
            a.findViewById(R.id.reset_text_view).performClick();
            assertEquals(0, a.principalProgress.getProgress(), 0.001);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void zeroRateSpreadsThePrincipalAndZeroTermIsMissing() {
        EMI_Page a = Ui.open(EMI_Page.class);
        // 1200 at 0 % over 1 year: 100 a month, no interest
        Ui.type(a, R.id.principle_amount_edit_text, "1200");
        Ui.type(a, R.id.interest_rate_edit_text, "0");
        Ui.type(a, R.id.years_edit_text, "1");
        a.findViewById(R.id.calculate_text_view).performClick();
        // With a zero rate the instalment is simply 1200 / 12.
        assertEquals(" 100.00", Ui.text(a, R.id.emi_result_text_view));
        assertEquals(" 0.00", Ui.text(a, R.id.total_interest_result_text_view));
        assertEquals(" 1200.00", Ui.text(a, R.id.total_payable_amount_result_text_view));
        // A term of zero years counts as missing: the toast appears and the earlier 100.00 stays
        // on screen.
        Ui.type(a, R.id.years_edit_text, "0");
        a.findViewById(R.id.calculate_text_view).performClick();
        assertEquals("Please fill all the information to Calculate EMI", Ui.toast());
        assertEquals(" 100.00", Ui.text(a, R.id.emi_result_text_view));
    }

    @Test
    public void missingAmountShowsMessageAndNoResult() {
        EMI_Page a = Ui.open(EMI_Page.class);
        Ui.type(a, R.id.interest_rate_edit_text, "12");
        Ui.type(a, R.id.years_edit_text, "1");
        a.findViewById(R.id.calculate_text_view).performClick();
        assertEquals("Please fill all the information to Calculate EMI", ShadowToast.getTextOfLatestToast());
        // The result keeps its initial "0", so nothing was calculated.
        assertEquals("0", Ui.text(a, R.id.emi_result_text_view));
    }

    @Test
    public void adsFallBackAndBackGoesThroughInterstitial() {
        shadowOf(Looper.getMainLooper()).idle(); // the remote config's completion listener runs first
        // AdManager.linkUrl is a static field. It is set before the page opens so the custom
        // banner's click can be checked against it below.
        AdManager.linkUrl = "https://example.com/more";
        EMI_Page a = Ui.open(EMI_Page.class);
        // the Facebook banner reports its error at once, so the AdMob banner joins it in the container
        FrameLayout banner = a.findViewById(R.id.banner_container);
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        // no native ad is served: the custom fallback banner shows and opens the link
        FrameLayout custom = a.findViewById(R.id.framcustom);
        assertEquals(View.VISIBLE, custom.getVisibility());
        // The plain image banner is hidden while the custom frame shows.
        assertEquals(View.GONE, a.findViewById(R.id.bannerimg).getVisibility());
        custom.findViewById(R.id.gamebanner).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/more", view.getDataString());

        // With no interstitial held, the back press finishes the activity at once and starts no
        // other screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // the listener fires once; with an interstitial held, only when it is dismissed
        int[] calls = {0};
        // No interstitial is loaded yet, so the listener runs immediately.
        AdManager.showInterstitialWithCallback(a, () -> calls[0]++);
        assertEquals(1, calls[0]);
        FullScreenContentCallback[] shown = new FullScreenContentCallback[1];
        // A stub interstitial whose show does nothing and which keeps the callback it is handed,
        // so the test can fire the shown and dismissed events itself.
        AdManager.admobInterstitial = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                shown[0] = callback;
            }

            @Override
            public void show(Activity activity) {
            }
        };
        AdManager.showInterstitialWithCallback(a, () -> calls[0]++);
        // Handing over the callback and showing the stub do not run the listener.
        assertEquals(1, calls[0]);
        shown[0].onAdShowedFullScreenContent();
        shown[0].onAdDismissedFullScreenContent();
        // Only the dismiss event runs the listener, bringing the count to 2.
        assertEquals(2, calls[0]);
    }
}
