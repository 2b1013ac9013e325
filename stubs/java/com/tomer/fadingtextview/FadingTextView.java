/*
 * Stand-in for com.tomer.fadingtextview.FadingTextView (FadingTextView library, not served by any
 * registry): a TextView that shows its texts one after another, each for the timeout, fading out
 * and in between them, round and round while it is on screen.
 */
package com.tomer.fadingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class FadingTextView extends TextView {

    private String[] texts;
    private int position;
    private long timeoutMillis = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % texts.length;
            long fade = Math.min(timeoutMillis / 4, 300);
            animate().alpha(0f).setDuration(fade).withEndAction(() -> {
                setText(texts[position]);
                animate().alpha(1f).setDuration(fade);
            });
            postDelayed(this, timeoutMillis);
        }
    };

    public FadingTextView(Context context) {
        super(context);
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts over with the first text. */
    public void setTexts(String[] texts) {
        this.texts = texts;
        position = 0;
        forceRefresh();
    }

    /** How long each text stays; takes effect from the next text. */
    public void setTimeout(long timeout, TimeUnit unit) {
        timeoutMillis = unit.toMillis(timeout);
    }

    /** Shows the current text now and restarts its timeout. */
    public void forceRefresh() {
        removeCallbacks(next);
        if (texts == null || texts.length == 0) return;
        animate().cancel();
        setAlpha(1f);
        setText(texts[position]);
        postDelayed(next, timeoutMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        forceRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
