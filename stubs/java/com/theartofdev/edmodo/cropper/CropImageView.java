/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper library, not
 * served by any registry). Only its Guidelines option is used (CropImage.ActivityBuilder); the
 * stand-in crop window (CropImageActivity) crops without showing a frame, so it draws none.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop frame's guidelines show. */
    public enum Guidelines {
        ON
    }
}
