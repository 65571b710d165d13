/*
 * Hosts a CropImageView for one image and reports the crop result to an OnCropListener. The
 * constructor only stores the listener, the shape preset and the Uri. onCreateView builds the
 * view, sets its shape, registers this fragment for the crop result and starts loading the image
 * in the background. setCropImageViewOptions works on that view, so it can only be used after
 * onCreateView.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components.crop;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Shows the image of the Uri in a crop view shaped by the preset (rectangle or oval) and hands
 * the cropped bitmap to the listener (the crop screen).
 */
public class CropFragment extends Fragment implements CropImageView.OnGetCroppedImageCompleteListener {
    public CropImageView mCropImageView;
    private OnCropListener mOnCropListener;
    private CropPreset mCropPreset;
    private Uri mImageUri;

    public CropFragment(OnCropListener onCropListener, CropPreset cropPreset, Uri imageUri) {
        mOnCropListener = onCropListener;
        mCropPreset = cropPreset;
        mImageUri = imageUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCropImageView = new CropImageView(inflater.getContext());
        // Only CIRCULAR gives an oval; RECT, and a null preset too, give a rectangle.
        mCropImageView.setCropShape(mCropPreset == CropPreset.CIRCULAR
                ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
        mCropImageView.setOnGetCroppedImageCompleteListener(this);
        mCropImageView.setImageUriAsync(mImageUri);
        return mCropImageView;
    }

    public void setCropImageViewOptions(CropImageViewOptions options) {
        // The ratio is applied even when it is not fixed; fixAspectRatio decides whether the crop
        // box keeps it.
        mCropImageView.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
        mCropImageView.setFixedAspectRatio(options.fixAspectRatio);
    }

    @Override
    public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
        // Only the bitmap reaches the listener; the exception argument is not passed on.
        mOnCropListener.OnCropComplete(bitmap);
    }
}
