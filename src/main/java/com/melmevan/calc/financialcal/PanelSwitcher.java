/*
 * Shows the inflated children one at a time as a row of panels and slides to the neighbouring
 * panel on a horizontal fling. Touches reach the gesture detector from both the intercept and the
 * touch hooks. A recognised fling calls showNext or showPrevious, which move currentIndex by one
 * and start the slide animations built in onSizeChanged. Those animations exist only after the
 * first size change, and onFinishInflate must fill panels before any move.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Allows simple flipping between panels via swipe gestures.
 * 
 */
public class PanelSwitcher extends FrameLayout {

	/**
	 * Receives every touch from onInterceptTouchEvent and onTouchEvent; only its fling callback
	 * acts on them.
	 */
	public GestureDetector gestureDetector;
	public View[] panels = new View[0];
	public int currentIndex = 0;
	public int panelWidth;
	public TranslateAnimation slideInNext, slideOutNext, slideInPrevious, slideOutPrevious;
	public int animationDirection; // 1 == left, 2== right, 0 == none

	public PanelSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

				// Horizontal travel in pixels, truncated to an int; for example, a drag from x 100
				// to x 30 gives 70, which passes the 60 threshold below.
				final int xDistance = Math.abs((int) (e2.getX() - e1.getX()));

				// A fling counts only if it travels more than 60 pixels sideways and is faster
				// horizontally than vertically; otherwise returning false lets the event go on to
				// the children.
				if (xDistance > 60 && Math.abs(velocityX) > Math.abs(velocityY)) {
					// Positive velocity means the finger moved right, which brings in the earlier
					// panel.
					if (velocityX > 0)
						showPrevious();
					else
						showNext();
					return true;
				}

				return false;
			}
		});
	}

	public void showNext() {
		// Stops at the last panel, and also while a forward slide is still running, so a second
		// forward fling is dropped until the slide-in ends.
		if (currentIndex >= panels.length - 1 || animationDirection == 1)
			return;
		panels[currentIndex + 1].setVisibility(View.VISIBLE);
		panels[currentIndex + 1].startAnimation(slideInNext);
		panels[currentIndex].startAnimation(slideOutNext);
		panels[currentIndex].setVisibility(View.GONE);
		currentIndex++;
		animationDirection = 1;
	}

	public void showPrevious() {
		if (currentIndex <= 0 || animationDirection == 2)
			return;
		panels[currentIndex - 1].setVisibility(View.VISIBLE);
		panels[currentIndex - 1].startAnimation(slideInPrevious);
		panels[currentIndex].startAnimation(slideOutPrevious);
		panels[currentIndex].setVisibility(View.GONE);
		currentIndex--;
		animationDirection = 2;
	}

	public final void updatePanelVisibility() {
		// Only the panel at currentIndex is made visible; an index outside the array leaves every
		// panel hidden.
		for (int i = panels.length - 1; i >= 0; i--)
			panels[i].setVisibility(i == currentIndex ? View.VISIBLE : View.GONE);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	@SuppressLint("WrongConstant")
    public void onFinishInflate() {
		// Children are captured once, after inflation, so children added later are not in panels.
		final int numChildren = this.getChildCount();
		panels = new View[numChildren];
		for (int i = 0; i < numChildren; i++)
			panels[i] = getChildAt(i);
		updatePanelVisibility();
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The detector returns true here only when the fling callback accepts the gesture, and at
		// that point the gesture is taken away from the child views.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The offsets are one full width, so a panel starts or ends exactly off-screen; for
		// example, w 720 makes slideInNext run from x 720 to 0 and slideOutNext from 0 to -720.
		panelWidth = w;
		slideInNext = new TranslateAnimation(panelWidth, 0, 0, 0);
		slideOutNext = new TranslateAnimation(0, -panelWidth, 0, 0);
		slideInPrevious = new TranslateAnimation(-panelWidth, 0, 0, 0);
		slideOutPrevious = new TranslateAnimation(0, panelWidth, 0, 0);
		slideInNext.setDuration(400);
		slideOutNext.setDuration(400);
		slideInPrevious.setDuration(400);
		slideOutPrevious.setDuration(400);
		// The direction flag blocks a repeated swipe only while its slide runs.
		Animation.AnimationListener slideEnd = new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				animationDirection = 0;
			}
		};
		// Only the slide-in animations clear the flag; both directions last 400 ms, so the end of
		// the slide-in marks the end of the move.
		slideInNext.setAnimationListener(slideEnd);
		slideInPrevious.setAnimationListener(slideEnd);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Claiming every touch keeps the rest of the gesture coming here, so the detector sees the
		// whole fling.
		return true;
	}

	public void setCurrentIndex(int index) {
		// The index is not range-checked; later next and previous steps start from whatever value
		// is stored.
		currentIndex = index;
		updatePanelVisibility();
	}
}
