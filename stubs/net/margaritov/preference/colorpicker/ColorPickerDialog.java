/*
 * Stand-in for net.margaritov.preference.colorpicker (not served): a small colour picker dialog
 * with hue, saturation, value and (optional) alpha sliders over a preview of the old and new
 * colour; OK hands the new colour to OnColorChangedListener.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final SeekBar hue, saturation, value, alpha;
    private final View oldColor, newColor;
    private OnColorChangedListener listener;
    private boolean changing;

    public ColorPickerDialog(Context context, int color) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        LinearLayout previews = new LinearLayout(context);
        oldColor = new View(context);
        newColor = new View(context);
        previews.addView(oldColor, new LinearLayout.LayoutParams(0, 96, 1));
        previews.addView(newColor, new LinearLayout.LayoutParams(0, 96, 1));
        root.addView(previews);
        // Four SeekBars stand in for the picker here; the library's dialog uses a colour picker
        // view with a saturation-value square, a hue bar and an alpha bar instead.
        hue = slider(root, 360);
        saturation = slider(root, 100);
        value = slider(root, 100);
        alpha = slider(root, 255);
        alpha.setVisibility(View.GONE);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onColorChanged(getColor());
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        changeColor(color);
    }

    private SeekBar slider(LinearLayout root, int max) {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(this);
        root.addView(seekBar);
        return seekBar;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alpha.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the sliders (and the old-colour preview) to the given colour.
     */
    public void changeColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        changing = true;
        hue.setProgress(Math.round(hsv[0]));
        saturation.setProgress(Math.round(hsv[1] * 100));
        value.setProgress(Math.round(hsv[2] * 100));
        alpha.setProgress(Color.alpha(color));
        changing = false;
        oldColor.setBackgroundColor(color);
        newColor.setBackgroundColor(getColor());
    }

    private int getColor() {
        return Color.HSVToColor(alpha.getProgress(), new float[]{hue.getProgress(),
                saturation.getProgress() / 100f, value.getProgress() / 100f});
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!changing) newColor.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
