package app.com.stackimageview.interfaces;

/**
 * Called when the stack of images is clicked; the click carries no position.
 */
public interface OnImageClickListener {
    void onClick();
}
