/*
 * Stand-in for the AVLoadingIndicatorView library (not served): a loading indicator that draws a
 * row of bars pulsing in turn, whatever indicator name it is given.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;
    private int step;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    public String getIndicator() {
        return indicator;
    }

    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // These bars are drawn whatever name setIndicator got, unlike the library, where the
            // name selects which indicator animation is drawn.
            float h = getHeight() * (i == step % BARS ? 1f : 0.5f);
            float top = (getHeight() - h) / 2;
            canvas.drawRect(i * 2 * w, top, i * 2 * w + w, top + h, paint);
        }
        if (getVisibility() == VISIBLE) {
            step++;
            postInvalidateDelayed(120);
        }
    }
}
