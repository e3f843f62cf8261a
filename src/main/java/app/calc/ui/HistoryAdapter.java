package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevan.calc.R;

import java.util.Vector;

/**
 * HistoryEntry의 이력을 표시하기 위한 어댑터. 이력 항목의 표시를 담당함
 */
public class HistoryAdapter extends BaseAdapter {

    public Vector<HistoryEntry> items;
    public LayoutInflater inflater;
    public CalculatorLogic evaluator;

    /**
     * 이력 버퍼의 항목 목록으로 어댑터를 생성합니다.
     */
    @SuppressLint("WrongConstant")
    public HistoryAdapter(Context context, HistoryBuffer historyBuffer, CalculatorLogic evaluator) {
        // Shares the buffer's own Vector, so the buffer must be in list mode, and its changes show
        // after notifyDataSetChanged.
        this.items = (Vector) historyBuffer.items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.evaluator = evaluator;
    }

    /**
     * 항목의 개수를 반환 (리스트의 크기)
     */
    @Override
    public int getCount() {
        // The last entry is the one still being edited and is left out of the list.
        return items.size() - 1;
    }

    /**
     * position에 해당하는 항목을 반환
     */
    @Override
    public Object getItem(int position) {
        return items.elementAt(position);
    }

    /**
     * position에 해당하는 항목의 id를 반환
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 해당 항목이 안정적인 id를 가지는지 반환
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * position에 해당하는 항목의 뷰를 반환. 계산 표현식과 결과를 보여줌.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Reuses a recycled row when one is passed in.
            view = inflater.inflate(R.layout.history_item, parent, false);
        }

        final TextView expr = view.findViewById(R.id.historyExpr);
        final TextView result = view.findViewById(R.id.historyResult);

        final String e = items.elementAt(position).expression;
        expr.setText(e);

        try {
            // The result is recomputed from the expression rather than read from the entry. Any
            // evaluation error shows an empty result.
            result.setText("= " + evaluator.calculate(e));
        } catch (Exception ex) {
            result.setText("");
        }

        return view;
    }
}
