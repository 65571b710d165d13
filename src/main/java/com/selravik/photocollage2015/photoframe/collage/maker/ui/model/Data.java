package com.selravik.photocollage2015.photoframe.collage.maker.ui.model;

import java.util.List;

/**
 * The data of a catalogue response: the frame categories or the sticker categories.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listCateSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListCateSticker() {
        return listCateSticker;
    }
}
