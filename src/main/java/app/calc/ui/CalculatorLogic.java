package app.calc.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melmevan.calc.R;
import com.melmevan.calc.financialcal.CalcInputEditable;
import com.melmevan.calc.financialcal.CalculatorDisplay;

import format.NumberFormatter;
import expression.ExpressionEvaluator;
import expression.ExpressionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the calculator logic. The controller initializes a
 * CalculatorDisplay as view and thus enables bi-directional data binding. 
 */
public class CalculatorLogic {
	
	/** Reference to the view for input and display of expression */
	public CalculatorDisplay display;
	
	/** The component that performs expression evaluation */
	public ExpressionEvaluator evaluator = new ExpressionEvaluator();
	
	/** The last result of the expression evaluation */
	public String lastResult = "";

	/** Recent history of calculated expressions */
	public HistoryBuffer history;
	
	/** The last error. */
	public boolean hasError = false;

	/** The error message to be displayed */
	public final String errorMessage;
	
	/** Hold the memory variable */
	public String memory = "";

	/** The angle mode, "DEG" or "RAD", kept apart from memoryView, which the memory keys overwrite */
	public String angleMode;
	
	public TextView resultView;
	public TextView memoryView;
	public List<Map<String, String>> historyItems;
	public SimpleAdapter adapter;

	/**
	 * Constructs the calculator controller.
	 * @param context the Android context
	 */
	public CalculatorLogic(Context context, HistoryBuffer history, CalculatorDisplay display, TextView resultView, TextView memoryView, ListView calLV, List historyItems, SimpleAdapter adapter){
		errorMessage = context.getResources().getString(R.string.error);
		this.history = history;
		this.display = display;
		this.display.setLogic(this);
		this.resultView = resultView; 
		this.memoryView = memoryView;
		this.angleMode = memoryView.getText().toString();
		this.historyItems = historyItems;
		this.adapter = adapter;
		resetDisplay(false);
	}

	/**
	 * Is it an operator.
	 * @param c the character in question
	 * @return true if it is an operator
	 */
	public static boolean isOperator(char c) {
		// The operator set is the Unicode minus, multiplication and division signs plus ASCII '/'
		// and '*'. ASCII '-' and '+'-like variants other than '+' do not count.
		return "+\u2212\u00D7\u00F7/*".indexOf(c) != -1;
	}

	/**
	 * Is it an operator.
	 * @param s the string in question
	 * @return true if it is an operator
	 */
	public static boolean isOperatorString(String s) {
        return s.length() == 1 && isOperator(s.charAt(0));
	}
	
	/**
	 * Rewrites every "function(" so its whole argument is converted from degrees to radians, e.g.
	 * "sin(30+60)" becomes "sin(π/180*(30+60))". The "xxx" placeholder keeps the rewritten call
	 * from matching "function(" again; it is renamed back once no match is left. Any literal "xxx"
	 * in the input is renamed as well.
	 */
	public static String applyDegreeFunction(String expression, String function) {
		String ftxt = function + "(";
		int start;
		while ((start = expression.indexOf(ftxt)) != -1) {
			// The argument ends at the matching ')', or at the end if it is left open.
			int end = start + ftxt.length(), depth = 1;
			while (end < expression.length()) {
				char c = expression.charAt(end);
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
				if (depth == 0)
					break;
				end++;
			}
			expression = expression.substring(0, start) + "xxx(\u03C0/180*(" + expression.substring(start + ftxt.length(), end) + ")" + expression.substring(end);
		}
		expression = expression.replaceAll("xxx", function);
		return expression;
	}
	
	/**
	 * Resets the display.
	 * @param error is an error occurred?
	 */
	public final void resetDisplay(boolean error) {
		display.show(history.getResult(), error ? 1 : 3);
		lastResult = "";
		hasError = false;
	}
	
	/**
	 * Clears the input at the calculator expression.
	 */
	public void clearInput() {
		lastResult = "";
		hasError = false;
		history.setResult(getDisplayText());
		resultView.setText(null);
		CalcInputEditable.expression = "";
	}
	
	public void insertText(String text) {
		EditText currentView = (EditText) display.getCurrentView();
	    currentView.getText().insert(currentView.getSelectionStart(), text);
	}
	
	/**
	 * Clear whole input at the calculator expression.
	 */
	public void clearAll() {
		display.show("", 3);
		clearInput();
	}
	
	/**
	 * Calculates the value of the displayed expression.
	 */
	public void evaluateInput() {
		String s = getDisplayText();
	
		// Does nothing while the display still shows the last result, so pressing equals twice
		// does not evaluate again.
		if (!s.equals(lastResult)) {
			try {
				//Set the upper layout field as input value and strip the grouping separators
				resultView.setText(s);
				// Commas are kept whenever comb, perm or mod appears anywhere in the text.
				// Otherwise every comma is dropped as a grouping separator.
				if (s.indexOf("comb") == -1 && s.indexOf("perm") == -1 && s.indexOf("mod") == - 1)
					s = s.replaceAll(",", "");
				String result = calculate(s);
				lastResult = result;
				// The shared expression receives the unformatted result, and nothing for the error
				// text of a NaN result. lastResult is then overwritten with the grouped form that is
				// shown.
				CalcInputEditable.expression = errorMessage.equals(result) ? "" : result;
				lastResult = CalcUtils.formatWithGrouping(result);
				String historyExp = s + " = " + lastResult;
				history.addEntry(historyExp);
				Map<String, String> item = new HashMap<String, String>();
				// The history row keeps the display text with its commas, while the history entry
				// uses the stripped text.
				item.put("expression", getDisplayText());
				item.put("result", lastResult);
				historyItems.add(item);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception ex) {
				hasError = true;
				lastResult = errorMessage;
			}
			if (s.equals(lastResult)) {
				resetDisplay(false);
			} else {
				display.show(lastResult, 3);
			}
		}
	}
	
	/**
     * Evaluate the expression passed as parameter and return the result.
     * 
     * @param expressionText the expression to evaluate.
     * @return the result of the expression evaluation.
     */
    public String calculate(String expressionText) throws ExpressionException {
        // Blank input yields an empty result rather than an evaluation error.
        if (expressionText.trim().equals("")) {
            return ""; //$NON-NLS-1$
        }
        
        // A degree sign becomes a call of the deg function defined below.
        if(expressionText.indexOf("°")!=-1){
        	expressionText = expressionText.replaceAll("°", "deg");
        }
        
        // The angle mode set by the DEG and RAD keys. Anything other than "DEG" in any case means
        // no degree conversion.
        String mode = angleMode;
        if ("DEG".equalsIgnoreCase(mode)) {
        	// Conversion is skipped if any inverse function appears anywhere. A mixed expression
        	// such as "sin(30)+asin(1)" is therefore left in radians.
        	if ((expressionText.indexOf("sin") != -1 
        			|| expressionText.indexOf("cos") != -1 
        			|| expressionText.indexOf("tan") != -1)
        			&& expressionText.indexOf("asin") == -1
        			&& expressionText.indexOf("acos") == -1
        			&& expressionText.indexOf("atan") == -1
        			&& expressionText.indexOf("asinh") == -1
        			&& expressionText.indexOf("acosh") == -1
        			&& expressionText.indexOf("atanh") == -1) {
        		expressionText = applyDegreeFunction(expressionText, "sin");
        		expressionText = applyDegreeFunction(expressionText, "cos");
        		expressionText = applyDegreeFunction(expressionText, "tan");
        	}
        }
        
        // Trailing operators are trimmed so an unfinished input such as "5×÷" evaluates as "5".
        int i = expressionText.length();
        while (i > 0) {
            char c = expressionText.charAt(i - 1);
            if (isOperator(c)) {
                i--;
                expressionText = expressionText.substring(0, i);
            } else {
                break;
            }
        }
        evaluator.defineFunction("sqrt3", evaluator.parseFunction("x^(1/3)").function);
        evaluator.defineFunction("deg", evaluator.parseFunction("(180/\u03C0)*x").function);
        evaluator.defineFunction("rad", evaluator.parseFunction("(\u03C0/180)*x").function);
        String result = NumberFormatter.format(evaluator.evaluate(expressionText), 12, 5);
        // Converts to degrees only when the expression starts with an inverse function, e.g.
        // asin(1) gives 1.5708 radians, shown as 90.
        if ("DEG".equalsIgnoreCase(mode)) {
        	if (expressionText.startsWith("asin") 
        			|| expressionText.startsWith("acos") 
        			|| expressionText.startsWith("atan")) {
        		result = NumberFormatter.format(Math.toDegrees(CalcUtils.parseNumber(result)), 12, 5);
        	}
        }
        // NaN sets hasError and returns the error text instead of throwing. Other results use the
        // display's minus and infinity signs.
        if (!result.equals("NaN")) {
        	return result.replace('-', '\u2212').replace("Infinity", "\u221E");
        }
    	hasError = true;
        return errorMessage;
    }
    
	public void onMemoryButton(int id) {
		if (id == R.id.m_plus) {
			try {
				String displayValue = getDisplayText();
				if ("".equals(displayValue)) {
					return;
				}
				displayValue = displayValue.replaceAll(",", "");
				memory = memory.replaceAll(",", "");
				// The parentheses keep a compound display value as one term, e.g. memory 10 and
				// display "2+3" give "10+(2+3)" = 15. Empty memory yields "+(2+3)".
				memory = calculate(memory + "+" + "(" + displayValue + ")");
				memory = CalcUtils.formatWithGrouping(memory);
				memoryView.setText("M=" + memory);
			} catch (Exception ex) {
				hasError = true;
				memory = errorMessage;
			}
		}
		if (id == R.id.m_minus) {
			try {
				String displayValue = getDisplayText();
				if ("".equals(displayValue)) {
					return;
				}
				displayValue = displayValue.replaceAll(",", "");
				memory = memory.replaceAll(",", "");
				memory = calculate(memory + "-" + "(" + displayValue + ")");
				memory = CalcUtils.formatWithGrouping(memory);
				memoryView.setText("M=" + memory);
			} catch (Exception ex) {
				hasError = true;
				memory = errorMessage;
			}
		}
		if (id == R.id.mr) {
			try {
				// The shared expression is a ';'-separated token list. A trailing plain number,
				// with commas ignored, is replaced by memory; otherwise memory is appended. For
				// example, "12;+;3" with memory 7 becomes "12;+;7".
				String expression = CalcInputEditable.expression;
				String[] parts = expression.split(";");
				memory = memory.replaceAll(",", "");
				
				List<String> tokens = new ArrayList<String>(Arrays.asList(parts));
				if (tokens.size() > 0 && tokens.get(tokens.size() - 1).replaceAll(",", "").matches("[-+]?\\d*\\.?\\d+")) {
					tokens.set(tokens.size() - 1, memory);
				} else {
					tokens.add(memory);
				}
				String shown = "";
				for(int k=0;k<tokens.size();k++) {
					String displayed = tokens.get(k);
					if(!"".equals(displayed)) {
						// Only tokens starting with a digit or '.' get number grouping;
						// operators and names are copied as they are.
						if (Character.isDigit(displayed.charAt(0)) || displayed.charAt(0) == '.') {
							displayed = CalcUtils.formatWithGrouping(displayed);
						}
						shown = shown + displayed;
					}
				}
				display.show(shown, 3);
				String exp = (tokens.size() == 0)?"":tokens.get(0);
				for(int k=1;k<tokens.size();k++) {
					exp = exp + ";" + tokens.get(k);
				}
				CalcInputEditable.expression = exp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Clears both the stored value and the memory label.
		if (id == R.id.mc) {
			memory = "";
			memoryView.setText(null);
		}
	}
	
	public final String getDisplayText() {
		return display.getText().toString();
	}

	/**
	 * Does nothing when comb, perm or mod is present. Otherwise it rebuilds the display from the
	 * token list, then recalculates the result from the display text with its commas removed.
	 */
	public void restoreLastExpression() {
		String expression = CalcInputEditable.expression;
		if (expression.indexOf("comb") == -1 && expression.indexOf("perm") == -1 && expression.indexOf("mod") == - 1) {
			String[] parts = expression.split(";");
			String shown = "";
			for(String displayed : parts) {
				if(!"".equals(displayed)) {
						if (Character.isDigit(displayed.charAt(0)) || displayed.charAt(0) == '.') {
							displayed = CalcUtils.formatWithGrouping(displayed);
						}
						shown = shown + displayed;
				}
			}
			display.show(shown, 3);
			try {
				expression = getDisplayText().replace(",", "");
				String result = calculate(expression);
				result = CalcUtils.formatWithGrouping(result);
				resultView.setText(result);
			    } catch (Exception ex) {
			    	ex.printStackTrace();
			 }
		}
	}
}
