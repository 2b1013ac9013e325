/*
 * Converts a density-independent pixel count to device pixels using the context's current display
 * metrics.
 */
package app.com.stackimageview.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utility {

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The float result is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
