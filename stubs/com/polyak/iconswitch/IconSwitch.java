// Stand-in for the iconswitch library's IconSwitch (not served by a registry): a two-state LEFT/RIGHT switch that a tap flips.
package com.polyak.iconswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IconSwitch extends View {

    public enum Checked { LEFT, RIGHT }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(checked == Checked.LEFT ? Checked.RIGHT : Checked.LEFT));
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the switch; the listener hears of it only when the side changes.
     */
    public void setChecked(Checked newChecked) {
        if (newChecked == checked) {
            return;
        }
        checked = newChecked;
        invalidate();
        if (listener != null) {
            listener.onCheckChanged(checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints only a grey track and a green checked half in fixed colours, unlike the library,
        // which draws the left and right icons set through its attributes.
        float half = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        float left = checked == Checked.LEFT ? 0 : half;
        canvas.drawRect(left, 0, left + half, getHeight(), paint);
    }
}
