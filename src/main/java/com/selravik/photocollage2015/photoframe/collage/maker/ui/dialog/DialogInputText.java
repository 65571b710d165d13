/*
 * Wraps one AlertDialog that is built once in the constructor and reused, with showDialog clearing
 * the field before each showing. On OK the text is trimmed and passed to textToBitmap, and the
 * result goes to IBitmap.onCompleted. textToBitmap draws the text left-aligned, in white with a
 * black shadow, on a bitmap sized to fit it. Cancel passes nothing.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.IBitmap;

/**
 * Text entry for a text item: OK draws the typed text (one line per line typed) into a bitmap
 * and hands it to IBitmap; an empty text hands null.
 */
public class DialogInputText {
    /**
     * In pixels, as Paint.setTextSize takes it. It also sets the padding: 64 / 4 = 16.
     */
    private static final float TEXT_SIZE = 64f;
    private AlertDialog dialog;
    private EditText editText;

    public DialogInputText(PhotoEditorActivity photoEditorActivity, final IBitmap iBitmap) {
        View view = View.inflate(photoEditorActivity, R.layout.dialog_input_text, null);
        editText = (EditText) view.findViewById(R.id.edtInputText);
        dialog = new AlertDialog.Builder(photoEditorActivity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.input_text_title)
                .setView(view)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Trimming first makes text of only spaces or newlines count as empty.
                        iBitmap.onCompleted(textToBitmap(editText.getText().toString().trim()));
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create();
    }

    public void showDialog() {
        // Clearing on each showing keeps the previous entry out of the reused dialog.
        editText.setText("");
        dialog.show();
    }

    private static Bitmap textToBitmap(String text) {
        if (text.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4f, 2f, 2f, Color.BLACK);
        // Trimmed text has no leading or trailing newline, but blank lines inside it remain, and
        // each takes a full line height.
        String[] lines = text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent - ascent is the full height of one line. Leading between
        // lines is not added.
        float lineHeight = metrics.descent - metrics.ascent;
        float width = 0;
        // The bitmap width comes from the widest line.
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        int padding = (int) (TEXT_SIZE / 4);
        // For example, two lines with lineHeight 75 and a widest line of 200.4 give ceil(200.4) +
        // 32 = 233 by ceil(150) + 32 = 182 pixels.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width) + 2 * padding,
                (int) Math.ceil(lineHeight * lines.length) + 2 * padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // The baseline of line i is padding - ascent + i * lineHeight, so the first line's
            // ascent meets the top padding. With ascent -60 and lineHeight 75, the baselines fall
            // at 76 and 151.
            canvas.drawText(lines[i], padding, padding - metrics.ascent + i * lineHeight, paint);
        }
        return bitmap;
    }
}
