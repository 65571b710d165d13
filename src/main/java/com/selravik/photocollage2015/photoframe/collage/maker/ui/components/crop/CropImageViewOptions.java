package com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop;

import android.util.Pair;

/**
 * The crop box options CropFragment applies to its crop view: a fixed width:height ratio, or a
 * free one.
 */
public class CropImageViewOptions {
    public boolean fixAspectRatio;
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
