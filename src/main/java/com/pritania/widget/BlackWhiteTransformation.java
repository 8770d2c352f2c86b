package com.pritania.widget;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Glide transformation for ImageUtils.loadBlackWhite: the image is drawn in shades of gray, with
 * the grayscale filter of glide-transformations.
 */
public class BlackWhiteTransformation extends GrayscaleTransformation {
}
