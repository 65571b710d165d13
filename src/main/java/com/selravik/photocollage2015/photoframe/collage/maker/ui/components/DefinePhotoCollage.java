package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;

import java.util.ArrayList;

/**
 * The photo slots of each collage style. Grid style N holds N photos; its styles are drawn as the
 * thumbnails assets layout/N/1.png, 2.png ... (same order) and framed by the server's
 * Layout/N/1.png ... Each style is written as the number of photos in each row, top to bottom;
 * a leading "c" reads the same numbers as columns, left to right. Example: "12" is one photo
 * across the top half and two side by side below it.
 */
public class DefinePhotoCollage {
    private static final String[][] STYLES = {
            {"1"},
            {"2", "11"},
            {"12", "21", "c12", "3"},
            {"22", "13", "c13", "4"},
            {"23", "32", "c23"},
            {"33", "222", "123"},
            {"223", "322", "c34"},
            {"44", "2222", "233"},
            {"333", "c234", "234"}};

    /**
     * Style 0 of the grid style.
     */
    public static ArrayList<RectF> getDefine(RectangularShape rectangleMain, int gridStyle) {
        return getDefine(rectangleMain, gridStyle, 0);
    }

    /**
     * The slots in rectangleMain's own coordinates. Grid style 0 counts as 1.
     */
    public static ArrayList<RectF> getDefine(RectangularShape rectangleMain, int gridStyle, int indexOfStyle) {
        String style = STYLES[Math.max(gridStyle, 1) - 1][indexOfStyle];
        boolean columns = style.startsWith("c");
        String counts = columns ? style.substring(1) : style;
        float width = rectangleMain.getWidth();
        float height = rectangleMain.getHeight();
        float lineSize = (columns ? width : height) / counts.length();

        ArrayList<RectF> slots = new ArrayList<>();
        for (int line = 0; line < counts.length(); line++) {
            int count = counts.charAt(line) - '0';
            float cellSize = (columns ? height : width) / count;
            for (int i = 0; i < count; i++) {
                if (columns) {
                    slots.add(new RectF(line * lineSize, i * cellSize, (line + 1) * lineSize, (i + 1) * cellSize));
                } else {
                    slots.add(new RectF(i * cellSize, line * lineSize, (i + 1) * cellSize, (line + 1) * lineSize));
                }
            }
        }
        return slots;
    }
}
