package com.telnono.lib.mpl.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/** A cross for a failed transfer, drawn stroke by stroke when animated. */
public class ErrorMarkView extends CheckMarkView {

    public ErrorMarkView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFC62828);
    }

    @Override
    Path mark(float w, float h) {
        Path path = new Path();
        path.moveTo(w * 0.3f, h * 0.3f);
        path.lineTo(w * 0.7f, h * 0.7f);
        path.moveTo(w * 0.7f, h * 0.3f);
        path.lineTo(w * 0.3f, h * 0.7f);
        return path;
    }
}
