package storage;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import app.calc.ui.HistoryBuffer;

/**
 * The calculator history as stored in the file calculator.data: a version int, then what
 * HistoryBuffer.save writes. Calculator.onPause writes the file; a missing or unreadable file
 * gives an empty history.
 */
public class HistoryPersistence {
    public final Context context;
    public final HistoryBuffer history;

    public HistoryPersistence(Context context) {
        this.context = context;
        HistoryBuffer loaded;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                context.openFileInput("calculator.data"), 8192))) {
            loaded = new HistoryBuffer(in.readInt(), in);
        } catch (IOException e) {
            loaded = new HistoryBuffer(0);
        }
        history = loaded;
    }
}
