package com.selravik.photocollage2015.photoframe.collage.maker.ui.model;

import java.io.Serializable;

/**
 * A sticker category: its name, server folder, tab icon file and number of stickers.
 */
public class ListSticker implements Serializable {
    private String name;
    private String folder;
    private String icon;
    private int totalSticker;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalSticker() {
        return totalSticker;
    }
}
