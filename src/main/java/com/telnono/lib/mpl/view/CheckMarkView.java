/*
 * Draws a stroked path, a check mark by default, and can reveal it bit by bit. animate drives
 * progress from 0 to 1 over 600 ms, and each frame invalidates the view. onDraw then draws that
 * fraction of the path's total length, contour after contour. ErrorMarkView overrides mark to draw
 * a different shape and passes its own colour through the package constructor.
 */
package com.telnono.lib.mpl.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/** A check mark for a successful transfer, drawn stroke by stroke when animated. */
public class CheckMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path part = new Path();
    /**
     * Progress starts at 1, so the whole mark is drawn until animate is called.
     */
    private float progress = 1f;

    public CheckMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0xFF2E7D32);
    }

    CheckMarkView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 6 dp converted to pixels by the screen density.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /** Draws the mark from nothing, then runs onEnd. */
    public void animate(final Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each tick stores the fraction, and invalidate schedules onDraw to redraw at the
                // new length.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEnd runs once the animation ends; a null onEnd would throw here.
                onEnd.run();
            }
        });
        animator.start();
    }

    /** The mark's strokes in a w by h box. */
    Path mark(float w, float h) {
        // The coordinates are fractions of the view's width and height, so the mark scales with
        // the view.
        Path path = new Path();
        path.moveTo(w * 0.22f, h * 0.52f);
        path.lineTo(w * 0.42f, h * 0.72f);
        path.lineTo(w * 0.78f, h * 0.3f);
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = mark(getWidth(), getHeight());
        PathMeasure measure = new PathMeasure(path, false);
        float total = 0;
        // The lengths of all contours are summed: the check has one contour and the cross has two.
        do {
            total += measure.getLength();
        } while (measure.nextContour());
        // For example, progress 0.5 on two contours of 100 each gives left = 100. The first
        // contour is drawn whole, left falls to 0, and the loop stops before the second contour.
        float left = progress * total;
        measure.setPath(path, false);
        do {
            // part is reused across contours and frames, so it is reset before each segment.
            part.reset();
            // Clamping to this contour's length draws the whole contour while more length is left
            // for the next one.
            measure.getSegment(0, Math.min(left, measure.getLength()), part, true);
            canvas.drawPath(part, paint);
            left -= measure.getLength();
        } while (left > 0 && measure.nextContour());
    }
}
