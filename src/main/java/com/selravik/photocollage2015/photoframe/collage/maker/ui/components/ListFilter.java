/*
 * Runs the filter picker strip of the photo editor. It sizes the strip from the screen height,
 * counts the images in the "filter" asset folder, builds one tile per image in a background task,
 * and loads each thumbnail with Glide. Tapping a tile moves the check icon onto it and passes its
 * 1-based index to the OnListFilter listener. The seek bar sends its progress to the
 * RectangleFilter, and the apply, cancel and original buttons call that filter and then show the
 * top toolbar again. The apply, cancel, original and updateProgress paths call rectangleFilter
 * with no null check, so setRectangleFilter must run before any of them.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListFilter implements OnCustomClickListener, SeekBar.OnSeekBarChangeListener {
    private PhotoEditorActivity photoEditorActivity;

    /**
     * Tile that currently shows the check icon, or null when no filter tile is chosen, for example
     * after "original" or a cancel with nothing applied.
     */
    private RelativeLayout itemFilterSelected = null;
    /**
     * Snapshot of itemFilterSelected taken on apply, so that cancel can put the check icon back on
     * the last applied tile.
     */
    private RelativeLayout itemFilterSelectedTmp = null;
    private int widthLayoutItem, heightLayoutItem;
    /**
     * Strip height as a percentage of the screen height.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12f;

    private int heightListFilter;

    private LinearLayout layoutSeekBar;
    private TextView txtAlphaFilter, txtTitleAlphaFilter;

    private SeekBar seekBarAlphaFilter;

    private ProgressBar loadingListFilter;
    private LinearLayout listFilter;
    private RelativeLayout layoutListFilter;

    private RelativeLayout filterOriginal;
    private ImageView bgOriginFilter, filterCancel, filterApply;

    private OnListFilter onListFilter;
    private RectangleFilter rectangleFilter;

    /**
     * The activity is both the owner and the OnListFilter listener, and findID also starts the
     * asset loading.
     */
    public ListFilter(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFilter(photoEditorActivity);
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListFilter = (RelativeLayout) mView.findViewById(R.id.layoutListFilter);

        // Giving the layout a click listener makes it clickable, so taps on empty parts of the
        // strip stop here instead of reaching views behind it.
        layoutListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing, just igrone touch-event
            }
        });

        layoutSeekBar = (LinearLayout) mView.findViewById(R.id.layoutSeekBar);
        txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter);
        txtTitleAlphaFilter = (TextView) mView.findViewById(R.id.txtTitleAlphaFilter);

        listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);
        loadingListFilter = (ProgressBar) mView.findViewById(R.id.loadingListFilter);

        filterCancel = (ImageView) mView.findViewById(R.id.filterCancel);
        filterApply = (ImageView) mView.findViewById(R.id.filterApply);

        // Taps on these views arrive in OnCustomClick, which switches on the view id.
        UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

        filterOriginal = (RelativeLayout) mView.findViewById(R.id.filterOriginal);
        bgOriginFilter = (ImageView) filterOriginal.findViewById(R.id.bgOriginFilter);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);

        seekBarAlphaFilter = (SeekBar) mView.findViewById(R.id.seekBarAlphaFilter);
        seekBarAlphaFilter.setOnSeekBarChangeListener(this);


        // For example, a screen height of 1920 gives 1920 / 100 * 12 = 230.4, truncated to 230 px.
        heightListFilter = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_FILTER);
        listFilter.getLayoutParams().height = heightListFilter;

        heightLayoutItem = heightListFilter;
        // Tiles are 8/10 as wide as they are tall, so a height of 230 gives a width of (230 / 10)
        // * 8 = 184.
        widthLayoutItem = (int) ((heightLayoutItem / 10f) * 8);
        filterOriginal.getLayoutParams().width = widthLayoutItem;
        filterOriginal.getLayoutParams().height = heightLayoutItem;

        // Must run after the sizes above are set, because displayFilter reads widthLayoutItem and
        // heightLayoutItem when each thumbnail arrives.
        loadFilter();
    }


    /**
     * Lấy toàn bộ filter trong thư mục filter
     */
    private void loadFilter() {
        // Tiles are inflated into a detached row inside onDoBackGround, and onCompleted then
        // attaches the whole row to listFilter at once.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalFrames = getTotalFilter();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                // Tile k is bound to filterk.jpg, so the folder's files must be named filter1.jpg
                // up to filterN.jpg, where N is the number of entries. A folder with 3 entries
                // loads filter1 to filter3.
                for (int i = 0; i < totalFrames; i++) {
                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
                    // The click listener is set before the image loads, so a tile can be tapped
                    // before its thumbnail appears.
                    setOnClickFilter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    displayFilter(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                loadingListFilter.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListFilter.startAnimation(mAnimation);
                // The spinner fades out and the finished row fades in on listFilter.
                listFilter.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listFilter.startAnimation(mAnimation);
            }
        });
    }

    private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {
        // The view lookups and the Glide request run through the utility's handler, not directly
        // on the background call path.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check);

                Glide.with(photoEditorActivity).load(Uri.parse("file:///android_asset/filter/filter" + index + ".jpg"))
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        // Both size arguments are heightLayoutItem, while the view below is set to
                        // widthLayoutItem by heightLayoutItem.
                        Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);

                        image_frame.getLayoutParams().width = widthLayoutItem;
                        image_frame.getLayoutParams().height = heightLayoutItem;
                        image_frame.setImageBitmap(resizedBitmap);

                        image_selected.getLayoutParams().width = widthLayoutItem;
                        image_selected.getLayoutParams().height = heightLayoutItem;

                        mRelativeLayout.getLayoutParams().width = widthLayoutItem;
                        mRelativeLayout.getLayoutParams().height = heightLayoutItem;

                        // The check icon is a square 25% of the tile width, so 184 gives (184 /
                        // 100) * 25 = 46 px.
                        int pWHIconCheck = (int) ((widthLayoutItem / 100f) * 25f);
                        image_icon_check.getLayoutParams().width = pWHIconCheck;
                        image_icon_check.getLayoutParams().height = pWHIconCheck;

                        // Every tile starts without the check; setOnClickFilter shows it.
                        image_icon_check.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the tile keeps the sizes from its inflated layout and shows
                        // no image.
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
            }
        });
    }

    private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // First selection: mark this tile and report it.
                        if (itemFilterSelected == null) {
                            itemFilterSelected = mRelativeLayout;
                            final ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onListFilter != null)
                                onListFilter.OnItemFilterClick(index);
                        } else if (itemFilterSelected != mRelativeLayout) {
                            final ImageView image_icon_check1 = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check1.setVisibility(View.GONE);

                            itemFilterSelected = mRelativeLayout;
                            final ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onListFilter != null)
                                onListFilter.OnItemFilterClick(index);
                        }
                    }
                });
            }
        });
    }

    /**
     * Set only in showLayoutSeekBar and never cleared in this class.
     */
    boolean isShowLayoutSeekbar = false;

    public void showLayoutSeekBar() {
        // Shows the seek bar only on the first call that finds it invisible. Later calls do
        // nothing, while the other paths set its visibility directly.
        if (layoutSeekBar.getVisibility() == View.INVISIBLE && !isShowLayoutSeekbar) {
            layoutSeekBar.setVisibility(View.VISIBLE);
            isShowLayoutSeekbar = true;
        }
    }

    /**
     * Counts every entry in the asset folder, and returns 0 if listing throws IOException.
     */
    private int getTotalFilter() {
        int length = 0;
        String path = "filter";
        try {
            AssetManager assetManager = photoEditorActivity.getAssets();
            String[] list = assetManager.list(path);
            length = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    public void setVisibleLayout(final int visible) {
        // Does nothing when already at the target visibility, so the fade and the seek bar sync
        // are not repeated.
        if (layoutListFilter.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFilter.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        final Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFilter.startAnimation(mAnimation);

                        if (rectangleFilter != null) {
                            // Reapplies the stored alpha and moves the seek bar to it. setProgress
                            // may fire onProgressChanged, which also refreshes the percent label.
                            rectangleFilter.setAlphaCurrent(rectangleFilter.getAlphaCurrent());
                            seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
                        }

                        // The opacity controls appear only when the filter has a current photo;
                        // otherwise they stay invisible and keep their space.
                        if (rectangleFilter != null && rectangleFilter.getPhotoCurrent() != null) {
                            layoutSeekBar.setVisibility(View.VISIBLE);
                        } else {
                            layoutSeekBar.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    public void setOnListFilter(OnListFilter onListFilter) {
        this.onListFilter = onListFilter;
    }

    public void setRectangleFilter(RectangleFilter rectangleFilter) {
        this.rectangleFilter = rectangleFilter;
    }

    /**
     * The guard checks only the seek bar, and rectangleFilter must already be set. The seek bar is
     * revealed after the progress and label are synced.
     */
    public void updateProgress() {
        if (seekBarAlphaFilter != null) {
            seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
            txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");
            if (layoutSeekBar.getVisibility() == View.INVISIBLE)
                layoutSeekBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (rectangleFilter != null) {
            rectangleFilter.updateAlpha(i);
            txtAlphaFilter.setText(i + " %");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            // Clears the selection without calling the OnListFilter listener, hides the seek bar
            // and lets the filter show the unfiltered photo.
            case R.id.filterOriginal:
                if (itemFilterSelected != null) {
                    final ImageView image_icon_check1 = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                    image_icon_check1.setVisibility(View.GONE);
                }
                itemFilterSelected = null;

                layoutSeekBar.setVisibility(View.INVISIBLE);
                rectangleFilter.filterOriginal();
                break;

            case R.id.filterCancel:
                filterCancel();
                break;

            case R.id.filterApply:
                // Records the applied tile before hiding the strip, so a later cancel restores
                // this tile rather than the one last tapped.
                itemFilterSelectedTmp = itemFilterSelected;
                setVisibleLayout(View.GONE);
                rectangleFilter.filterApply();
                photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
                break;
        }
    }

    /**
     * Undoes tile choices made since the last apply. For example, if tile 3 was applied and tile 5
     * then tapped, cancel hides the check on 5, shows it on 3 again, reverts the filter, hides the
     * strip and shows the top toolbar.
     */
    private void filterCancel() {
        if (itemFilterSelected != null) {
            final ImageView image_icon_check1 = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
            image_icon_check1.setVisibility(View.GONE);
            itemFilterSelected = null;
        }

        if (itemFilterSelectedTmp != null) {
            itemFilterSelected = itemFilterSelectedTmp;
            final ImageView image_icon_check2 = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
            image_icon_check2.setVisibility(View.VISIBLE);
        }

        rectangleFilter.filterCancel();
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Scales a wide bitmap down to the tile width while keeping its aspect ratio. A 400x600 bitmap
     * with a width of 184 gives heightTmp = 184 * 600 / 400 = 276. Bitmaps no wider than a tile
     * are used as they are.
     */
    public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            Bitmap newBitmap = bitmap;
            @Override
            public void doWork() {
                if (bitmap.getWidth() > widthLayoutItem) {
                    int heightTmp = (widthLayoutItem * bitmap.getHeight()) / bitmap.getWidth();
                    newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
                }
                bgOriginFilter.setImageBitmap(newBitmap);
            }
        });

    }

    /**
     * Consumes the back press by cancelling when the strip is visible, and returns false otherwise
     * so the caller can handle it.
     */
    public boolean onBackPressed() {
        if(layoutListFilter.getVisibility()==View.VISIBLE){
            filterCancel();
            return true;
        }
        return false;
    }
}
