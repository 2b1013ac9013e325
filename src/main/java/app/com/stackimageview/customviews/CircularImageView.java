/*
 * Wraps an inflated layout into a circular image widget made of a root layout, a colored and
 * bordered background layer, a circle image, a progress bar and a placeholder image. Every
 * constructor calls init, which inflates the layout into this view and caches the children that
 * the setters use. setImageResource loads through Glide into the circle image and hides the
 * progress bar when the load ends. On success it also hides the placeholder and the background
 * layer, so only the loaded picture shows.
 */
package app.com.stackimageview.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kartikp.stackimageview.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircularImageView extends RelativeLayout {
    private static final String TAG = CircleImageView.class.getSimpleName();
    private View view = null;
    private Context context;
    private RelativeLayout relRoot, relImageBg;
    private ProgressBar progressBar;
    private CircleImageView circleImageView;
    private ImageView imgPlaceHolder;


    public CircularImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * removeAllViews clears existing children first, so a repeated call replaces the layout
     * instead of stacking a second copy; initView must follow so the cached fields point at the
     * new children.
     */
    public void init() {
        removeAllViews();
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.circular_image_view, this);
        initView(view);
    }

    private void initView(View view) {
        relRoot = view.findViewById(R.id.relRoot);
        relImageBg = view.findViewById(R.id.relImageBg);
        circleImageView = view.findViewById(R.id.circleImageView);
        progressBar = view.findViewById(R.id.progressBar);
        imgPlaceHolder = view.findViewById(R.id.imgPlaceHolder);
    }

    /**
     * @param dimen use this method to set height and width of circularImageView.
     */
    public void setDimension(float dimen) {
        // A zero size is refused with a logged error and nothing changes; other values are not
        // checked and are cast to int, so 48.7f becomes 48 pixels.
        if (dimen == 0) {
            Log.e(TAG, context.getString(R.string.dimen_cannot_be_null));
            return;
        }
        // The root, the background layer and the circle image get the same square size so the
        // three stay aligned; each cast needs the child's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) relRoot.getLayoutParams();
        mainLayoutParams.width = (int) dimen;
        mainLayoutParams.height = (int) dimen;
        relRoot.setLayoutParams(mainLayoutParams);

        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) relImageBg.getLayoutParams();
        relLayoutParams.width = (int) dimen;
        relLayoutParams.height = (int) dimen;
        relImageBg.setLayoutParams(relLayoutParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleImageView.getLayoutParams();
        layoutParams.width = (int) dimen;
        layoutParams.height = (int) dimen;
        circleImageView.setLayoutParams(layoutParams);
    }

    /**
     * @param borderWidth
     * @param borderColor use this method to set border on imageview.
     *                    pass borderWidth and borderColor as parameters.
     *                    in borderWidth specify width of border and borderColor which color to be set on border.
     */
    public void setBorderWidthColor(float borderWidth, int borderColor) {
        // mutate gives this view its own copy of the background drawable, so changing the stroke
        // does not alter other views sharing that resource; the cast needs the background to be a
        // GradientDrawable. The same width and color go to both the background ring and the circle
        // image border.
        GradientDrawable drawable = (GradientDrawable) relImageBg.getBackground().mutate();
        drawable.setStroke((int) borderWidth, borderColor);
        circleImageView.setBorderWidth((int) borderWidth);
        circleImageView.setBorderColor(borderColor);
    }

    public void setImageResource(Object resource) {
        // Both callbacks return false, so Glide still handles the result and places the image or
        // error into the target itself.
        Glide.with(context).load(resource).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure only the spinner is hidden, so the placeholder and background stay
                // visible as the fallback.
                progressBar.setVisibility(GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(GONE);
                imgPlaceHolder.setVisibility(GONE);
                relImageBg.setVisibility(GONE);
                return false;
            }
        }).into(circleImageView);
    }

    public void setProgressBarDimension(float dimen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.width = (int) dimen;
        layoutParams.height = (int) dimen;
        progressBar.setLayoutParams(layoutParams);
    }

    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setProgressBarColor(int progressBarColor) {
        // Forces indeterminate mode so the indeterminate drawable is what shows; SRC_IN tints it
        // with the given color while keeping its shape.
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);
    }

    public void setImageBackgroundColor(int imageBackgroundColor) {
        // Works on the same mutated background as setBorderWidthColor, so fill color and stroke
        // combine on one drawable.
        GradientDrawable drawable = (GradientDrawable) relImageBg.getBackground().mutate();
        drawable.setColor(imageBackgroundColor);
    }

    public void setPlaceHolderVisibility(int visibility) {
        imgPlaceHolder.setVisibility(visibility);
    }

    public void setPlaceHolderSource(int drawable) {
        // The placeholder stays visible until a main image load succeeds.
        Glide.with(context).load(drawable).into(imgPlaceHolder);
    }

    public void setPlaceHolderDimension(float dimen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPlaceHolder.getLayoutParams();
        layoutParams.width = (int) dimen;
        layoutParams.height = (int) dimen;
        imgPlaceHolder.setLayoutParams(layoutParams);
    }
}
