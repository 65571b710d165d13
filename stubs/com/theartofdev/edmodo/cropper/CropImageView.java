/*
 * Stand-in for CropImageView of the Android-Image-Cropper library (package
 * com.theartofdev.edmodo.cropper, not served): shows the image of a Uri with its crop window,
 * centred on the image and as large as the aspect ratio allows (the whole image when the ratio
 * is free); rotates the image by the given degrees; crops in the background, clearing what lies
 * outside the oval to transparent when the shape is an oval.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    public enum CropShape {
        RECTANGLE, OVAL
    }

    private Bitmap mBitmap;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private boolean mFixAspectRatio;
    private int mAspectRatioX = 1, mAspectRatioY = 1;
    private OnGetCroppedImageCompleteListener mOnGetCroppedImageCompleteListener;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageUriAsync(final Uri uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Decodes the whole image at full size, without the downsampling or EXIF rotation
                // the library applies, and a failed read just leaves no image, with no error
                // reported.
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                setBitmap(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        invalidate();
    }

    public void rotateImage(int degrees) {
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
        }
    }

    /**
     * The crop window in image pixels: centred, the largest of the ratio when it is fixed.
     */
    private Rect getCropRect() {
        // The window here is always centred and as large as the ratio allows, whereas in the
        // library the user can drag and resize the crop window by touch.
        int width = mBitmap.getWidth(), height = mBitmap.getHeight();
        if (mFixAspectRatio) {
            if (width * mAspectRatioY > height * mAspectRatioX) {
                width = height * mAspectRatioX / mAspectRatioY;
            } else {
                height = width * mAspectRatioY / mAspectRatioX;
            }
        }
        int left = (mBitmap.getWidth() - width) / 2, top = (mBitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        mOnGetCroppedImageCompleteListener = listener;
    }

    /**
     * Crops in the background and hands the bitmap (null with the error when it fails, e.g. no
     * image loaded) to the listener on the main thread.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = mBitmap;
        final Rect rect = source == null ? null : getCropRect();
        final CropShape shape = mCropShape;
        new AsyncTask<Void, Void, Bitmap>() {
            private Exception error;

            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    if (shape == CropShape.OVAL) {
                        canvas.drawOval(new RectF(0, 0, rect.width(), rect.height()), paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    }
                    canvas.drawBitmap(source, -rect.left, -rect.top, paint);
                    return bitmap;
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (mOnGetCroppedImageCompleteListener != null) {
                    mOnGetCroppedImageCompleteListener.onGetCroppedImageComplete(CropImageView.this, bitmap, error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            RectF window = new RectF(getCropRect());
            getImageMatrix().mapRect(window);
            window.offset(getPaddingLeft(), getPaddingTop());
            if (mCropShape == CropShape.OVAL) {
                // Only a white outline is drawn, without the library's guidelines, corner handles
                // or shaded area outside the window.
                canvas.drawOval(window, mBorderPaint);
            } else {
                canvas.drawRect(window, mBorderPaint);
            }
        }
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }
}
