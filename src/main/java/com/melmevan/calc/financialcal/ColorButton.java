package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.melmevan.calc.R;

/**
 * Button that draws its own centred text and, after release, an outline that fades out over 350
 * ms.
 */
@SuppressLint("AppCompatCustomView")
public class ColorButton extends Button implements View.OnClickListener
{
    public int flameColor;
    public float textX;
    public float textY;
    public long pressTime;
    public Paint paint;
    public OnClickListener clickListener;
    
    public ColorButton(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        // The hosting context must be Calculator; any other activity makes this cast throw on
        // inflation.
        Calculator localCalculator = (Calculator)paramContext;
        Resources localResources = getResources();
        this.flameColor = localResources.getColor(R.color.magic_flame);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2.0F);

        //TEXT COLOR in different theme mode
        SharedPreferences sharedPrefs = localCalculator.getSharedPreferences("scentific_calculator", Context.MODE_PRIVATE);

        // Theme 1 (the default) keeps the button background. Other themes paint black labels on a
        // light grey background, white for number keys: the pattern matches "7", "-3" and ".5", and
        // "." is handled separately.
        if(sharedPrefs.getInt("THEME_INT", 1)==1) {
            getPaint().setColor(localResources.getColor(R.color.button_text));
            if(getText().toString().equals("="))
            {
                getPaint().setColor(localResources.getColor(R.color.white));
            }
        }
        else
        {
            getPaint().setColor(localResources.getColor(R.color.black));
            setBackgroundColor(0xfff0f0f0);
            if(getText().toString().matches("[-+]?\\d*\\.?\\d+"))
            {
                setBackgroundColor(0xffffffff);
            }
            if(getText().toString().equals("."))
            {
                setBackgroundColor(0xffffffff);
            }
        }

        // -1 means no fade in progress.
        this.pressTime = -1L;
        localCalculator.scaleTextSize(this);
        // Clicks go to the activity's key listener.
        this.clickListener = localCalculator.keyListener;
        setOnClickListener(this);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean bool = super.onTouchEvent(paramMotionEvent);
        switch (paramMotionEvent.getAction())
        {
            default:
                break;
            case 1:
                // Action 1 is ACTION_UP and starts the fade timer; action 0 (ACTION_DOWN) just
                // redraws the pressed outline.
                this.pressTime = System.currentTimeMillis();
                invalidate();
                break;
            case 0:
                invalidate();
                break;
        }
        return bool;
    }


    public final void drawFlash(int paramInt, Canvas paramCanvas)
    {
        // Alpha falls linearly with elapsed ms. For example, 175 ms gives 255 - 127 = 128 in the
        // top byte. The byte is ORed into flameColor, so the fade only shows in bits its own alpha
        // leaves clear.
        this.paint.setColor(this.flameColor | 255 - paramInt * 255 / 350 << 24);
        // Inset by 1 px so the 2 px stroke stays inside the view.
        paramCanvas.drawRect(1.0F, 1.0F, getWidth() - 1, getHeight() - 1, this.paint);
    }


    public final void updateTextPosition()
    {
        TextPaint localTextPaint = getPaint();
        String str = getText().toString();
        float f1 = localTextPaint.measureText(str);
        this.textX = ((getWidth() - f1) / 2.0F);
        // Baseline that vertically centres the glyphs; ascent is negative. For example, h=100,
        // ascent=-30 and descent=8 give 61.
        this.textY = ((getHeight() - localTextPaint.ascent() - localTextPaint.descent()) / 2.0F);
    }

    public void onClick(View paramView)
    {
        this.clickListener.onClick(this);
    }

    public void onDraw(Canvas paramCanvas)
    {
        // While fading, the view redraws every 10 ms until 350 ms have passed, then clears the
        // timer.
        if (this.pressTime != -1L)
        {
            int i = (int)(System.currentTimeMillis() - this.pressTime);
            if (i >= 350)
            {
                this.pressTime = -1L;
            }
            else
            {
                drawFlash(i, paramCanvas);
                postInvalidateDelayed(10L);
            }
        }
        else if (isPressed())
        {
            drawFlash(0, paramCanvas);
        }
        CharSequence localCharSequence = getText();
        // Text is drawn at the precomputed position rather than by Button's own drawing.
        paramCanvas.drawText(localCharSequence, 0, localCharSequence.length(), this.textX, this.textY, getPaint());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        updateTextPosition();
    }

    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        updateTextPosition();
    }
}
