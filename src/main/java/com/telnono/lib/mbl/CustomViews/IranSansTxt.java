/*
 * A text view that sets its typeface to the asset font IRANSansMobile.ttf in all three
 * constructors, the same file BalanceActivity applies directly to its input fields. The font
 * therefore applies whether the view is inflated from XML, with or without a default style
 * attribute, or created in code.
 */
package com.telnono.lib.mbl.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IranSansTxt extends AppCompatTextView {

    public IranSansTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface iranSansTypeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        this.setTypeface(iranSansTypeface);
    }

    public IranSansTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface iranSansTypeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        this.setTypeface(iranSansTypeface);
    }

    public IranSansTxt(Context context) {
        super(context);
        Typeface iranSansTypeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        this.setTypeface(iranSansTypeface);
    }

}
