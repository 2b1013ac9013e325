/*
 * Shows a round badge holding either a text count or an image on a shaped background. Each
 * constructor runs init, which inflates the layout into this view and caches the container, text
 * and image children that every setter uses. Appearance setters change the container's background
 * drawable or the children's layout params. setImageInsteadOfText switches which child is visible,
 * and setCountImageDimension acts only while the image is visible, so call it after switching to
 * image mode.
 */
package app.com.stackimageview.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.kartikp.stackimageview.R;

public class CountView extends RelativeLayout {
    private static final String TAG = CountView.class.getSimpleName();
    private View view = null;
    private Context context;
    private RelativeLayout relCount;
    private TextView countText;
    private ImageView countImage;

    public CountView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void init() {
        // Clearing children first means a repeated call replaces the layout rather than adding a
        // second copy.
        removeAllViews();
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.count_view, this);
        initView(view);
    }

    private void initView(View view) {
        relCount = view.findViewById(R.id.relCount);
        countText = view.findViewById(R.id.countText);
        countImage = view.findViewById(R.id.countImage);
    }

    /**
     * @param dimen use this method to set height and width of view.
     */
    public void setDimension(float dimen) {
        // A zero size is refused with a logged error; other values are cast to int, so 40.9f
        // becomes 40 pixels.
        if (dimen == 0) {
            Log.e(TAG, context.getString(R.string.dimen_cannot_be_null));
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relCount.getLayoutParams();
        layoutParams.width = (int) dimen;
        layoutParams.height = (int) dimen;
        relCount.setLayoutParams(layoutParams);
    }

    /**
     * @param borderWidth
     * @param borderColor use this method to set border on view.
     *                    pass borderWidth and borderColor as parameters.
     *                    in borderWidth specify width of border and borderColor which color to be set on border.
     */
    public void setBorderWidthColor(float borderWidth, int borderColor) {
        // mutate keeps stroke changes on this view's own copy of the drawable; the cast needs the
        // background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) relCount.getBackground().mutate();
        drawable.setStroke((int) borderWidth, borderColor);
    }

    /**
     * Overrides the View method so the color fills the container's mutated background drawable
     * instead of replacing this view's background, keeping the shape and any stroke from
     * setBorderWidthColor.
     */
    @Override
    public void setBackgroundColor(int imageBackgroundColor) {
        GradientDrawable drawable = (GradientDrawable) relCount.getBackground().mutate();
        drawable.setColor(imageBackgroundColor);
    }

    public void setText(String text) {
        countText.setText(text);
    }

    public void setTextSize(float textSize) {
        // COMPLEX_UNIT_PX takes raw pixels, not sp, so 24f gives 24 pixels whatever the density or
        // font scale.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextColor(int textColor) {
        countText.setTextColor(textColor);
    }

    public void setTextFont(int fontId) {
        // If loading the font throws, the error is logged and the current typeface is left
        // unchanged.
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), fontId);
            countText.setTypeface(typeface);
        } catch (Exception ex) {
            Log.e(TAG, "Please provide valid FontId.");
        }
    }

    public void setImageInsteadOfText(boolean isImage) {
        if (isImage) {
            countImage.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
        } else {
            countImage.setVisibility(GONE);
            countText.setVisibility(VISIBLE);
        }
    }

    public void setCountImageDimension(float dimen) {
        // Does nothing while the image is hidden, so calling this before
        // setImageInsteadOfText(true) has no effect.
        if (countImage.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countImage.getLayoutParams();
            layoutParams.width = (int) dimen;
            layoutParams.height = (int) dimen;
            countImage.setLayoutParams(layoutParams);
        }
    }

    public void setCountImageSource(int drawable) {
        // Visibility is not changed here, so the loaded image only shows in image mode.
        Glide.with(context).load(drawable).into(countImage);
    }
}
