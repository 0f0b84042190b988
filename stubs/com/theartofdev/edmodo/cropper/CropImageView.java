/*
 * Stand-in for the image cropper's CropImageView, which no registry serves: only the guideline
 * setting that the crop options carry.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /**
     * Only ON here; the library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }
}
