/*
 * Draws calculator keypad buttons: the label colour and background come from the saved theme, and
 * the label is drawn centred in onDraw. A press draws a flame-coloured outline, and on release the
 * outline fades over 350 ms through redraws every 10 ms. Clicks are forwarded to the hosting
 * Calculator's key listener, so the button must be inflated with a Calculator context.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.melmevan.calc.R;

@SuppressLint("AppCompatCustomView")
public class ColorButton extends Button implements View.OnClickListener
{
    public int flameColor;
    public float textX;
    public float textY;
    /**
     * Release time in milliseconds, or -1 when no fade is running.
     */
    public long pressTime;
    public Paint paint;
    public OnClickListener clickListener;
    
    public ColorButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The cast throws ClassCastException if the context is not a Calculator.
        Calculator calculator = (Calculator)context;
        Resources resources = getResources();
        this.flameColor = resources.getColor(R.color.magic_flame);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2.0F);

        //TEXT COLOR in different theme mode
        SharedPreferences sharedPrefs = calculator.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);

        // Theme 1 (the default) keeps the button background. Other themes paint black labels on a
        // light grey background, white for number keys: the pattern matches "7", "-3" and ".5", and
        // "." is handled separately.
        if(sharedPrefs.getInt("THEME_INT", 1)==1) {
            getPaint().setColor(resources.getColor(R.color.button_text));
            if(getText().toString().equals("="))
            {
                getPaint().setColor(resources.getColor(R.color.white));
            }
        }
        else
        {
            getPaint().setColor(resources.getColor(R.color.black));
            setBackgroundColor(0xfff0f0f0);
            // Matches labels such as "7", "-3" and ".5", so number keys get a white background.
            if(getText().toString().matches("[-+]?\\d*\\.?\\d+"))
            {
                setBackgroundColor(Color.WHITE);
            }
            if(getText().toString().equals("."))
            {
                setBackgroundColor(Color.WHITE);
            }
        }

        // Starts with no fade running.
        this.pressTime = -1L;
        // Scales the label once, when the button is created.
        calculator.scaleTextSize(this);
        // The Calculator's shared listener; every click is routed to it through onClick.
        this.clickListener = calculator.keyListener;
        setOnClickListener(this);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = super.onTouchEvent(event);
        switch (event.getAction())
        {
            default:
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP starts the fade timer; ACTION_DOWN just redraws the pressed outline.
                this.pressTime = System.currentTimeMillis();
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
        }
        return handled;
    }


    public final void drawFlash(int elapsed, Canvas canvas)
    {
        // The alpha byte, 255 - elapsed * 255 / 350, is shifted into bits 24 to 31 and OR'd with
        // the flame colour; at elapsed 0 it is 255, and at 175 ms it is 128.
        this.paint.setColor(this.flameColor | 255 - elapsed * 255 / 350 << 24);
        // Inset by one pixel so the 2 px stroke stays inside the view.
        canvas.drawRect(1.0F, 1.0F, getWidth() - 1, getHeight() - 1, this.paint);
    }


    public final void updateTextPosition()
    {
        TextPaint textPaint = getPaint();
        String text = getText().toString();
        float textWidth = textPaint.measureText(text);
        this.textX = ((getWidth() - textWidth) / 2.0F);
        // Centres the baseline vertically, with ascent negative; for example height 100, ascent
        // -30 and descent 8 give (100 + 30 - 8) / 2 = 61.
        this.textY = ((getHeight() - textPaint.ascent() - textPaint.descent()) / 2.0F);
    }

    public void onClick(View view)
    {
        this.clickListener.onClick(this);
    }

    public void onDraw(Canvas canvas)
    {
        // While a fade runs, each frame redraws after 10 ms until 350 ms have passed, then the
        // timer clears; a held button draws the outline at full alpha instead.
        if (this.pressTime != -1L)
        {
            int elapsed = (int)(System.currentTimeMillis() - this.pressTime);
            if (elapsed >= 350)
            {
                this.pressTime = -1L;
            }
            else
            {
                drawFlash(elapsed, canvas);
                postInvalidateDelayed(10L);
            }
        }
        else if (isPressed())
        {
            drawFlash(0, canvas);
        }
        CharSequence text = getText();
        // Draws the label at the position worked out in updateTextPosition.
        canvas.drawText(text, 0, text.length(), this.textX, this.textY, getPaint());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Recomputes the label position whenever the size changes, since centring depends on width
        // and height.
        updateTextPosition();
    }

    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        // A new label changes its width, so the position is recomputed.
        updateTextPosition();
    }
}
