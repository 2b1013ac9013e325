/*
 * A text view that sets its typeface to the asset font yekan.ttf in all three constructors. The
 * font therefore applies whether the view is inflated from XML, with or without a default style
 * attribute, or created in code.
 */
package com.telnono.lib.mbl.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class YekanTxt extends AppCompatTextView {

    public YekanTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "yekan.ttf");
        this.setTypeface(typeface);
    }

    public YekanTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "yekan.ttf");
        this.setTypeface(typeface);
    }

    public YekanTxt(Context context) {
        super(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "yekan.ttf");
        this.setTypeface(typeface);
    }

}
