package com.selravik.photocollage2015.photoframe.collage.maker.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A frame category: its names, server folder, number of frames, the grid style of each range of
 * frames, and the frame the user clicked (1-based).
 */
public class PhotoFrames implements Serializable {
    private String nameEn;
    private String nameVi;
    private String nameFolder;
    private String icon;
    private int totalFrame;
    private List<DefineFrameForFrame> defineFrame;
    private int positionClick;

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }

    @Override
    public String toString() {
        return nameFolder;
    }
}
