/*
 * A text view that sets its typeface to the bold asset font iran_bold_fa.ttf in all three
 * constructors. The font therefore applies whether the view is inflated from XML, with or without
 * a default style attribute, or created in code, and a new Typeface is loaded on each
 * construction.
 */
package com.telnono.lib.mbl.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTxt extends AppCompatTextView {

    public BoldTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iran_bold_fa.ttf");
        this.setTypeface(typeface);
    }

    public BoldTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iran_bold_fa.ttf");
        this.setTypeface(typeface);
    }

    public BoldTxt(Context context) {
        super(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iran_bold_fa.ttf");
        this.setTypeface(typeface);
    }

}
