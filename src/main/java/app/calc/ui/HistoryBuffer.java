/*
 * Holds one of two kinds of data, chosen by mode. In mode 1, items and adapter are parallel double
 * arrays of x and y values, and index counts the points stored. In other modes, items is a Vector
 * of HistoryEntry. In mode 0, reset seeds it with one empty entry that is kept last, as the entry
 * being edited. adapter is then an optional BaseAdapter that is notified after each change. The
 * list can be written with save and read back through the version constructor, which always
 * restores mode 0.
 */
package app.calc.ui;

import android.widget.BaseAdapter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * 계산 결과 이력 관리를 위한 클래스
 */
public class HistoryBuffer {
    public final int mode;
    public Object items;
    public Object adapter;
    public int index;

    /**
     * mode가 1이면 좌표 값 배열로, 그 외에는 이력 목록으로 초기화합니다.
     */
    public HistoryBuffer(int mode) {
        this.mode = mode;
        if (mode != 1) {
            items = new Vector();
            reset();
            return;
        }
        items = new double[8];
        adapter = new double[8];
        index = 0;
    }

    public void addEntry(String expression) {
        HistoryEntry historyentry = getCurrent();
        historyentry.result = historyentry.expression;
        // Caps the list at 100 entries. At 100 the oldest entry is dropped before the new one goes
        // in, so the size does not grow.
        if (((Vector) (items)).size() >= 100) {
            ((Vector) (items)).remove(0);
        }
        Vector vector = (Vector) items;
        // Inserting at size-1 keeps the edited entry last. For example, [a, cur] becomes [a, new,
        // cur], and index then points at cur again.
        vector.insertElementAt(new HistoryEntry(expression), vector.size() - 1);
        index = ((Vector) (items)).size() - 1;
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void addPoint(double x, double y) {
        // When the arrays are full, both double in length, for example from 8 to 16. The first
        // index values are copied over.
        if (index >= ((double[]) items).length) {
            double xs[] = new double[((double[]) items).length << 1];
            double ys[] = new double[((double[]) items).length << 1];
            System.arraycopy(items, 0, xs, 0, ((double[]) items).length);
            System.arraycopy(adapter, 0, ys, 0, ((double[]) items).length);
            items = xs;
            adapter = ys;
        }
        ((double[]) items)[index] = x;
        ((double[]) adapter)[index] = y;
        index = index + 1;
    }

    public HistoryEntry getCurrent() {
        return (HistoryEntry) (((Vector) (items)).elementAt(index));
    }

    public String getResult() {
        return getCurrent().result;
    }

    public double[] getValues() {
        boolean allZero = true;
        // The empty loop stops at the first nonzero y value. allZero stays true when index is 0,
        // so having no points also returns null.
        for (int i = 0; i < index && (allZero = ((double[]) adapter)[i] == 0.0D); i++) {
        }

        if (allZero) {
            return null;
        }
        double values[] = new double[index];
        System.arraycopy(adapter, 0, values, 0, index);
        return values;
    }

    public void reset() {
        // Only mode 0 clears the list and reseeds it. Every other mode just sets index back to 0.
        switch (mode) {
            default:
                index = 0;
                return;

            case 0:
                break;
        }
        ((Vector) (items)).clear();
        ((Vector) (items)).add(new HistoryEntry(""));
        index = 0;
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void save(DataOutput dataoutput) throws IOException {
        dataoutput.writeInt(((Vector) (items)).size());
        for (Iterator iterator = ((Vector) (items)).iterator(); iterator.hasNext(); ) {
            HistoryEntry historyentry = (HistoryEntry) iterator.next();
            dataoutput.writeUTF(historyentry.expression);
            dataoutput.writeUTF(historyentry.result);
        }
        // index is written after the entries, matching the reading constructor, which reads it
        // last.
        dataoutput.writeInt(index);
    }

    public void setResult(String s) {
        getCurrent().result = s;
    }

    public HistoryBuffer(int version, DataInput datainput) throws IOException {
        mode = 0;
        items = new Vector();
        if (version < 1) {
            throw new IOException("invalid version " + version);
        }
        for (int count = datainput.readInt(); count-- > 0; ((Vector) (items)).add(new HistoryEntry(version, datainput))) {
        }
        index = datainput.readInt();
    }
}
