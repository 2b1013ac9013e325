/*
 * Stand-in for com.smarteist.autoimageslider.SliderView (auto image slider library, old API, not
 * served by any registry): one slide of a SliderLayout. It is not a View itself (callers may build
 * it off the main thread): it holds the image (a drawable resource or a URL loaded with Glide), its
 * scale type and click listener, and SliderLayout makes the ImageView from it.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SliderView {

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    private final Context context;
    private int imageRes;
    private String imageUrl;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnSliderClickListener onSliderClickListener;

    public SliderView(Context context) {
        this.context = context;
    }

    public void setImageDrawable(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
    }

    /** The slide's ImageView, built on the main thread by SliderLayout.addSliderView. */
    ImageView createView() {
        ImageView view = new ImageView(context);
        view.setScaleType(scaleType);
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(view);
        } else if (imageRes != 0) {
            view.setImageResource(imageRes);
        }
        if (onSliderClickListener != null) {
            view.setOnClickListener(v -> onSliderClickListener.onSliderClick(this));
        }
        return view;
    }
}
