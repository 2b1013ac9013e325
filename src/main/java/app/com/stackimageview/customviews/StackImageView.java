/*
 * Builds a horizontal row of overlapping circular images with an optional "+N" count view for the
 * images that are not shown. Values come from XML attributes in the attribute-taking constructors,
 * or from the setters; setImageLists stores the list and calls init, which inflates the layout,
 * finds the container and has addViews create one CircularImageView per visible item plus, when
 * items are hidden, a CountView placed first or last. The setters store their value in a field and
 * push it to children already in the container. With an empty list they only log, so setImageLists
 * has to run before they change anything on screen. Stacking order comes from translationZ, with
 * each new child set one above or below a neighbour, and this works only on API 21 and newer.
 */
package app.com.stackimageview.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.com.stackimageview.interfaces.OnImageClickListener;
import app.com.stackimageview.utility.Utility;

import com.kartikp.stackimageview.R;

import java.util.ArrayList;

public class StackImageView extends LinearLayout {

    /**
     * Kept for the inflater, resource lookups and child view construction, since children are
     * created long after the constructor returns.
     */
    private Context context;

    // Toolbox Data
    private ArrayList<Object> imageLists = new ArrayList<>();
    /**
     * Upper bound on how many CircularImageViews are shown. addViews and setMaxVisibleImage clamp
     * it to the list size, and addViews adds nothing when it is negative.
     */
    private int maxVisibleImage;

    /**
     * Pixel value applied as the left margin of every child except the first. It is cast to int,
     * so a fraction is dropped (for example -27.5 becomes -27), and a negative value pulls
     * neighbours over each other.
     */
    private float imageGap;

    private float imageDimen;

    /**
     * Loader (progress bar) settings copied into each CircularImageView when it is created and
     * pushed to existing ones by the matching setters.
     */
    private boolean imageLoaderVisibility;
    private float imageLoaderDimen;
    private int imageLoaderColor;

    /**
     * Colors are stored as resolved ARGB ints, not resource ids. The color setters resolve ids
     * before storing.
     */
    private int imageBgColor;
    private int imageBorderColor;
    private float imageBorderWidth;

    /**
     * Placeholder settings for each CircularImageView. The source is a drawable resource id.
     */
    private boolean imagePlaceHolderVisibility;
    private int imagePlaceHolderSource;
    private float imagePlaceHolderDimen;

    /**
     * Count view settings. They apply only to the single CountView this class creates, never to
     * the images.
     */
    private float countDimen;

    private float countBorderWidth;
    private int countBorderColor;

    /**
     * Expected to be COUNT_POSITION_BEFORE or COUNT_POSITION_AFTER. Most checks compare only
     * against COUNT_POSITION_BEFORE.
     */
    private int countPosition;

    private int countBgColor;
    private float countTextSize;
    private int countTextColor;
    private int countTextFont;

    /**
     * When true, the CountView is told to show countImageSource at countImageDimen in place of its
     * "+N" text.
     */
    private boolean countImageInsteadOfText;
    private float countImageDimen;
    private int countImageSource;

    /**
     * TOP_TO_BOTTOM_OVERLAP makes each new child sit one translationZ step below the child it is
     * placed next to; the other value places it one step above.
     */
    private int overlapType;

    // Views
    private LinearLayout linLayoutContainer;

    /**
     * Set each time addCountView creates a count view. The count setters and
     * addCircularImageViewsCVBefore change the view through this reference.
     */
    private CountView countView;

    // Listener
    private OnImageClickListener onImageClickListener;

    public static final String TAG = StackImageView.class.getSimpleName();

    /**
     * Compared with the int read from the siv_count_position attribute and with the argument of
     * setCountViewPosition.
     */
    public static final int COUNT_POSITION_BEFORE = 1;
    public static final int COUNT_POSITION_AFTER = 2;

    /**
     * Compared with the int read from the siv_overlap_type attribute. These values differ from the
     * count position values.
     */
    public static final int TOP_TO_BOTTOM_OVERLAP = 3;
    public static final int BOTTOM_TO_TOP_OVERLAP = 4;

    /**
     * Reads no attributes, so every setting keeps its Java default (0, false). For example, with
     * maxVisibleImage at 0 and three images, addViews shows only a "+3" count view.
     */
    public StackImageView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Attributes are read before any child exists. The children are built later, when
     * setImageLists calls init.
     */
    public StackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCustomAttribute(attrs);
    }


    public StackImageView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCustomAttribute(attrs);
    }

    /**
     * Use to set onClickListener.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        // The container's click handler reads this field on each click, so the listener can be set
        // before or after setImageLists.
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Use to set List of images, which is display on screen.
     */
    public void setImageLists(ArrayList<Object> imageLists) {
        // A null argument keeps the current list but still rebuilds the children from it.
        if (imageLists != null) {
            this.imageLists = imageLists;
        }
        init();
    }

    /**
     * Use to initialize the whole stuff.
     */
    public void init() {
        // inflate with this as root attaches a new copy of the layout. Without removing the old
        // children first, each call would add another container next to the old one.
        this.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.stack_image_view, this);

        // Runs after inflation because it looks up the container inside the view just attached.
        initView(view);
    }

    /**
     * Use to initialize the custom attribute with their default values if unable to get provided value by user.
     */
    private void initCustomAttribute(AttributeSet attrs) {

        // Each read below falls back to the given default when the attribute is missing from XML.
        TypedArray styleAttributesArray = context.obtainStyledAttributes(attrs, R.styleable.StackImageView);

        // Defaults to five visible images.
        maxVisibleImage = styleAttributesArray.getInteger(R.styleable.StackImageView_siv_max_visible_image, 5);
        imageGap = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_image_gap, context.getResources().getDimension(R.dimen.margin_neg_10_dp));
        imageDimen = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_image_dimen, context.getResources().getDimension(R.dimen.layout_dimen_60_dp));
        imageLoaderVisibility = styleAttributesArray.getBoolean(R.styleable.StackImageView_siv_image_loader_visible, true);
        imageLoaderDimen = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_image_loader_dimen, context.getResources().getDimension(R.dimen.progress_bar_dimen_15_dp));
        imageLoaderColor = styleAttributesArray.getColor(R.styleable.StackImageView_siv_image_loader_color, context.getResources().getColor(R.color.light_white));
        imageBgColor = styleAttributesArray.getColor(R.styleable.StackImageView_siv_image_bg_color, context.getResources().getColor(R.color.light_gray));
        imageBorderColor = styleAttributesArray.getColor(R.styleable.StackImageView_siv_image_border_color, context.getResources().getColor(R.color.light_white));
        imageBorderWidth = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_image_border_width, context.getResources().getDimension(R.dimen.image_border_width_2dp));
        imagePlaceHolderVisibility = styleAttributesArray.getBoolean(R.styleable.StackImageView_siv_image_placeholder_visible, true);
        imagePlaceHolderSource = styleAttributesArray.getResourceId(R.styleable.StackImageView_siv_image_placeholder_source, R.drawable.ic_placeholder_icon);
        imagePlaceHolderDimen = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_image_placeholder_dimen, context.getResources().getDimension(R.dimen.pc_image_dimen_20_dp));
        countDimen = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_count_dimen, context.getResources().getDimension(R.dimen.layout_dimen_60_dp));
        countBorderWidth = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_count_border_width, context.getResources().getDimension(R.dimen.image_border_width_2dp));
        countBorderColor = styleAttributesArray.getColor(R.styleable.StackImageView_siv_count_border_color, context.getResources().getColor(R.color.light_white));
        // Defaults to showing the count view after the images.
        countPosition = styleAttributesArray.getInt(R.styleable.StackImageView_siv_count_position, COUNT_POSITION_AFTER);
        countBgColor = styleAttributesArray.getColor(R.styleable.StackImageView_siv_count_bg_color, context.getResources().getColor(R.color.light_gray));
        countTextSize = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_count_text_size, context.getResources().getDimension(R.dimen.text_size_14_sp));
        countTextColor = styleAttributesArray.getColor(R.styleable.StackImageView_siv_count_text_color, context.getResources().getColor(R.color.light_white));
        countTextFont = styleAttributesArray.getResourceId(R.styleable.StackImageView_siv_count_text_font, R.font.lobster);
        countImageInsteadOfText = styleAttributesArray.getBoolean(R.styleable.StackImageView_siv_count_image_instead_of_text, false);
        countImageDimen = styleAttributesArray.getDimension(R.styleable.StackImageView_siv_count_image_dimen, context.getResources().getDimension(R.dimen.count_image_dimen_30_dp));
        countImageSource = styleAttributesArray.getResourceId(R.styleable.StackImageView_siv_count_image_source, R.drawable.ic_placeholder_icon);
        // Defaults to each later child sitting above the one before it.
        overlapType = styleAttributesArray.getInt(R.styleable.StackImageView_siv_overlap_type, BOTTOM_TO_TOP_OVERLAP);

        // Recycled only after the last read, because the TypedArray must not be used once it is
        // recycled.
        styleAttributesArray.recycle();
    }

    /**
     * Use to initialize the variables of views.
     */
    private void initView(View view) {

        // Clicks are handled on the container as a whole, so one listener call covers any image or
        // the count view.
        linLayoutContainer = view.findViewById(R.id.linLayoutContainer);
        linLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is allowed. The click is then ignored.
                if (onImageClickListener != null) {
                    onImageClickListener.onClick();
                }
            }
        });

        addViews();
    }

    /**
     * Use to add CircularImageView and CountView to container
     */
    private void addViews() {
        // With a negative limit, nothing is added and the container stays empty apart from the
        // log.
        if (maxVisibleImage >= 0) {
            // The clamp writes the field itself. With a limit of 5 and 3 images the limit becomes
            // 3, and that lowered value is what the later setters and rebuilds start from.
            if (maxVisibleImage > imageLists.size()) {
                maxVisibleImage = imageLists.size();
                Log.e(TAG, "Maximum visible image value is greater " +
                        "than provided images, so it will take total number of images as a MaxVisibleImage.");
            }

            // A leading count view must be added before any image so that it takes index 0. It is
            // shown only when some images are hidden, for example 7 images with a limit of 5.
            if (imageLists.size() > 0 && countPosition == COUNT_POSITION_BEFORE &&
                    imageLists.size() > maxVisibleImage) {
                addCountView();
            }

            // The loop runs one step past the last image so the else branch always runs once. That
            // step adds a trailing count view when images are hidden and then returns. Example: 7
            // images with limit 5 adds images 0 to 4, then at i = 5 adds "+2". An empty list goes
            // straight to the else branch and adds nothing.
            for (int i = 0; i <= imageLists.size(); i++) {
                if (i < imageLists.size() && i < maxVisibleImage) {
                    addCircularImages(i);
                } else {
                    if (countPosition != COUNT_POSITION_BEFORE && imageLists.size() > maxVisibleImage) {
                        addCountView();
                    }
                    return;
                }
            }
        } else {
            Log.e(TAG, "Negative value not allowed for maxVisibleImage.");
        }
    }

    /**
     * Use to add CircularImages
     */
    private void addCircularImages(int pos) {
        // Each image is configured from the current fields, so setters called earlier are
        // reflected in images added later by setMaxVisibleImage.
        CircularImageView circularImageView = new CircularImageView(context);
        circularImageView.setDimension(imageDimen);
        circularImageView.setBorderWidthColor(imageBorderWidth, imageBorderColor);
        circularImageView.setProgressBarDimension(imageLoaderDimen);
        circularImageView.setProgressBarVisibility((imageLoaderVisibility) ? View.VISIBLE : View.GONE);
        circularImageView.setProgressBarColor(imageLoaderColor);
        circularImageView.setImageBackgroundColor(imageBgColor);
        circularImageView.setPlaceHolderVisibility((imagePlaceHolderVisibility) ? View.VISIBLE : View.GONE);
        circularImageView.setPlaceHolderSource(imagePlaceHolderSource);
        circularImageView.setPlaceHolderDimension(imagePlaceHolderDimen);
        circularImageView.setImageResource(imageLists.get(pos));

        // The new image's Z is based on the last child in the container: one lower for
        // top-to-bottom, one higher otherwise. The first child keeps the default 0. Example: three
        // images, bottom-to-top, give Z values 0, 1 and 2, so each one covers the one to its left.
        if (overlapType == TOP_TO_BOTTOM_OVERLAP) {
            // translationZ exists only from API 21. Older versions only log, and children overlap
            // in plain drawing order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (linLayoutContainer.getChildCount() > 0) {
                    float elevation = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1).getTranslationZ();
                    circularImageView.setTranslationZ(elevation - 1);
                }
            } else {
                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (linLayoutContainer.getChildCount() > 0) {
                    float elevation = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1).getTranslationZ();
                    circularImageView.setTranslationZ(elevation + 1);
                }
            } else {
                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
            }
        }

        // Added before the gap is applied, because the child has no LayoutParams until addView
        // gives it default ones, and handleGapBetweenViews skips a child whose params are null.
        linLayoutContainer.addView(circularImageView);
        handleGapBetweenViews(pos, circularImageView);
    }

    /**
     * Use to add CountView
     */
    private void addCountView() {
        // A new count view is created on each call, and the field then points at it.
        countView = new CountView(context);
        countView.setDimension(countDimen);
        countView.setBackgroundColor(countBgColor);
        countView.setBorderWidthColor(countBorderWidth, countBorderColor);
        // Shows how many items are hidden, so callers must update maxVisibleImage before calling.
        // Example: 7 images with 5 visible gives "+2".
        countView.setText("+" + (imageLists.size() - maxVisibleImage));
        countView.setTextSize(countTextSize);
        countView.setTextColor(countTextColor);
        countView.setTextFont(countTextFont);
        countView.setImageInsteadOfText(countImageInsteadOfText);
        countView.setCountImageDimension(countImageDimen);
        countView.setCountImageSource(countImageSource);

        if (overlapType == TOP_TO_BOTTOM_OVERLAP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // An after-position count view is layered against the last child, as the next
                // image would be. A before-position count view is layered against child 0 with the
                // opposite step, so it sits on the other side of its neighbour.
                if (countPosition == COUNT_POSITION_AFTER) {
                    if (linLayoutContainer.getChildCount() > 0) {
                        float elevation = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1).getTranslationZ();
                        countView.setTranslationZ(elevation - 1);
                    }
                } else {
                    if (linLayoutContainer.getChildCount() > 0) {
                        float elevation = linLayoutContainer.getChildAt(0).getTranslationZ();
                        countView.setTranslationZ(elevation + 1);
                    }
                }
            } else {
                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (countPosition == COUNT_POSITION_AFTER) {
                    if (linLayoutContainer.getChildCount() > 0) {
                        float elevation = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1).getTranslationZ();
                        countView.setTranslationZ(elevation + 1);
                    }
                } else {
                    if (linLayoutContainer.getChildCount() > 0) {
                        float elevation = linLayoutContainer.getChildAt(0).getTranslationZ();
                        countView.setTranslationZ(elevation - 1);
                    }
                }
            } else {
                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
            }
        }

        // Always appended at the end. The before position in addViews works only because the call
        // happens while the container is still empty. Other before-position callers move the view
        // to index 0 afterwards.
        linLayoutContainer.addView(countView);
        // The position -1 is ignored for count views. Only image children use pos.
        handleGapBetweenViews(-1, countView);
    }

    /**
     * Manage gap between CountView or CircularImageView.
     */
    private void handleGapBetweenViews(int pos, View child) {
        // With no images there is no gap to manage, so only a log is written.
        if (imageLists != null && imageLists.size() != 0) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Null when the child is not in a container yet. The margin is then left alone.
            if (layoutParams != null) {
                if (child instanceof CircularImageView) {
                    // Only the first image goes without a gap, unless a leading count view sits
                    // before it. Example: count before with 7 images and a limit of 5 leaves the
                    // count view without a margin and gives image 0 the gap.
                    if ((pos == 0) &&
                            !(countPosition == COUNT_POSITION_BEFORE && imageLists.size() > maxVisibleImage)) {
                        return;
                    }
                    layoutParams.leftMargin = (int) imageGap;
                    child.setLayoutParams(layoutParams);
                } else if (child instanceof CountView) {
                    // A count view gets no gap when it is first in the row, or when no images are
                    // shown and it is the only child.
                    if (countPosition == COUNT_POSITION_BEFORE || maxVisibleImage == 0) {
                        return;
                    }
                    layoutParams.leftMargin = (int) imageGap;
                    child.setLayoutParams(layoutParams);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set dimension of all CircularImageViews.
     */
    public void setImageDimen(Object imageDimen) {
        // An Integer is first looked up as a dimension resource id. If no such resource exists,
        // the same number is taken as dp and converted to pixels. Any other argument is cast to
        // float, which only a Float passes, so a Double throws ClassCastException.
        if (imageDimen instanceof Integer) {
            try {
                this.imageDimen = this.getResources().getDimension((int) imageDimen);
            } catch (Resources.NotFoundException e) {
                this.imageDimen = Utility.dpToPx(context, (int) imageDimen);
            }
        } else {
            this.imageDimen = (float) imageDimen;
        }
        // The new size reaches only existing CircularImageViews. The field still stores it for
        // images added later.
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    // Type check keeps the count view out of image-only updates.
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setDimension(this.imageDimen);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set visibility of ProgressBar in CircularImageViews.
     */
    public void setImageLoaderVisibility(boolean imageLoaderVisibility) {
        // Stored first so images created later by setMaxVisibleImage match the visibility applied
        // here.
        this.imageLoaderVisibility = imageLoaderVisibility;
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setProgressBarVisibility((imageLoaderVisibility) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set dimension of all ProgressBar in CircularImageViews.
     */
    public void setImageLoaderDimen(Object imageLoaderDimen) {
        // Same Integer handling as setImageDimen: a dimension resource id first, otherwise dp
        // converted to pixels.
        if (imageLoaderDimen instanceof Integer) {
            try {
                this.imageLoaderDimen = this.getResources().getDimension((int) imageLoaderDimen);
            } catch (Resources.NotFoundException e) {
                this.imageLoaderDimen = Utility.dpToPx(context, (int) imageLoaderDimen);
            }
        } else {
            this.imageLoaderDimen = (float) imageLoaderDimen;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setProgressBarDimension(this.imageLoaderDimen);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set color of all ProgressBar in CircularImageViews.
     */
    public void setImageLoaderColor(int imageLoaderColor) {
        // The int is first resolved as a color resource id. If that fails it is used as a raw ARGB
        // color.
        try {
            this.imageLoaderColor = this.getResources().getColor(imageLoaderColor);
        } catch (Resources.NotFoundException e) {
            this.imageLoaderColor = imageLoaderColor;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setProgressBarColor(this.imageLoaderColor);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set background color of all CircularImageViews.
     */
    public void setImageBackgroundColor(int imageBackgroundColor) {
        // Resolved the same way as the loader color: a resource id first, otherwise a raw color.
        try {
            this.imageBgColor = this.getResources().getColor(imageBackgroundColor);
        } catch (Resources.NotFoundException e) {
            this.imageBgColor = imageBackgroundColor;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setImageBackgroundColor(this.imageBgColor);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set color of all border in CircularImageViews.
     */
    public void setImageBorderColor(int imageBorderColor) {
        // The border width and color are pushed together, so the stored width is passed back
        // unchanged.
        try {
            this.imageBorderColor = this.getResources().getColor(imageBorderColor);
        } catch (Resources.NotFoundException e) {
            this.imageBorderColor = imageBorderColor;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setBorderWidthColor(this.imageBorderWidth, this.imageBorderColor);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set width of border in all CircularImageViews.
     */
    public void setImageBorderWidth(Object imageBorderWidth) {
        // Passes the stored border color along with the new width, because the child setter takes
        // both at once.
        if (imageBorderWidth instanceof Integer) {
            try {
                this.imageBorderWidth = this.getResources().getDimension((int) imageBorderWidth);
            } catch (Resources.NotFoundException e) {
                this.imageBorderWidth = Utility.dpToPx(context, (int) imageBorderWidth);
            }
        } else {
            this.imageBorderWidth = (float) imageBorderWidth;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setBorderWidthColor(this.imageBorderWidth, this.imageBorderColor);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set visibility of PlaceHolder in CircularImageViews.
     */
    public void setImagePHVisibility(boolean visibility) {
        // Maps the flag to VISIBLE or GONE, the same way addCircularImages does.
        this.imagePlaceHolderVisibility = visibility;
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setPlaceHolderVisibility((visibility) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set dimension of all PlaceHolder in CircularImageViews.
     */
    public void setImagePHDimen(Object imagePlaceHolderDimen) {
        // Same Integer handling as the other dimension setters, a resource id first, otherwise dp.
        if (imagePlaceHolderDimen instanceof Integer) {
            try {
                this.imagePlaceHolderDimen = this.getResources().getDimension((int) imagePlaceHolderDimen);
            } catch (Resources.NotFoundException e) {
                this.imagePlaceHolderDimen = Utility.dpToPx(context, (int) imagePlaceHolderDimen);
            }
        } else {
            this.imagePlaceHolderDimen = (float) imagePlaceHolderDimen;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setPlaceHolderDimension(this.imagePlaceHolderDimen);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set source of all PlaceHolder in CircularImageViews.
     */
    public void setImagePlaceHolder(int source) {
        // Stored as given, with no resource lookup, and passed to the CircularImageViews as a
        // drawable id.
        this.imagePlaceHolderSource = source;
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                    View view = linLayoutContainer.getChildAt(i);
                    if (view != null && view instanceof CircularImageView) {
                        ((CircularImageView) view).setPlaceHolderSource(source);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setDimension of CountView
     */
    public void setCountDimen(Object countDimen) {
        // Count setters update only the CountView held in countView and skip the update when none
        // has been created.
        if (countDimen instanceof Integer) {
            try {
                this.countDimen = this.getResources().getDimension((int) countDimen);
            } catch (Resources.NotFoundException e) {
                this.countDimen = Utility.dpToPx(context, (int) countDimen);
            }
        } else {
            this.countDimen = (float) countDimen;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setDimension(this.countDimen);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setColor of background in CountView
     */
    public void setCountBgColor(int countBgColor) {
        // The int is resolved as a color resource id first, otherwise used as a raw color.
        try {
            this.countBgColor = this.getResources().getColor(countBgColor);
        } catch (Resources.NotFoundException e) {
            this.countBgColor = countBgColor;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setBackgroundColor(this.countBgColor);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setTextColor in CountView
     */
    public void setCountTextColor(int countTextColor) {
        // The int is resolved as a color resource id first, otherwise used as a raw color.
        try {
            this.countTextColor = this.getResources().getColor(countTextColor);
        } catch (Resources.NotFoundException e) {
            this.countTextColor = countTextColor;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setTextColor(this.countTextColor);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setTextSize in CountView
     */
    public void setCountTextSize(Object countTextSize) {
        // An Integer that is not a dimension resource id is converted with the same dp-to-pixel
        // conversion as the other dimensions.
        if (countTextSize instanceof Integer) {
            try {
                this.countTextSize = this.getResources().getDimension((int) countTextSize);
            } catch (Resources.NotFoundException e) {
                this.countTextSize = Utility.dpToPx(context, (int) countTextSize);
            }
        } else {
            this.countTextSize = (float) countTextSize;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setTextSize(this.countTextSize);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setTextFont in CountView
     */
    public void setCountTextFont(int countTextFont) {
        // Stored as a font resource id without any lookup here.
        this.countTextFont = countTextFont;
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setTextFont(this.countTextFont);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setColor of border in CountView
     */
    public void setCountBorderColor(int countBorderColor) {
        // Passes the stored border width with the new color, since the count view takes both in
        // one call.
        try {
            this.countBorderColor = this.getResources().getColor(countBorderColor);
        } catch (Resources.NotFoundException e) {
            this.countBorderColor = countBorderColor;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setBorderWidthColor(this.countBorderWidth, this.countBorderColor);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setWidth of border in CountView
     */
    public void setCountBorderWidth(Object countBorderWidth) {
        // Same Integer handling as the other dimension setters, and the stored border color is
        // passed along.
        if (countBorderWidth instanceof Integer) {
            try {
                this.countBorderWidth = this.getResources().getDimension((int) countBorderWidth);
            } catch (Resources.NotFoundException e) {
                this.countBorderWidth = Utility.dpToPx(context, (int) countBorderWidth);
            }
        } else {
            this.countBorderWidth = (float) countBorderWidth;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setBorderWidthColor(this.countBorderWidth, this.countBorderColor);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set image instead you want text inside CountView
     */
    public void setCountImageInsteadOfText(boolean countImageInsteadOfText) {
        // Only the flag is passed. The image source and dimension already on the count view are
        // left as they are.
        this.countImageInsteadOfText = countImageInsteadOfText;
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setImageInsteadOfText(countImageInsteadOfText);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set source of image after Count
     */
    public void setCountImageSource(int countImageSource) {
        // Stored as given and passed to the count view as a resource id.
        this.countImageSource = countImageSource;
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setCountImageSource(countImageSource);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set dimensioin of image after Count
     */
    public void setCountImageDimen(Object countImageDimen) {
        // Same Integer handling as the other dimension setters: a resource id first, otherwise dp.
        if (countImageDimen instanceof Integer) {
            try {
                this.countImageDimen = this.getResources().getDimension((int) countImageDimen);
            } catch (Resources.NotFoundException e) {
                this.countImageDimen = Utility.dpToPx(context, (int) countImageDimen);
            }
        } else {
            this.countImageDimen = (float) countImageDimen;
        }
        if (imageLists != null && imageLists.size() != 0) {
            if (linLayoutContainer != null) {
                if (this.countView != null) {
                    this.countView.setCountImageDimension(this.countImageDimen);
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to set position of CountView.
     */
    public void setCountViewPosition(int countPosition) {
        // A non-empty list means setImageLists has run init, which is why the container is used
        // here without a null check.
        if (imageLists != null && imageLists.size() != 0) {
            int totalChildCount = linLayoutContainer.getChildCount();
            // The new position is stored only when it differs and there are at least two children.
            // Otherwise the call changes nothing, not even the field that a later rebuild reads.
            if (!(this.countPosition == countPosition) && totalChildCount > 1) {
                this.countPosition = countPosition;
                if (countPosition == COUNT_POSITION_BEFORE) {
                    // Moving to the front needs a trailing count view. If all images are visible
                    // there is none, and only the stored position changes.
                    View view = linLayoutContainer.getChildAt(totalChildCount - 1);
                    if (view instanceof CountView) {
                        // Must be detached first, because adding a view that already has a parent
                        // throws IllegalStateException.
                        linLayoutContainer.removeView(view);
                        LinearLayout.LayoutParams countViewParams = (LayoutParams) view.getLayoutParams();
                        // A leading count view has no gap, so its old trailing margin is cleared.
                        countViewParams.leftMargin = 0;
                        view.setLayoutParams(countViewParams);

                        // After the removal, index 0 holds the first image, which now follows the
                        // count view and so takes the gap.
                        View child = linLayoutContainer.getChildAt(0);
                        LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                        layoutParams.leftMargin = (int) imageGap;
                        child.setLayoutParams(layoutParams);

                        if (overlapType == TOP_TO_BOTTOM_OVERLAP) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (linLayoutContainer.getChildCount() > 0) {
                                    // Layered against the image it now precedes, with the same
                                    // steps addCountView uses for a leading count view.
                                    float elevation = linLayoutContainer.getChildAt(0).getTranslationZ();
                                    view.setTranslationZ(elevation + 1);
                                }
                            } else {
                                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (linLayoutContainer.getChildCount() > 0) {
                                    float elevation = linLayoutContainer.getChildAt(0).getTranslationZ();
                                    view.setTranslationZ(elevation - 1);
                                }
                            } else {
                                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                            }
                        }

                        // Reinserted at index 0 with its updated params.
                        linLayoutContainer.addView(view, 0);
                    }
                } else {
                    // Moving to the end needs a leading count view. Otherwise only the stored
                    // position changes.
                    View view = linLayoutContainer.getChildAt(0);
                    if (view instanceof CountView) {
                        linLayoutContainer.removeView(view);
                        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = (int) imageGap;
                        view.setLayoutParams(layoutParams);

                        // The image that now starts the row loses its gap.
                        View child = linLayoutContainer.getChildAt(0);
                        LinearLayout.LayoutParams childParams = (LayoutParams) child.getLayoutParams();
                        childParams.leftMargin = 0;
                        child.setLayoutParams(childParams);

                        if (overlapType == TOP_TO_BOTTOM_OVERLAP) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (linLayoutContainer.getChildCount() > 0) {
                                    // Layered against the last image, the same way a newly
                                    // appended image would be.
                                    float elevation = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1).getTranslationZ();
                                    view.setTranslationZ(elevation - 1);
                                }
                            } else {
                                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (linLayoutContainer.getChildCount() > 0) {
                                    float elevation = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1).getTranslationZ();
                                    view.setTranslationZ(elevation + 1);
                                }
                            } else {
                                Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                            }
                        }

                        // Appended last, keeping the gap set above.
                        linLayoutContainer.addView(view);
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setGap between Images and CountView
     */
    public void setImageGap(Object imageGap) {
        // Same Integer handling as the other dimension setters: a resource id first, otherwise dp.
        if (imageGap instanceof Integer) {
            try {
                this.imageGap = this.getResources().getDimension((int) imageGap);
            } catch (Resources.NotFoundException e) {
                this.imageGap = Utility.dpToPx(context, (int) imageGap);
            }
        } else {
            this.imageGap = (float) imageGap;
        }
        if (imageLists != null && imageLists.size() != 0) {
            // Each child is passed its container index as pos. A leading count view returns early,
            // and the image after it gets the gap because its index is 1.
            for (int i = 0; i <= linLayoutContainer.getChildCount() - 1; i++) {
                View view = linLayoutContainer.getChildAt(i);
                handleGapBetweenViews(i, view);
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to setMaximum limit of image.
     */
    public void setMaxVisibleImage(int maxVisibleImage) {
        // Unlike addViews, this does nothing to the views while the list is empty, and only logs.
        if (imageLists != null && imageLists.size() != 0) {
            // A request above the list size is lowered to show every image. Example: 10 requested
            // with 7 images becomes 7.
            if (maxVisibleImage > imageLists.size()) {
                maxVisibleImage = imageLists.size();
                Log.e(TAG, "Maximum visible image value is greater " +
                        "than provided images, so it will take total number of images as a MaxVisibleImage.");
            }
            // Children are added or removed one by one instead of rebuilding the whole row. The
            // helper is chosen by the current count position.
            if (maxVisibleImage != this.maxVisibleImage && maxVisibleImage <= imageLists.size()) {
                if (maxVisibleImage > this.maxVisibleImage) {
                    if (countPosition == COUNT_POSITION_BEFORE) {
                        addCircularImageViewsCVBefore(maxVisibleImage);
                    } else {
                        addCircularImageViewsCVAfter(maxVisibleImage);
                    }
                } else {
                    if (countPosition == COUNT_POSITION_BEFORE) {
                        removeCircularImageViewsCVBefore(maxVisibleImage);
                    } else {
                        removeCircularImageViewsCVAfter(maxVisibleImage);
                    }
                }
                // Set only after the helpers run, because they read the old limit from this field
                // to know which children exist.
                this.maxVisibleImage = maxVisibleImage;
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }

    /**
     * Use to add CircularImages CountView is in before position.
     */
    private void addCircularImageViewsCVBefore(int newMaxVisibleImage) {
        // A leading count view keeps index 0, so new images are appended after the existing ones.
        // Example: 7 images, limit 3 to 5, appends images 3 and 4 and changes the count text to
        // "+2".
        for (int i = this.maxVisibleImage; i < newMaxVisibleImage; i++) {
            addCircularImages(i);
        }
        // With every image now visible the count view is dropped, and the first image, now leading
        // the row, loses its gap.
        if (newMaxVisibleImage == imageLists.size()) {
            View view = linLayoutContainer.getChildAt(0);
            if (view instanceof CountView) {
                linLayoutContainer.removeView(view);
                View child = linLayoutContainer.getChildAt(0);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                layoutParams.leftMargin = 0;
                child.setLayoutParams(layoutParams);
            }
        } else {
            // Some images are still hidden, so the existing count view keeps its place and only
            // its number changes.
            countView.setText("+" + (imageLists.size() - newMaxVisibleImage));
        }
    }

    /**
     * Use to add CircularImages CountView is in after position.
     */
    private void addCircularImageViewsCVAfter(int newMaxVisibleImage) {
        // Removes the last child, which is the trailing count view: the new limit is above the old
        // one and at most the list size, so images were hidden and addViews or a helper appended a
        // count view.
        View view = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1);
        linLayoutContainer.removeView(view);

        // New images go where the count view was, starting at the old limit.
        for (int i = this.maxVisibleImage; i < newMaxVisibleImage; i++) {
            addCircularImages(i);
        }
        if (imageLists.size() != 0 && imageLists.size() > newMaxVisibleImage) {
            // The field is updated before addCountView so the "+N" text uses the new limit.
            // Example: 7 images, limit 3 to 5, gives "+2".
            this.maxVisibleImage = newMaxVisibleImage;
            addCountView();
        }
    }

    /**
     * Use to remove CircularImagesCountView is in before position.
     */
    private void removeCircularImageViewsCVBefore(int newMaxVisibleImage) {
        // When images were hidden, a leading count view sits at index 0. It is removed so the
        // images occupy indexes 0 up to old limit minus one.
        if (this.maxVisibleImage != imageLists.size()) {
            linLayoutContainer.removeViewAt(0);
        }
        // Removes from the highest index down, so the lower indexes still to be removed keep
        // pointing at the right views. Example: 7 images, limit 5 to 2, removes indexes 4, 3 and
        // 2.
        for (int i = this.maxVisibleImage - 1; i >= newMaxVisibleImage; i--) {
            linLayoutContainer.removeViewAt(i);
        }

        // Reached only with a new limit below the old one, which is at most the list size, so a
        // count view is always added. It is appended at the end even though the position is
        // before.
        if (imageLists.size() != 0 && imageLists.size() > newMaxVisibleImage) {
            this.maxVisibleImage = newMaxVisibleImage;
            addCountView();
        }

        // With images left, the new count view is moved from the end to index 0, with its margin
        // and Z adjusted the same way as in setCountViewPosition.
        if (newMaxVisibleImage != 0) {
            View view = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1);
            if (view instanceof CountView) {
                linLayoutContainer.removeView(view);
                LinearLayout.LayoutParams countViewParams = (LayoutParams) view.getLayoutParams();
                countViewParams.leftMargin = 0;
                view.setLayoutParams(countViewParams);

                // The image that now follows the count view takes the gap. The null check covers
                // an empty container.
                View child = linLayoutContainer.getChildAt(0);
                if (child != null) {
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    layoutParams.leftMargin = (int) imageGap;
                    child.setLayoutParams(layoutParams);
                }

                if (overlapType == TOP_TO_BOTTOM_OVERLAP) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (linLayoutContainer.getChildCount() > 0) {
                            float elevation = linLayoutContainer.getChildAt(0).getTranslationZ();
                            view.setTranslationZ(elevation + 1);
                        }
                    } else {
                        Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (linLayoutContainer.getChildCount() > 0) {
                            float elevation = linLayoutContainer.getChildAt(0).getTranslationZ();
                            view.setTranslationZ(elevation - 1);
                        }
                    } else {
                        Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                    }
                }

                // Reinserted at the front after its margin and Z are set.
                linLayoutContainer.addView(view, 0);
            }
        } else {
            // With no images left, the count view is the only child. Its left margin is cleared so
            // it sits at the row's edge.
            View view = linLayoutContainer.getChildAt(linLayoutContainer.getChildCount() - 1);
            if (view instanceof CountView) {
                LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = 0;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Use to remove CircularImages CountView is in after position.
     */
    private void removeCircularImageViewsCVAfter(int newMaxVisibleImage) {
        // With no hidden images there is no count view, so only images from old limit minus one
        // down to the new limit are removed.
        if (this.maxVisibleImage == imageLists.size()) {
            for (int i = this.maxVisibleImage - 1; i >= newMaxVisibleImage; i--) {
                linLayoutContainer.removeViewAt(i);
            }
        } else {
            // Otherwise the count view sits at index old limit, so the loop starts there and
            // removes it with the images. Example: 7 images, limit 5 to 2, removes indexes 5 (the
            // count view), 4, 3 and 2.
            for (int i = this.maxVisibleImage; i >= newMaxVisibleImage; i--) {
                linLayoutContainer.removeViewAt(i);
            }
        }
        // The field is set before addCountView so the new text counts the newly hidden images.
        // Example: 7 images with 2 visible gives "+5".
        if (imageLists.size() != 0 && imageLists.size() > newMaxVisibleImage) {
            this.maxVisibleImage = newMaxVisibleImage;
            addCountView();
        }
        // With no image left, the count view is first in the row, so its left margin is cleared.
        if (newMaxVisibleImage == 0) {
            View view = linLayoutContainer.getChildAt(0);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Use to setType of Overlap
     */
    public void setOverlapType(int overlapType) {
        // Stored first so views added later through addCircularImages and addCountView use the new
        // type.
        this.overlapType = overlapType;
        if (imageLists != null && imageLists.size() != 0) {
            int totalItem = linLayoutContainer.getChildCount();
            if (totalItem > 0) {
                // Recomputes Z from left to right. Child 0 keeps its current value, and each later
                // child is set relative to the one on its left, whether it is an image or the
                // count view.
                for (int i = 0; i < totalItem; i++) {
                    if (i == 0) {
                        continue;
                    }
                    View view = linLayoutContainer.getChildAt(i);
                    // BOTTOM_TO_TOP_OVERLAP raises each child one above its left neighbour. Any
                    // other value lowers it one below. Example: first child at 0, top-to-bottom
                    // gives 0, -1 and -2 for three children.
                    if (overlapType == BOTTOM_TO_TOP_OVERLAP) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            float elevation = linLayoutContainer.getChildAt(i - 1).getTranslationZ();
                            view.setTranslationZ(elevation + 1);
                        } else {
                            Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            float elevation = linLayoutContainer.getChildAt(i - 1).getTranslationZ();
                            view.setTranslationZ(elevation - 1);
                        } else {
                            Log.e(TAG, "Overlap feature supports only after Lollipop (21).");
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "Please provide Images List.");
        }
    }
}
