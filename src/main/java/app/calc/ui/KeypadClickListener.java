/*
 * Routes keypad taps, long presses and hardware keys to the CalculatorLogic controller and the
 * PanelSwitcher. Panel keys flip panels, edit keys change the display and history, memory keys
 * pass their id on, and any other Button inserts its label as expression text. Hardware keys
 * browse history with up and down and evaluate on '=', centre or Enter. controller must be set
 * before any event arrives.
 */
package app.calc.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmevan.calc.R;
import com.melmevan.calc.financialcal.PanelSwitcher;

import java.util.Vector;

public class KeypadClickListener implements View.OnKeyListener, View.OnClickListener,
        View.OnLongClickListener {
    public CalculatorLogic controller;
    public PanelSwitcher panelSwitcher;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shift:
                if (panelSwitcher != null)
                    panelSwitcher.showNext();
                break;
            case R.id.back:
                if (panelSwitcher != null)
                    panelSwitcher.showPrevious();
                break;

            // Sends a DEL key press to the focused display so it deletes like a keyboard
            // backspace, then clears lastResult.
            case R.id.del:
                controller.display.requestFocus();
                controller.display.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                controller.lastResult = "";
                controller.restoreLastExpression();
                break;

            // Besides clearing the controller, empties the history list and refreshes its adapter
            // when one is attached.
            case R.id.delAll:
                controller.clearAll();
                if(controller.historyItems != null) {
                    controller.historyItems.clear();
                }
                if(controller.adapter != null) {
                    controller.adapter.notifyDataSetChanged();
                }
                break;

            case R.id.equal:
                controller.evaluateInput();
                break;

            case R.id.mc:
            case R.id.m_minus:
            case R.id.m_plus:
            case R.id.mr:
                controller.onMemoryButton(view.getId());
                break;

            // Stores the angle mode, shows it in memoryView, and returns to the previous panel.
            case R.id.deg:
                controller.memoryView.setText("DEG");
                controller.angleMode = "DEG";
                panelSwitcher.showPrevious();
                break;

            case R.id.rad:
                controller.memoryView.setText("RAD");
                controller.angleMode = "RAD";
                panelSwitcher.showPrevious();
                break;

            default:
                // Labels of two or more characters get "(" appended, so "sin" becomes "sin(";
                // "1/x" becomes "^-1" and "x^1/y" becomes "^(1/".
                if (view instanceof Button) {
                    String label = ((Button) view).getText().toString();
                    if (label.length() >= 2 && !"x^1/y".equals(label) && !"1/x".equals(label))
                        label = label + "(";
                    if ("1/x".equals(label))
                        label = "^-1";
                    if ("x^1/y".equals(label))
                        label = "^(1/";
                    // These tests see the label after the "(" was added, which is why the C(n,r)
                    // and P(n,r) keys are matched as "C(n,r)(" and "P(n,r)("; a longer label
                    // starting with "3" becomes "cbrt(".
                    if (label.length() > 1 && label.startsWith("3"))
                        label = "cbrt(";
                    if ("C(n,r)(".equals(label))
                        label = "comb(";
                    if ("P(n,r)(".equals(label))
                        label = "perm(";
                    this.controller.insertText(label);
                    // A key pressed on panel index 1 returns to the previous panel afterwards.
                    if (this.panelSwitcher != null && this.panelSwitcher.getCurrentIndex() == 1)
                        this.panelSwitcher.showPrevious();
                    this.controller.restoreLastExpression();
                }
                break;
        }
    }
    /**
     * Passed to KeyEvent.getMatch so any key that types '=' under the current meta state is
     * recognised.
     */
    public static final char[] equalsChars = { '=' };

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int action = event.getAction();
        boolean moved = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // left/right arrows are consumed only at the edges of the input
            EditText editText = this.controller.display.getEditText();
            int selectionStart = editText.getSelectionStart();
            // LEFT is consumed only at position 0 and RIGHT only at or past the end; otherwise
            // false leaves the cursor move to the EditText.
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? selectionStart == 0 : selectionStart >= editText.length();
        }
        // ACTION_MULTIPLE with KEYCODE_UNKNOWN marks a character-string
        // event, which is consumed here.
        if (action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN)
            return true;
        // '=' evaluates on release only, but press and release are both consumed, so the character
        // is never typed.
        if (event.getMatch(equalsChars, event.getMetaState()) == '=') {
            if (action == KeyEvent.ACTION_UP)
                this.controller.evaluateInput();
            return true;
        }
        // Up, down, centre and Enter are consumed on both press and release, but they act only on
        // release.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (action == KeyEvent.ACTION_UP)
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Display text that differs from lastResult is first stored into the current
                    // history entry, so moving away keeps the edit.
                    String input = this.controller.getDisplayText();
                    if (!input.equals(this.controller.lastResult))
                        this.controller.history.getCurrent().result = input;
                    HistoryBuffer history = this.controller.history;
                    // At index 0 nothing moves and the display is not updated.
                    if (history.index > 0) {
                        history.index = history.index - 1;
                        moved = true;
                    }
                    if (moved)
                        this.controller.display.show(history.getResult(), 2);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    String input = this.controller.getDisplayText();
                    if (!input.equals(this.controller.lastResult))
                        this.controller.history.getCurrent().result = input;
                    HistoryBuffer history = this.controller.history;
                    // The index stops at the last item; items is cast to Vector to read its size.
                    if (history.index < ((Vector) history.items).size() - 1) {
                        history.index++;
                        moved = true;
                    }
                    if (moved)
                        this.controller.display.show(this.controller.history.getResult(), 1);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    this.controller.evaluateInput();
                }
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            // Long press on del clears everything; on m_plus it acts as the m_minus key.
            case R.id.del:
                this.controller.clearAll();
                return true;
            case R.id.m_plus:
                this.controller.onMemoryButton(R.id.m_minus);
                return true;
        }
        // Other long presses return false so normal long-click handling continues.
        return false;
    }

}
