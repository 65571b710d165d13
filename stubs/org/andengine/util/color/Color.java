/* Stand-in for AndEngine's Color (not served): an RGBA colour with channels from 0 to 1. */
package org.andengine.util.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    /**
     * The channels are final, so unlike AndEngine's mutable Color this one has no setters and the
     * shared constants cannot change.
     */
    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(float pRed, float pGreen, float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public int getARGBPackedInt() {
        return android.graphics.Color.argb(Math.round(mAlpha * 255), Math.round(mRed * 255),
                Math.round(mGreen * 255), Math.round(mBlue * 255));
    }
}
