package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

/**
 * The editor's modes: one photo, a collage of photos in a layout, or photos under a frame.
 */
public enum TYPE_PHOTO_EDITOR {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
