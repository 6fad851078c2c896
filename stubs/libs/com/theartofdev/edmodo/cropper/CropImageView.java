// Stand-in for Android-Image-Cropper (not served by Maven Central): only the guideline option the
// callers pass; CropImageActivity draws no crop window, so it has no effect.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { ON }
}
