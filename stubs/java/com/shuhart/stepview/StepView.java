/*
 * Stand-in for com.shuhart.stepview.StepView (StepView library, not served by any registry): a
 * row of numbered circles joined by lines, one per step (app:stepsNumber in the layout, 3 when not
 * given), with the steps before the current one drawn as done, the current one highlighted and the
 * rest pending. It counts the current step from 0.
 */
package com.shuhart.stepview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brisara.mrb.niroocard.R;

public class StepView extends View {

    private static final int DONE = Color.parseColor("#43A047");
    private static final int CURRENT = Color.parseColor("#0278AE");
    private static final int PENDING = Color.parseColor("#BDBDBD");

    private final int stepsNumber;
    private int currentStep;
    /** How far the current step has been drawn in, 0..1 (animated by go). */
    private float progress = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepView);
        stepsNumber = Math.max(1, a.getInt(R.styleable.StepView_stepsNumber, 3));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /** Makes step (0-based) the current one; a step outside 0..stepsNumber-1 is ignored. */
    public void go(int step, boolean animate) {
        if (step < 0 || step >= stepsNumber || step == currentStep) return;
        currentStep = step;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.addUpdateListener(va -> {
                progress = (float) va.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft(), width = getWidth() - left - getPaddingRight();
        float cell = (float) width / stepsNumber;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.7f;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        paint.setTextSize(radius);
        paint.setStrokeWidth(radius / 6);
        for (int i = 0; i < stepsNumber; i++) {
            float cx = left + cell * ((rtl ? stepsNumber - 1 - i : i) + 0.5f);
            if (i + 1 < stepsNumber) {
                paint.setColor(i < currentStep ? DONE : PENDING);
                canvas.drawLine(cx + (rtl ? -radius : radius), cy, cx + (rtl ? radius - cell : cell - radius), cy, paint);
            }
            paint.setColor(i < currentStep ? DONE : i == currentStep ? CURRENT : PENDING);
            canvas.drawCircle(cx, cy, i == currentStep ? radius * progress : radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + radius / 3, paint);
        }
    }
}
