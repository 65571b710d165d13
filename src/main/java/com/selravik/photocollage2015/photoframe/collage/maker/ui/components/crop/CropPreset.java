package com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop;

/**
 * The crop shapes CropActivity offers: a rectangle or an oval.
 */
public enum CropPreset {
    RECT,
    CIRCULAR
}
