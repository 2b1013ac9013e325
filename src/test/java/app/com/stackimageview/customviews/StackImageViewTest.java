/*
 * Robolectric tests for StackImageView and its child views. One helper builds a stack of seven
 * identical drawables with five visible and a chosen count position. Another renders the
 * container's children as a string of o's and count text, so layouts compare as strings. The tests
 * cover count placement and click passing, setters that rebuild children already shown,
 * placeholder hiding for images already loaded, and colour changes that stay on their own view.
 */
package app.com.stackimageview.customviews;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisara.mrb.niroocard.StandIn;
import com.kartikp.stackimageview.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StackImageViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A view as a layout tag with siv_ attributes builds it, given seven images. */
    private StackImageView stack(String countPosition) {
        // The values go in through an attribute set, as a layout file would supply them, so the
        // view's attribute reading is exercised.
        StackImageView view = new StackImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.siv_max_visible_image, "5")
                .addAttribute(R.attr.siv_count_position, countPosition).build());
        ArrayList<Object> images = new ArrayList<>();
        // Seven images with five visible leave two hidden, which is why +2 is expected below.
        for (int i = 0; i < 7; i++) images.add(R.drawable.ic_placeholder_icon);
        view.setImageLists(images);
        return view;
    }

    /** "o" for each circle, the count view's text for the count view. */
    private static String shown(StackImageView view) {
        ViewGroup container = view.findViewById(R.id.linLayoutContainer);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Any child that is not a circle is read as the count view, and its countText gives
            // the text.
            out.append(child instanceof CircularImageView ? "o" : ((TextView) child.findViewById(R.id.countText)).getText());
        }
        return out.toString();
    }

    private static int width(View parent, int id) {
        return parent.findViewById(id).getLayoutParams().width;
    }

    private static int fill(View parent, int id) {
        // Reads the fill colour of the view's GradientDrawable background.
        return ((GradientDrawable) parent.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void showsFiveCirclesAndTheCountBeforeOrAfterAndPassesClicks() {
        assertEquals("ooooo+2", shown(stack("after")));
        StackImageView before = stack("before");
        assertEquals("+2ooooo", shown(before));

        int[] clicks = {0};
        before.setOnImageClickListener(() -> clicks[0]++);
        // The click is performed on the container itself and must reach the image click listener
        // exactly once.
        before.findViewById(R.id.linLayoutContainer).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void settersChangeTheChildrenAlreadyShown() {
        StackImageView view = stack("after");
        // Lowering the limit to three shows three circles and +4, since 7 - 3 = 4.
        view.setMaxVisibleImage(3);
        assertEquals("ooo+4", shown(view));
        view.setImageDimen(40);
        ViewGroup container = view.findViewById(R.id.linLayoutContainer);
        // Each circle already shown must have its root resized to the new width of 40.
        for (int i = 0; i < 3; i++) assertEquals(40, width(container.getChildAt(i), R.id.relRoot));
    }

    /** A second stack of the same images gets them from Glide's memory at once; no placeholder is drawn over them. */
    @Test
    public void placeholderHiddenOnImagesAlreadyLoaded() {
        View first = stack("after").findViewById(R.id.imgPlaceHolder);
        // The first stack's image must finish loading, signalled by its placeholder going GONE,
        // before the second stack is built.
        StandIn.await(() -> first.getVisibility() == View.GONE);
        // The second stack is checked at once, with no wait, so its placeholder must already be
        // hidden.
        assertEquals(View.GONE, stack("after").findViewById(R.id.imgPlaceHolder).getVisibility());
    }

    @Test
    public void circularImageViewAndCountViewSetters() {
        CircularImageView circle = new CircularImageView(context);
        // A dimension of 0 leaves the root at WRAP_CONTENT rather than a zero width.
        circle.setDimension(0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, width(circle, R.id.relRoot));
        // A positive dimension sizes the root, the background and the image alike.
        circle.setDimension(50);
        assertEquals(50, width(circle, R.id.relRoot));
        assertEquals(50, width(circle, R.id.relImageBg));
        assertEquals(50, width(circle, R.id.circleImageView));
        circle.setBorderWidthColor(3, Color.RED);
        CircleImageView image = circle.findViewById(R.id.circleImageView);
        assertEquals(3, image.getBorderWidth());
        assertEquals(Color.RED, image.getBorderColor());
        circle.setImageBackgroundColor(Color.BLUE);
        assertEquals(Color.BLUE, fill(circle, R.id.relImageBg));
        CircularImageView other = new CircularImageView(context);   // same layout, so the same drawable resource
        other.setImageBackgroundColor(Color.YELLOW);
        // The first circle keeps blue, so a colour set on one view must not reach another view
        // built from the same layout.
        assertEquals(Color.BLUE, fill(circle, R.id.relImageBg));
        circle.setPlaceHolderVisibility(View.GONE);
        assertEquals(View.GONE, circle.findViewById(R.id.imgPlaceHolder).getVisibility());

        CountView count = new CountView(context);
        count.setDimension(44);
        assertEquals(44, width(count, R.id.relCount));
        count.setBackgroundColor(Color.GREEN);
        assertEquals(Color.GREEN, fill(count, R.id.relCount));
        // The same independence is checked for count views.
        new CountView(context).setBackgroundColor(Color.YELLOW);
        assertEquals(Color.GREEN, fill(count, R.id.relCount));
        TextView text = count.findViewById(R.id.countText);
        count.setTextSize(20f);
        // The 20 set here must match the pixel size read back from the TextView exactly.
        assertEquals(20f, text.getTextSize(), 0f);
        count.setImageInsteadOfText(true);
        // Showing an image instead of text hides the count text.
        assertEquals(View.GONE, text.getVisibility());
        count.setCountImageDimension(30);
        assertEquals(30, width(count, R.id.countImage));
    }
}
