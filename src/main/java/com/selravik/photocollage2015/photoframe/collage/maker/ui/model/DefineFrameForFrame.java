package com.selravik.photocollage2015.photoframe.collage.maker.ui.model;

import java.io.Serializable;

/**
 * Frames numbered start to end (inclusive) hold result photos (their grid style).
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
