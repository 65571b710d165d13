/*
 * Stand-in for the ScreenCapture of the app's AndEngine build (not served): draws the engine's
 * camera area with the same Canvas walk the render surface uses, one scene unit to a pixel, cuts
 * the asked region out of it (x from the left, y from the bottom, as GL reads pixels) and writes it
 * to the file in SC_FORMAT_IMAGE_SAVE.
 */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.engine.Engine;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenCapture {
    public enum FORMAT_IMAGE_SAVE {JPEG, PNG}

    public static FORMAT_IMAGE_SAVE SC_FORMAT_IMAGE_SAVE = FORMAT_IMAGE_SAVE.PNG;

    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    public void capture(Engine pEngine, int pCaptureX, int pCaptureY, int pCaptureWidth,
                        int pCaptureHeight, String pFilePath, IScreenCaptureCallback pCallback) {
        int width = (int) pEngine.getCamera().getWidth(), height = (int) pEngine.getCamera().getHeight();
        try {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pEngine.onDrawFrame(new Canvas(frame));
            Bitmap region = Bitmap.createBitmap(frame, pCaptureX, height - pCaptureY - pCaptureHeight,
                    pCaptureWidth, pCaptureHeight);
            File file = new File(pFilePath);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                region.compress(SC_FORMAT_IMAGE_SAVE == FORMAT_IMAGE_SAVE.JPEG
                        ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            pCallback.onScreenCaptureFailed(pFilePath, e);
            return;
        }
        pCallback.onScreenCaptured(pFilePath);
    }
}
