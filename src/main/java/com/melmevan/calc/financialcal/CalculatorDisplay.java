package com.melmevan.calc.financialcal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.calc.ui.CalculatorLogic;

/**
 * The calculator's input line. Its text is a CalcInputEditable bound to the CalculatorLogic, so
 * every edit goes through that filter. Input comes from the keypad, not the soft keyboard.
 */
public class CalculatorDisplay extends EditText {

    public CalculatorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public void setLogic(CalculatorLogic logic) {
        setEditableFactory(new CalcInputEditable.CalcInputEditableFactory(logic));
        setText(getText());
    }

    /**
     * Shows the text with the cursor at its end. The direction (1 up, 2 down, 3 none) says where
     * the text comes from; it plays no animation here.
     */
    public void show(CharSequence text, int direction) {
        setText(text);
        setSelection(length());
    }

    public View getCurrentView() {
        return this;
    }

    public EditText getEditText() {
        return this;
    }
}
