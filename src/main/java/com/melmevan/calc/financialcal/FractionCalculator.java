/*
 * Runs a fraction calculator screen. Each term is kept in three parallel string lists, for the
 * whole part, numerator and denominator, all indexed by idx, plus a list of the operators between
 * terms. onClick puts digit presses into the list named by the pressed view's tag and rebuilds the
 * formula as HTML, with each fraction wrapped in <afrc> tags. setFormattedText renders that
 * markup, and FractionTagHandler turns the tags into FractionSpan ranges. Operators pass through
 * commitPendingOperand, which carries a previous result in as the first term, and then
 * appendOperator, which closes the current term. Equals checks for zero denominators, folds
 * multiply and divide first and then add and subtract from the left through calculateStep, shows
 * the decimal value and resets the lists; the banner comes from Facebook when enabled, with a
 * Google adaptive banner as fallback.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melmevan.calc.R;

import text.StringBuilderFactory;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import text.HtmlUtils;

import math.Fraction;

import util.AdRequestFactory;
import util.DisplayUtils;

import app.ads.AdManager;

import org.xml.sax.XMLReader;

import app.calc.ui.CalcUtils;

import strings.StringAppender;
import strings.StringUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * A fraction calculator with separate digit buttons for the whole part,
 * numerator and denominator of each term.
 */
public class FractionCalculator extends BaseActivity implements View.OnClickListener {
    public static final int ZERO = 0;
    /**
     * The activity itself, used in onCreate to read the screen configuration.
     */
    public Context context = this;
    /**
     * Markup of the whole formula as shown; "=" appends "=" and the result to it, and the next
     * digit press rebuilds it from operatorText and the current term.
     */
    public String xResult = "";

    /**
     * previewText shows the decimal result or the zero-denominator message, and formulaText shows
     * the rendered formula.
     */
    public TextView previewText;
    public EditText formulaText;

    // Whole-number part of each term
    public ArrayList<String> numList = new ArrayList<String>();

    // Numerator of each term
    public ArrayList<String> integerList = new ArrayList<String>();

    // Denominator of each term
    public ArrayList<String> denList = new ArrayList<String>();

    // Operators in sequence
    public ArrayList<String> operators = new ArrayList<String>();

    public AdView adView;

    public com.google.android.gms.ads.AdView bannerAdView;
    public FrameLayout bannerContainer;

    /**
     * Index, in numList, integerList and denList, of the term being typed; appendOperator raises
     * it by one and backspacing over an operator lowers it.
     */
    public int idx = 0; // current term index
    /**
     * Markup of the current term, rebuilt on each digit press; appendOperator copies it into
     * operatorText.
     */
    public String textToAppend = "";
    /**
     * Markup of the committed terms and operators, to which the current term's markup is appended
     * to form xResult.
     */
    public String operatorText = "";
    /**
     * True straight after an operator, so that a second operator replaces the first and the main
     * backspace removes it instead of a digit.
     */
    public boolean isOperator = false;
    /**
     * Set by "=" and cleared by the next digit or by commitPendingOperand; while it is set, a
     * further "=" does no calculation and the next operator carries the last result in.
     */
    public boolean isEqualClicked = false;
    /**
     * Whole part, numerator and denominator of the last result, in that order, read back by
     * commitPendingOperand.
     */
    public String[] xResultArray = new String[3];

    /**
     * Digit keys for the whole part (d0 to d9), numerator (digit_up) and denominator (digit_down),
     * then the operator, equals and clear-all keys, all looked up by id in onCreate.
     */
    public Button d0Button, d1Button, d2Button, d3Button, d4Button, d5Button,
            d6Button, d7Button, d8Button, d9Button, digit_up0, digit_up1,
            digit_up2, digit_up3, digit_up4, digit_up5, digit_up6, digit_up7,
            digit_up8, digit_up9, digit_down0, digit_down1, digit_down2,
            digit_down3, digit_down4, digit_down5, digit_down6, digit_down7,
            digit_down8, digit_down9, digitDiv, digitMul, digitMin, digitPlus,
            equal, clearAll;
    /**
     * Backspace icons for the whole part, numerator and denominator; the first one also removes a
     * just-typed operator.
     */
    public ImageView digitBackSpace, digitBackSpaceUp, digitBackSpaceDown;
    public ImageView back;

    /**
     * Html.fromHtml hands each <afrc> and </afrc> tag to this handler because it has no meaning
     * for them; each pair becomes one FractionSpan over the text between the two tags.
     */
    public static class FractionTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            if ("afrc".equalsIgnoreCase(tag)) {
                int len = output.length();
                if (opening) {
                    // An opening tag leaves a zero-length marker at the current end; its
                    // SPAN_MARK_MARK flag tells it apart from finished spans of the same class.
                    output.setSpan(new FractionSpan(), len, len,
                            Spanned.SPAN_MARK_MARK);
                } else {
                    Object last = null;
                    Object[] spans = output.getSpans(0, output.length(),
                            FractionSpan.class);
                    // Walks backwards, so the most recently opened marker, which is the one this
                    // closing tag matches, is found first.
                    for (int i = spans.length; --i >= 0;) {
                        int flags = output.getSpanFlags(spans[i]);
                        if (flags == Spanned.SPAN_MARK_MARK) {
                            last = spans[i];
                            break;
                        }
                    }

                    // point is where the matching opening tag sat; the marker is removed whether
                    // or not a real span replaces it.
                    int point = output.getSpanStart(last);
                    output.removeSpan(last);

                    // An empty pair such as <afrc></afrc> only drops its marker and leaves no
                    // span; for "2<afrc>3/4</afrc>" the span covers "3/4", from position 1 to 4.
                    if (point != len) {
                        output.setSpan(new FractionSpan(), point, len,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Turns on the OpenType afrc (alternative fractions) font feature for its text, so a run such
     * as "3/4" can be drawn as one stacked fraction by fonts that have it.
     */
    public static class FractionSpan extends MetricAffectingSpan {
        public FractionSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFontFeatureSettings("afrc");
        }

        @Override
        public void updateMeasureState(TextPaint ds) {
            // Set for measuring as well as drawing, so the widths used for layout match the glyphs
            // drawn.
            ds.setFontFeatureSettings("afrc");
        }
    }

    /**
     * Combines term termIndex with term termIndex+1 using operators.get(termIndex). The reduced
     * result goes into parts under "left" (whole part), "up" and "down" (remainder fraction,
     * both "" when there is none). The return value is the result as a double, for the preview
     * line.
     */
    public double calculateStep(int termIndex, Map<String, String> parts) {
        // If anything in the body throws, the catch below returns 0.0 and parts stays empty,
        // because the three puts come after every call that can throw.
        try {
            // First operand (i)
            int whole = CalcUtils.parseIntOrZero(numList.get(termIndex));
            int up = CalcUtils.parseIntOrZero(integerList.get(termIndex));
            int down = CalcUtils.parseIntOrZero(denList.get(termIndex));
            // Pads the lists so that term termIndex+1 can be read even before it has entries; the
            // added "" entries stay in the lists.
            int next = termIndex + 1;
            // Ensure next slot exists
            if (numList.size() <= next) {
                numList.add("");
            }
            if (integerList.size() <= next) {
                integerList.add("");
            }
            if (denList.size() <= next) {
                denList.add("");
            }
            // Operand (i+1)
            int nextWhole = CalcUtils.parseIntOrZero(numList.get(next));
            int nextUp = CalcUtils.parseIntOrZero(integerList.get(next));
            int nextDown = CalcUtils.parseIntOrZero(denList.get(next));

            // A numerator without denominator is invalid
            if ((down == 0 && up != 0) || (nextDown == 0 && nextUp != 0)) {
                // A numerator with no denominator makes the step return infinity, and parts is
                // left empty.
                return Double.POSITIVE_INFINITY;
            }
            Fraction fraction = null;
            // Each operand becomes an improper fraction whole/down: a plain whole number gets
            // denominator 1, and a mixed number adds its numerator away from zero, e.g. 2 3/4
            // gives 11/4 and -2 3/4 gives -11/4.
            if (up == 0 && down == 0) {
                // Whole number only: denominator is 1
                down = 1;
            } else if (whole >= 0) {
                // Mixed number to improper fraction; allow negatives
                whole = whole * down + up;
            } else {
                whole = whole * down - up;
            }
            // Same conversion for the second operand, into nextWhole/nextDown.
            if (nextUp == 0 && nextDown == 0) {
                nextDown = 1;
            } else if (nextWhole >= 0) {
                nextWhole = nextWhole * nextDown + nextUp;
            } else {
                nextWhole = nextWhole * nextDown - nextUp;
            }

            // Perform operation between whole/down and nextWhole/nextDown
            String operator = operators.get(termIndex);
            // a/b + c/d = (a·d + c·b)/(b·d), e.g. 1/2 + 1/3 gives (1·3 + 1·2)/6 = 5/6; "+" is
            // matched as a literal, while the other three operators are matched against their
            // buttons' labels.
            if (operator.equals("+")) {
                fraction = new Fraction(4);
                fraction.numerator = nextWhole * down + whole * nextDown;
                fraction.denominator = down * nextDown;
                fraction.reduce();
            }

            // a/b − c/d = (a·d − c·b)/(b·d), e.g. 3/4 − 1/2 gives (3·2 − 1·4)/8 = 2/8.
            if (operator.equals(digitMin.getText().toString())) {
                fraction = new Fraction(4);
                fraction.numerator = whole * nextDown - nextWhole * down;
                fraction.denominator = down * nextDown;
                fraction.reduce();
            }

            if (operator.equals(digitMul.getText().toString())) {
                // a/b · c/d = (a·c)/(b·d).
                fraction = new Fraction(4);
                fraction.numerator = whole * nextWhole;
                fraction.denominator = down * nextDown;
                fraction.reduce();
            }
            if (operator.equals(digitDiv.getText().toString())) {
                // Division multiplies by the reciprocal; a second operand worth 0 makes the
                // denominator 0, and the check below then skips the puts.
                fraction = new Fraction(4);
                fraction.numerator = whole * nextDown;
                fraction.denominator = down * nextWhole;
                fraction.reduce();
            }

            // Splits the fraction with Java's truncating / and %, e.g. 7/2 gives whole 3 with 1/2
            // left over; an exact result leaves up and down as "".
            if (fraction != null && fraction.denominator != 0) {
                String wholeText = CalcUtils.trimNonZero(String.valueOf(fraction.numerator / fraction.denominator));
                int numerator = fraction.numerator;
                int denominator = fraction.denominator;
                String upText;
                String downText;
                if (numerator % denominator != 0) {
                    upText = String.valueOf(numerator % denominator);
                    downText = String.valueOf(fraction.denominator);
                } else {
                    upText = "";
                    downText = "";
                }
                // A negative quotient keeps the sign, so the remainder's minus is dropped: -7/2
                // (quotient -3, remainder -1) is stored as -3 and 1/2. When the quotient is 0, as
                // for -1/2, the minus stays with the fraction part.
                if (wholeText.startsWith("-")) {
                    upText = upText.replace("-", "");
                    downText = downText.replace("-", "");
                }
                // Store results to be considered for next operation
                parts.put("left", wholeText);
                parts.put("up", upText);
                parts.put("down", downText);
            }

            int denominator = fraction.denominator;
            // A zero denominator leaves parts empty and returns NaN instead of throwing; "="
            // refuses a zero divisor before it gets here.
            return denominator != 0 ? (double) fraction.numerator / denominator : Double.NaN;

        } catch (Exception e) {
            // Prints the exception and reports 0.0, with parts empty.
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Builds a Google banner sized as an anchored adaptive banner for the screen width and starts
     * loading it; onCreate calls it directly when the Facebook banner is off, and the Facebook
     * listener calls it from onError.
     */
    public final void setupBannerAd() {
        bannerAdView = new com.google.android.gms.ads.AdView(this);
        bannerAdView.setAdUnitId(AdManager.bannerUnitId);
        bannerContainer.addView(bannerAdView);
        DisplayMetrics metrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // Holds the screen width in dp despite its name, e.g. 1080 px at density 2.75 gives 392.
        int density = (int) (metrics.widthPixels / metrics.density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, density);
        AdRequest.Builder adRequestBuilder = AdRequestFactory.create(bannerAdView, adSize);
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Handles every key except clear-all and back. Operator keys return early, equals evaluates
     * and then resets the term lists, and digit and backspace presses fall through to the
     * tag-driven update and to the rebuild of the current term's markup.
     */
    @Override
    public void onClick(View v) {

        // Stays "" for the backspace icons, which are ImageViews, so the append code below adds
        // nothing for them.
        String clickedLabel = "";
        if (v instanceof Button) {
            clickedLabel = ((Button) v).getText().toString();
        }

        int id = v.getId();

        if (id == R.id.equal) {
            if (!isEqualClicked) {
                // A denominator entered as exactly "0" blocks the calculation.
                boolean zeroDenominator = false;
                for (int i = 0; i < denList.size(); i++) {
                    if ("0".equals(denList.get(i))) {
                        zeroDenominator = true;
                        break;
                    }
                }
                // A divisor whose value is zero, or a numerator with no denominator, would leave
                // a zero denominator as well, and no result.
                for (int i = 0; i <= operators.size() && !zeroDenominator; i++) {
                    // Checks every term, operators.size() + 1 of them, reading a missing entry as
                    // "". The loop stops at the first hit, because a later term would otherwise
                    // reset the flag to false; e.g. 3 divided by an empty or 0 term is caught
                    // here.
                    int whole = CalcUtils.parseIntOrZero(numList.size() > i ? numList.get(i) : "");
                    int up = CalcUtils.parseIntOrZero(integerList.size() > i ? integerList.get(i) : "");
                    int down = CalcUtils.parseIntOrZero(denList.size() > i ? denList.get(i) : "");
                    zeroDenominator = (up != 0 && down == 0) || (i > 0 && whole == 0 && up == 0
                            && operators.get(i - 1).equals(digitDiv.getText().toString()));
                }
                // The message replaces the preview, but the formula is still re-rendered and the
                // lists are still reset below.
                if (zeroDenominator) {
                    previewText.setText("0 cannot be denominator");
                } else {
                    // With no operator, the typed term is the result that the next operator
                    // carries on from.
                    if (operators.isEmpty()) {
                        xResultArray = new String[] {numList.isEmpty() ? "" : numList.get(0),
                                integerList.isEmpty() ? "" : integerList.get(0),
                                denList.isEmpty() ? "" : denList.get(0)};
                    }
                    // Set when the final step runs inside the first loop, so the second loop is
                    // skipped.
                    boolean finished = false;
                    // apply operations for / and x first before + and -
                    int k = 0;
                    // k only moves past add and subtract; a multiply or divide is folded into term
                    // k and the next operator slides down to k. E.g. terms 2, 3, 4 with +, ×
                    // become 2, 12 with +, and then 14.
                    while (k < operators.size()) {
                        HashMap<String, String> result = new HashMap<String, String>();
                        // Once one operator is left the order no longer matters, so the final step
                        // runs here; with a single operator left, k is 0.
                        if (operators.size() == 1) {
                            double resultDouble = calculateStep(0, result);
                            // Kept so that commitPendingOperand can start the next calculation
                            // from this result.
                            xResultArray[0] = result.get("left");
                            xResultArray[1] = result.get("up");
                            xResultArray[2] = result.get("down");
                            xResult = xResult + "=" + result.get("left");
                            // A result whose three parts are all empty is shown as 0.
                            if ("".equals(result.get("up")) && "".equals(result.get("left"))
                                    && "".equals(result.get("down"))) {
                                xResult = StringUtils.concat(new StringBuilder(), xResult, "0");
                            }
                            if (!"".equals(result.get("up"))
                                    && !"".equals(result.get("down"))) {
                                StringBuilder builder = new StringBuilder();
                                // A negative result whose sign sits in up or down is written with
                                // the minus before the <afrc> tag and stripped inside it, so the
                                // sign is not drawn as part of the stacked fraction.
                                if ("".equals(result.get("left"))
                                        && (result.get("up").startsWith("-")
                                        || result.get("down").startsWith("-"))) {
                                    builder.append(xResult).append("-<afrc>")
                                            .append(result.get("up").replace("-", "")).append("/");
                                    xResult = StringUtils.concat(builder,
                                            result.get("down").replace("-", ""), "</afrc>");
                                } else {
                                    builder.append(xResult).append("<afrc>")
                                            .append(result.get("up")).append("/");
                                    xResult = StringUtils.concat(builder, result.get("down"), "</afrc>");
                                }
                            }
                            // The preview shows the plain double, e.g. 5/6 shows
                            // 0.8333333333333334.
                            previewText.setText("" + resultDouble);
                            finished = true;
                            break;
                        }
                        if (operators.get(k).equals(digitDiv.getText().toString())
                                || operators.get(k).equals(digitMul.getText().toString())) {
                            // The result overwrites term k, and term k+1 and operator k are
                            // removed, so the lists keep one more term than operators.
                            calculateStep(k, result);
                            numList.set(k, String.valueOf(result.get("left")));
                            integerList.set(k, String.valueOf(result.get("up")));
                            denList.set(k, String.valueOf(result.get("down")));
                            numList.remove(k + 1);
                            integerList.remove(k + 1);
                            denList.remove(k + 1);
                            operators.remove(k);
                        } else {
                            k++;
                        }
                    }
                    // then the remaining + and - from left to right
                    while (!finished && operators.size() > 0) {
                        HashMap<String, String> result = new HashMap<String, String>();
                        // Final step, formatted like the one in the first loop.
                        if (operators.size() == 1) {
                            double resultDouble = calculateStep(0, result);
                            xResultArray[0] = result.get("left");
                            xResultArray[1] = result.get("up");
                            xResultArray[2] = result.get("down");
                            xResult = xResult + "=" + result.get("left");
                            if (!"".equals(result.get("up"))
                                    && !"".equals(result.get("down"))) {
                                StringBuilder builder = new StringBuilder();
                                if ("".equals(result.get("left"))
                                        && (result.get("up").startsWith("-")
                                        || result.get("down").startsWith("-"))) {
                                    builder.append(xResult).append("-<afrc>")
                                            .append(result.get("up").replace("-", "")).append("/");
                                    xResult = StringUtils.concat(builder,
                                            result.get("down").replace("-", ""), "</afrc>");
                                } else {
                                    builder.append(xResult).append("<afrc>")
                                            .append(result.get("up")).append("/");
                                    xResult = StringUtils.concat(builder, result.get("down"), "</afrc>");
                                }
                            }
                            previewText.setText("" + resultDouble);
                            break;
                        }
                        calculateStep(0, result);
                        numList.set(0, String.valueOf(result.get("left")));
                        integerList.set(0, String.valueOf(result.get("up")));
                        denList.set(0, String.valueOf(result.get("down")));
                        numList.remove(1);
                        integerList.remove(1);
                        denList.remove(1);
                        operators.remove(0);
                    }
                }
            }

            // Also runs after a blocked or repeated "=", re-rendering xResult.
            setFormattedText(formulaText, xResult);
            isEqualClicked = true;

            // Reset lists and parsing indices for a fresh calculation state
            numList = new ArrayList<String>();
            integerList = new ArrayList<String>();
            denList = new ArrayList<String>();
            operators = new ArrayList<String>();

            // idx and the markup buffers go back to term 0; xResult and xResultArray are kept for
            // the next operator.
            idx = 0;
            operatorText = "";
            textToAppend = "";
        } else if (id == R.id.plus) {
            // Plus, multiply and divide are ignored while the formula is empty.
            if ("".equals(formulaText.getText().toString())) {
                return;
            }
            // After "=", commitPendingOperand first makes the last result term 0; appendOperator
            // then commits the operator.
            commitPendingOperand();
            appendOperator(clickedLabel);
            return;
        } else if (id == R.id.minus) {
            // a minus on an empty formula starts with a negative sign
            if ("".equals(formulaText.getText().toString())) {
                // The "-" entry fills the first term's whole-part slot, and appendOperator below
                // still records a minus operator after it.
                numList.add("-");
            }
            commitPendingOperand();
            appendOperator(clickedLabel);
            return;
        } else if (id == R.id.mul) {
            if ("".equals(formulaText.getText().toString())) {
                return;
            }
            commitPendingOperand();
            appendOperator(clickedLabel);
            return;
        } else if (id == R.id.div) {
            if ("".equals(formulaText.getText().toString())) {
                return;
            }
            commitPendingOperand();
            appendOperator(clickedLabel);
            return;
        } else {
            if (id == R.id.clear) {
                // After "=", the main backspace clears both displays and the term lists but keeps
                // xResult and xResultArray, which only clear-all resets.
                if (isEqualClicked) {
                    formulaText.setText(null);
                    previewText.setText(null);
                    // Reset lists and parsing indices for a fresh calculation state
                    numList = new ArrayList<String>();
                    integerList = new ArrayList<String>();
                    denList = new ArrayList<String>();
                    operators = new ArrayList<String>();

                    idx = 0;
                    operatorText = "";
                    textToAppend = "";
                    isOperator = false;
                    isEqualClicked = false;
                    return;
                }
                if (isOperator) {
                    // remove the operator just typed, and take the term before it back to typing:
                    // the first term is all of operatorText, a later one is textToAppend
                    operatorText = operatorText.substring(0, operatorText.length() - 1);
                    // E.g. operatorText "1+2+" with textToAppend "2": the last "+" is dropped and
                    // "1+2" shown, idx goes from 2 to 1, and operatorText becomes "1+" so that
                    // further digits continue the term "2".
                    setFormattedText(formulaText, operatorText);
                    operators.remove(operators.size() - 1);
                    idx = idx - 1;
                    // After "=", textToAppend is "" while operatorText holds the carried result,
                    // so the first term is taken from operatorText.
                    if (idx == 0) {
                        textToAppend = operatorText;
                    }
                    // The entries of term idx stay in the lists, so further digits extend them.
                    operatorText = operatorText.substring(0, operatorText.length() - textToAppend.length());
                    isOperator = false;
                    return;
                }
                // Removes the last whole-part digit of the current term; the numerator and
                // denominator backspaces below do the same for their lists.
                if (numList.size() > idx) {
                    String digits = CalcUtils.trimNonZero(numList.get(idx));
                    if (!"".equals(digits)) {
                        numList.set(idx, digits.substring(0, digits.length() - 1));
                    }
                }
            } else if (id == R.id.digit_up_clear) {
                if (integerList.size() > idx) {
                    String digits = CalcUtils.trimNonZero(integerList.get(idx));
                    if (!"".equals(digits)) {
                        integerList.set(idx, digits.substring(0, digits.length() - 1));
                    }
                }
            } else if (id == R.id.digit_down_clear) {
                if (denList.size() > idx) {
                    String digits = CalcUtils.trimNonZero(denList.get(idx));
                    if (!"".equals(digits)) {
                        denList.set(idx, digits.substring(0, digits.length() - 1));
                    }
                }
            }

            // A press without the "left" tag, backspaces included, appends an empty entry to
            // numList instead of changing the current whole part.
            if (!"left".equals(v.getTag())) {
                numList.add("");
            } else if (numList.size() > idx) {
                String digits = CalcUtils.trimNonZero(numList.get(idx));
                numList.set(idx, digits + clickedLabel);
            } else {
                numList.add(clickedLabel);
            }
            if ("up".equals(v.getTag())) {
                if (integerList.size() > idx) {
                    String digits = CalcUtils.trimNonZero(integerList.get(idx));
                    integerList.set(idx, digits + clickedLabel);
                } else {
                    integerList.add(clickedLabel);
                }
            }
            if ("down".equals(v.getTag())) {
                if (denList.size() > idx) {
                    String digits = CalcUtils.trimNonZero(denList.get(idx));
                    denList.set(idx, digits + clickedLabel);
                } else {
                    denList.add(clickedLabel);
                }
            }

            // Build the markup of the current term
            String f_value;
            // Markup of the current term: a numerator alone gives "<afrc>3/</afrc>", a denominator
            // alone gives "<afrc>/4</afrc>", and both give "<afrc>3/4</afrc>", each after the
            // whole part, e.g. "2<afrc>3/4</afrc>".
            if ((numList.size() > idx) && (numList.get(idx) != null)) {
                f_value = numList.get(idx);
            } else {
                f_value = "";
            }
            if (((integerList.size() > idx) && (integerList.get(idx) != null)) && (!"".equals(integerList.get(idx)))) {
                if (((denList.size() <= idx) || (denList.get(idx) == null)) || "".equals(denList.get(idx))) {
                    f_value = StringUtils.concat(StringAppender.create(f_value, "<afrc>"), integerList.get(idx), "/</afrc>");
                }
            }
            if (((denList.size() > idx) && (denList.get(idx) != null)) && (!"".equals(denList.get(idx)))) {
                if (((integerList.size() <= idx) || (integerList.get(idx) == null)) || "".equals(integerList.get(idx))) {
                    f_value = StringUtils.concat(StringAppender.create(f_value, "<afrc>/"), denList.get(idx), "</afrc>");
                }
            }
            if (((integerList.size() > idx) && (integerList.get(idx) != null))
                    && (((denList.size() > idx) && (denList.get(idx) != null)))) {
                if (!"".equals(integerList.get(idx)) && !"".equals(denList.get(idx))) {
                    f_value = StringUtils.concat(StringAppender.create(f_value, "<afrc>")
                            .append(integerList.get(idx)).append("/"), denList.get(idx), "</afrc>");
                }
            }

            // Kept so that appendOperator can commit the term and backspacing over the operator
            // can take it back.
            textToAppend = f_value;
            xResult = StringUtils.concat(new StringBuilder(), operatorText, f_value);
            setFormattedText(formulaText, xResult);
            // A digit after "=" starts a new calculation, so the next operator no longer carries
            // the old result.
            isEqualClicked = false;
        }
        // Operator keys return before this line, so only they leave isOperator set.
        isOperator = false;
    }

    /**
     * Commits the current term with operator after it, or swaps the previous operator when one was
     * just typed; each term list gets an entry at idx, keeping the three lists aligned with the
     * operators.
     */
    public final void appendOperator(String operator) {
        // ignore the operator while the current term has only one of numerator and denominator
        if ((integerList.size() > idx) && (integerList.get(idx) != null)) {
            // E.g. a numerator 3 with no denominator entry yet blocks the operator; an entry of ""
            // counts as present.
            if ((denList.size() <= idx) || (denList.get(idx) == null)) {
                return;
            }
        }
        if ((denList.size() > idx) && (denList.get(idx) != null)) {
            if ((integerList.size() <= idx) || (integerList.get(idx) == null)) {
                return;
            }
        }
        if (!isOperator) {
            // E.g. operatorText "1+" and term "2" with "+" give "1+2+", and idx goes from 1 to 2.
            operatorText = StringUtils.concat(new StringBuilder(operatorText), textToAppend, operator);
            operators.add(operator);
            if ((numList.size() <= idx) || (numList.get(idx) == null)) {
                numList.add("");
            }
            if ((integerList.size() <= idx) || (integerList.get(idx) == null)) {
                integerList.add("");
            }
            if ((denList.size() <= idx) || (denList.get(idx) == null)) {
                denList.add("");
            }
            idx = idx + 1;
        } else {
            // replace the previous operator
            operatorText = operatorText.substring(0, operatorText.length() - 1);
            operatorText = StringUtils.concat(new StringBuilder(), operatorText, operator);
            if (operators.size() > 0) {
                operators.set(operators.size() - 1, operator);
            }
        }
        // textToAppend keeps the committed term, so a backspace on the operator can take it back.
        setFormattedText(formulaText, operatorText);
        isOperator = true;
    }

    /**
     * Renders markup into field through Html.fromHtml with FractionTagHandler, so each <afrc> pair
     * is shown through a FractionSpan; text that opens with a fraction is first passed through
     * HtmlUtils.append with "&nbsp;".
     */
    public final void setFormattedText(TextView field, String text) {
        String val = null;
        if (text.startsWith("<afrc>")) {
            val = HtmlUtils.append("&nbsp;", text);
        } else {
            val = text;
        }
        // this is where fractions are specified
        field.setText(Html.fromHtml(val, null, new FractionTagHandler()));
    }

    // after "=" the previous result becomes the first term
    public final void commitPendingOperand() {
        // Acts once after "=": "=" emptied the lists and set idx to 0, so the three result parts
        // become term 0 and operatorText is rebuilt as that term's markup. textToAppend stays "",
        // so appendOperator then appends only the operator.
        if (isEqualClicked) {
            numList.add(xResultArray[0]);
            integerList.add(xResultArray[1]);
            denList.add(xResultArray[2]);
            if ((numList.size() > idx) && (numList.get(idx) != null)) {
                operatorText = numList.get(idx);
            }
            if (((integerList.size() > idx) && (integerList.get(idx) != null)) && (!"".equals(integerList.get(idx)))) {
                if (((denList.size() <= idx) || (denList.get(idx) == null)) || "".equals(denList.get(idx))) {
                    operatorText = StringUtils.concat(new StringBuilder().append(operatorText).append("<afrc>"),
                            integerList.get(idx), "/</afrc>");
                }
            }
            if (((denList.size() > idx) && (denList.get(idx) != null)) && (!"".equals(denList.get(idx)))) {
                if (((integerList.size() <= idx) || (integerList.get(idx) == null)) || "".equals(integerList.get(idx))) {
                    operatorText = StringUtils.concat(new StringBuilder().append(operatorText).append("<afrc>/"),
                            denList.get(idx), "</afrc>");
                }
            }
            if (((integerList.size() > idx) && (integerList.get(idx) != null))
                    && (((denList.size() > idx) && (denList.get(idx) != null)))) {
                if (!"".equals(integerList.get(idx)) && !"".equals(denList.get(idx))) {
                    operatorText = StringUtils.concat(new StringBuilder().append(operatorText).append("<afrc>")
                            .append(integerList.get(idx)).append("/"), denList.get(idx), "</afrc>");
                }
            }
            // A negative result whose sign sits in up or down is redrawn with the minus outside
            // the tag, as "=" shows it, e.g. up "-1" and down "2" give -<afrc>1/2</afrc>.
            if ("".equals(xResultArray[0])
                    && (xResultArray[1].startsWith("-") || xResultArray[2].startsWith("-"))) {
                operatorText = StringBuilderFactory.create("-<afrc>").append(xResultArray[1].replace("-", ""))
                        .append("/").append(xResultArray[2].replace("-", "")).append("</afrc>").toString();
            }
            isEqualClicked = false;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs inside the ad callback, so the activity closes only once AdManager calls
        // onComplete.
        AdManager.showInterstitialWithCallback(this, new AdManager.AdCompletionListener() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcUtils.applyTheme(this, true);
        setTitle("Fraction Calculator");
        setContentView(R.layout.fraction_calc);
        AdManager.showInterstitial(this);
        // screens smaller than large are locked to portrait
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        previewText = (TextView) findViewById(R.id.result);
        formulaText = (EditText) findViewById(R.id.result_formula);


        // Fresh lists, so a recreated activity starts with no terms.
        numList = new ArrayList<String>();
        integerList = new ArrayList<String>();
        denList = new ArrayList<String>();
        operators = new ArrayList<String>();

        back = (ImageView) findViewById(R.id.back);

        d0Button = (Button) findViewById(R.id.digit_int0);

        d1Button = (Button) findViewById(R.id.digit_int1);

        d2Button = (Button) findViewById(R.id.digit_int2);

        d3Button = (Button) findViewById(R.id.digit_int3);

        d4Button = (Button) findViewById(R.id.digit_int4);

        d5Button = (Button) findViewById(R.id.digit_int5);

        d6Button = (Button) findViewById(R.id.digit_int6);

        d7Button = (Button) findViewById(R.id.digit_int7);

        d8Button = (Button) findViewById(R.id.digit_int8);

        d9Button = (Button) findViewById(R.id.digit_int9);

        digit_up0 = (Button) findViewById(R.id.digit_up0);

        digit_up1 = (Button) findViewById(R.id.digit_up1);

        digit_up2 = (Button) findViewById(R.id.digit_up2);

        digit_up3 = (Button) findViewById(R.id.digit_up3);

        digit_up4 = (Button) findViewById(R.id.digit_up4);

        digit_up5 = (Button) findViewById(R.id.digit_up5);

        digit_up6 = (Button) findViewById(R.id.digit_up6);

        digit_up7 = (Button) findViewById(R.id.digit_up7);

        digit_up8 = (Button) findViewById(R.id.digit_up8);

        digit_up9 = (Button) findViewById(R.id.digit_up9);

        digit_down0 = (Button) findViewById(R.id.digit_down0);

        digit_down1 = (Button) findViewById(R.id.digit_down1);

        digit_down2 = (Button) findViewById(R.id.digit_down2);

        digit_down3 = (Button) findViewById(R.id.digit_down3);

        digit_down4 = (Button) findViewById(R.id.digit_down4);

        digit_down5 = (Button) findViewById(R.id.digit_down5);

        digit_down6 = (Button) findViewById(R.id.digit_down6);

        digit_down7 = (Button) findViewById(R.id.digit_down7);

        digit_down8 = (Button) findViewById(R.id.digit_down8);

        digit_down9 = (Button) findViewById(R.id.digit_down9);

        digitDiv = (Button) findViewById(R.id.div);

        digitMul = (Button) findViewById(R.id.mul);

        digitMin = (Button) findViewById(R.id.minus);

        digitPlus = (Button) findViewById(R.id.plus);

        equal = (Button) findViewById(R.id.equal);

        clearAll = (Button) findViewById(R.id.clearAll);

        digitBackSpace = (ImageView) findViewById(R.id.clear);

        digitBackSpaceUp = (ImageView) findViewById(R.id.digit_up_clear);

        digitBackSpaceDown = (ImageView) findViewById(R.id.digit_down_clear);

        // themeMode 1 picks white backspace icons, and any other value picks black ones.
        int themeMode = Calculator.themeMode;
        if (themeMode == 1) {
            digitBackSpace.setImageResource(R.drawable.ic_backspace_white_48dp);
            digitBackSpaceUp.setImageResource(R.drawable.ic_backspace_white_48dp);
            digitBackSpaceDown.setImageResource(R.drawable.ic_backspace_white_48dp);
        } else {
            digitBackSpace.setImageResource(R.drawable.ic_backspace_black_48dp);
            digitBackSpaceUp.setImageResource(R.drawable.ic_backspace_black_48dp);
            digitBackSpaceDown.setImageResource(R.drawable.ic_backspace_black_48dp);
        }

        // These keys all go to onClick, which tells them apart by view id and tag.
        d0Button.setOnClickListener(this);
        d1Button.setOnClickListener(this);
        d2Button.setOnClickListener(this);
        d3Button.setOnClickListener(this);
        d4Button.setOnClickListener(this);
        d5Button.setOnClickListener(this);
        d6Button.setOnClickListener(this);
        d7Button.setOnClickListener(this);
        d8Button.setOnClickListener(this);
        d9Button.setOnClickListener(this);
        digit_up0.setOnClickListener(this);
        digit_up1.setOnClickListener(this);
        digit_up2.setOnClickListener(this);
        digit_up3.setOnClickListener(this);
        digit_up4.setOnClickListener(this);
        digit_up5.setOnClickListener(this);
        digit_up6.setOnClickListener(this);
        digit_up7.setOnClickListener(this);
        digit_up8.setOnClickListener(this);
        digit_up9.setOnClickListener(this);
        digit_down0.setOnClickListener(this);
        digit_down1.setOnClickListener(this);
        digit_down2.setOnClickListener(this);
        digit_down3.setOnClickListener(this);
        digit_down4.setOnClickListener(this);
        digit_down5.setOnClickListener(this);
        digit_down6.setOnClickListener(this);
        digit_down7.setOnClickListener(this);
        digit_down8.setOnClickListener(this);
        digit_down9.setOnClickListener(this);
        digitDiv.setOnClickListener(this);
        digitMul.setOnClickListener(this);
        digitMin.setOnClickListener(this);
        digitPlus.setOnClickListener(this);
        equal.setOnClickListener(this);
        digitBackSpace.setOnClickListener(this);
        digitBackSpaceUp.setOnClickListener(this);
        digitBackSpaceDown.setOnClickListener(this);

        // Unlike the backspace after "=", clear-all also resets xResult and xResultArray.
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                formulaText.setText(null);

                previewText.setText(null);


                numList = new ArrayList<String>();
                integerList = new ArrayList<String>();
                denList = new ArrayList<String>();
                operators = new ArrayList<String>();
                isEqualClicked = false;
                idx = 0;
                operatorText = "";
                textToAppend = "";
                isOperator = false;
                xResultArray = new String[3];
                xResult = "";

            }
        });
        // The back icon behaves like the system back key, interstitial first.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        bannerContainer = findViewById(R.id.bannercontainer);

        // Facebook banner, with the other banner as fallback
        if (AdManager.facebookBannerEnabled) {
            try {
                // The Facebook banner is added to bannerContainer first; if it fails to load,
                // onError adds the Google banner to the same container.
                adView = new AdView(this, AdManager.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(adView);
                AdListener adListener = new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError error) {
                        setupBannerAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
                adView.loadAd(loadAdConfig);
            } catch (Exception e) {
                // An exception while building the Facebook banner is only printed, and no Google
                // banner is set up in its place.
                e.printStackTrace();
            }
        } else {
            setupBannerAd();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banners can exist, since a Facebook error adds the Google one, so each is destroyed
        // if it was set.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    // handle menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's home button behaves like back, showing the interstitial before
            // finishing.
            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the Google banner is paused here and resumed in onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }
}
