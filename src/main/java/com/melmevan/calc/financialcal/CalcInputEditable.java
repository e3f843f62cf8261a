package com.melmevan.calc.financialcal;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import app.calc.ui.CalculatorLogic;

/**
 * Editable for the calculator input that filters each edit. It swaps in the Unicode minus and
 * times signs, rejects a second decimal point or a run of operators, and keeps the static
 * expression string in step.
 */
public class CalcInputEditable extends SpannableStringBuilder {
  public static class CalcInputEditableFactory extends Editable.Factory {
    public CalculatorLogic calculator = null;

    public CalcInputEditableFactory(CalculatorLogic calculator) {
      this.calculator = calculator;
    }

    @Override
    public Editable newEditable(CharSequence source) {
      return new CalcInputEditable(source, this.calculator);
    }
  }

  public CalculatorLogic calculator = null;

  public boolean replacing = false;

  public static final char[] ASCII_OPERATORS = { '-', '*' };

  public static final char[] UNICODE_OPERATORS = { '\u2212', '\u00D7' };

  public static String expression = "";

  private CalcInputEditable(CharSequence source,
                            CalculatorLogic calculator) {
    super(source);
    this.calculator = calculator;
  }

  @Override
  public SpannableStringBuilder replace(int replaceStart, int replaceEnd,
                                        CharSequence tb, int tbstart, int tbend) {
    // applyInput ends by calling replace again. This flag sends that inner call straight to the
    // superclass instead of recursing, and finally clears it even if filtering throws.
    if (this.replacing)
      return super.replace(replaceStart, replaceEnd, tb, tbstart, tbend);
    this.replacing = true;
    try {
      return applyInput(replaceStart, replaceEnd, tb.subSequence(tbstart,
              tbend).toString());
    } finally {
      this.replacing = false;
    }
  }

  public final SpannableStringBuilder applyInput(int replaceStart, int replaceEnd,
                                            String insertion) {
    String displayedText = this.calculator.getDisplayText();
    // After an error, or when the display still shows the last result with the cursor at its end,
    // a non-operator starts a fresh input. An operator keeps the result as its left operand.
    boolean editingStarted = !(this.calculator.hasError)
            && ((!(this.calculator.lastResult.equals(displayedText)))
            || (CalculatorLogic.isOperatorString(insertion))
            || (this.calculator.display.getSelectionStart() != displayedText.length()));

    if (!(editingStarted)) {
      this.calculator.clearInput();
      replaceStart = 0;
      replaceEnd = length();
    }
    // Используем спецаильные юникод символы для обозначения операторов
    // минус и умножение
    for (int i = ASCII_OPERATORS.length - 1; i >= 0; --i) {
      insertion = insertion.replace(ASCII_OPERATORS[i], UNICODE_OPERATORS[i]);
    }

    boolean replacedOperator= false;
    // Специально для разделителя дробной части: ищем назад первую цифру или
    // разделитель, если до этой цифры разделитель, прекращаем обработку
    if (insertion.length() == 1) {
      final char c = insertion.charAt(0);
      if (c == '.') {
        int j = replaceStart - 1;
        // Example: "3.14" followed by '.' scans back over "14" to the '.', so the new point is
        // rejected.
        for (; (j >= 0) && Character.isDigit(charAt(j)); --j)
          ;
        if ((j >= 0) && (charAt(j) == '.')) {
          // The selected range is still removed; only the insertion is dropped.
          return replace(replaceStart, replaceEnd, "");
        }
      }

      // Запрещаем ввод двух и более подряд идущих знаков минус
      char prevChar = 0;
      if (replaceStart > 0)
        prevChar = charAt(replaceStart - 1);
      if ((c == '\u2212') && (prevChar == '\u2212')) {
        return replace(replaceStart, replaceEnd, "");
      }

      // Заменяем последовательность идущих подряд операторов только на один
      // первый оператор
      if (CalculatorLogic.isOperator(c)) {
        // Earlier operators are overwritten by the new one, except that a minus after any operator
        // other than '+' is kept. So "5×" then '−' gives "5×−", while "5+" then '−' gives "5−".
        while ((CalculatorLogic.isOperator(prevChar))
                && ((c != '\u2212') || (prevChar == '+')))
        {
          replaceStart--;
          if (replaceStart > 0) {
            prevChar = charAt(replaceStart - 1);
          } else {
            prevChar = 0;
          }

          replacedOperator = true;
        }

      }

      // Запрещаем вставку любых операторов кроме знака минус в начале ввода
      if ((replaceStart == 0) && (CalculatorLogic.isOperator(c)))
        if (c != '\u2212') {
          return replace(replaceStart, replaceEnd, "");
        }
    }
    if (replaceStart == 0)
    {
      // expression is static, so every instance shares it. It starts over whenever an edit begins
      // at position 0.
      expression ="";
    }
    // Формируем преобразования для упрощенного вычисления числовых выражений
    if (insertion.length() == 1)
    {
      if ((Character.isDigit(insertion.charAt(0))) || (insertion.charAt(0) == '.')) {
        expression= expression+ insertion;
      } else {
        if (replacedOperator){
          // Operators are wrapped in ';' so they can be split from the numbers. An operator that
          // replaced others takes their place.
          expression = expression.replaceAll("(;[+\u2212\u00D7\u00F7/*];)+$", "");
        }
        expression= expression+";"+insertion+";";
      }
    }
    else if ("".endsWith(insertion))
    {
      // This branch is reached only for an empty insertion, since "".endsWith is true only then,
      // meaning a deletion.
      if (expression.length() > 1)
      {
        if (expression.endsWith(";")) {
          // A one-char token such as an operator is stored as ";+;", so all three chars go. A
          // longer token loses its last char and its ';'.
          expression = expression.substring(0, expression.length() - (expression.matches(".*;.;") ? 3 : 2));
        } else {
          expression = expression.substring(0, expression.length() - 1);
        }
      }
    }
    else
    {
      if ("".equals(expression)) {
        expression = insertion + ";";
      } else {
        expression= expression +";"+  insertion + ";";
      }
    }


    return replace(replaceStart, replaceEnd, insertion);
  }
}
