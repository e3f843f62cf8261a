/*
 * Stores an expression and its result. A new entry starts with the result equal to its expression.
 * A saved entry is read back as two UTF strings, expression then result.
 */
package app.calc.ui;

import java.io.DataInput;
import java.io.IOException;

/**
 * 계산 결과 이력 정보를 저장하기 위한 클래스
 */
public class HistoryEntry {
    public String expression, result;

    /**
     * 계산식을 생성한다.
     */
    public HistoryEntry(String expression) {
        this.expression = expression;
        this.result = expression;
    }

    public HistoryEntry(int version, DataInput in) throws IOException {
        if (version < 1) {
            throw new IOException("invalid version " + version);
        }
        expression = in.readUTF();
        result = in.readUTF();
    }

    /**
     * 계산식을 반환합니다.
     */
    @Override
    public String toString() {
        return expression;
    }
}
