/*
 * Stand-in for com.smarteist.autoimageslider.SliderLayout (auto image slider library, old API, not
 * served by any registry): a View holding its slides (SliderView) one over another, showing one at
 * a time and moving on to the next every scroll time, round and round while it is on screen, with a
 * row of indicator dots at the bottom in the chosen indicator style.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SliderLayout extends FrameLayout {

    /** How the dot of the shown slide is drawn: FILL fills it; DROP fills it and drops it below the row. */
    public enum Animations {
        DROP, FILL
    }

    private Animations indicatorAnimation = Animations.FILL;
    private long scrollTimeMillis = 2000;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % Math.max(1, getChildCount()));
            postDelayed(this, scrollTimeMillis);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void addSliderView(SliderView sliderView) {
        View view = sliderView.createView();
        view.setVisibility(getChildCount() == current ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = seconds * 1000L;
        restart();
    }

    public void setIndicatorAnimation(Animations animation) {
        indicatorAnimation = animation;
        invalidate();
    }

    private void show(int index) {
        if (index == current || index >= getChildCount()) return;
        View old = getChildAt(current), shown = getChildAt(index);
        old.animate().alpha(0f).setDuration(300).withEndAction(() -> old.setVisibility(GONE));
        shown.setAlpha(0f);
        shown.setVisibility(VISIBLE);
        shown.animate().alpha(1f).setDuration(300);
        current = index;
        invalidate();
    }

    private void restart() {
        removeCallbacks(next);
        postDelayed(next, scrollTimeMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count < 2) return;
        float r = 4 * getResources().getDisplayMetrics().density, gap = 4 * r;
        float x = (getWidth() - gap * (count - 1)) / 2f, y = getHeight() - 4 * r;
        for (int i = 0; i < count; i++, x += gap) {
            boolean shown = i == current;
            paint.setColor(shown ? Color.WHITE : Color.LTGRAY);
            paint.setStyle(shown ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(r / 2);
            canvas.drawCircle(x, shown && indicatorAnimation == Animations.DROP ? y + r : y, r, paint);
        }
    }
}
