/*
 * Builds the panel of layout choices for one grid style and reports which layout the user picks.
 * The number of choices is the number of entries in the asset folder layout/<indexGridStyle>.
 * loadLayout inflates one item per entry through UtilLib's background helper, then hides the
 * progress bar and attaches the built row. Each item's image is loaded with Glide from the
 * matching asset PNG, numbered from 1, and tinted with the unselected colour. itemLayoutSelected
 * tracks the highlighted item and starts as the first item inflated. Tapping another item moves
 * the highlight and calls OnItemLayoutClick with that item's number. The corner buttons and the
 * back key hide the panel and restore the top toolbar.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListLayout;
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

public class ListLayout implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListLayout;
    /**
     * The highlighted item; loadLayout sets it to the first item inflated. setVisibleLayout reads
     * it without a null check, so at least one item must exist before the panel is shown or
     * hidden.
     */
    private RelativeLayout itemLayoutSelected = null;
    private LinearLayout listLayout;
    private float PERCENT_HEIGHT_LIST_FILTER = 12;
    private ProgressBar loadingListLayout;
    private ImageView layoutCancel, layoutApply;

    private int heightListFilter, heightLayoutItem;
    private OnListLayout onListLayout;
    /**
     * Chooses the asset subfolder that both the item count and the image paths read from.
     */
    private int indexGridStyle = -1;

    private int widthLayoutItem;
    /**
     * Both colours are applied as SRC_ATOP colour filters: the first marks unselected items and
     * the second marks the highlighted one.
     */
    private int colorItemLayout = Color.parseColor("#8a8686");
    private int colorItemLayoutSelect = Color.parseColor("#f9487a");

    public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        // Must be stored before findID, because findID starts loadLayout, which reads it.
        this.indexGridStyle = indexGridStyle;
        setOnListLayout(photoEditorActivity);
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListLayout = (RelativeLayout) mView.findViewById(R.id.layoutListLayout);
        layoutListLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //Do nothing
            }
        });

        listLayout = (LinearLayout) mView.findViewById(R.id.listLayout);
        loadingListLayout = (ProgressBar) mView.findViewById(R.id.loadingListLayout);

        layoutCancel = (ImageView) mView.findViewById(R.id.layoutCancel);
        layoutApply = (ImageView) mView.findViewById(R.id.layoutApply);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        // With a 1920 px screen the list is 230 px tall; each item is then 230 / 100 * 70 = 161
        // px.
        heightListFilter = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_FILTER);
        listLayout.getLayoutParams().height = heightListFilter;

        heightLayoutItem = (int) (heightListFilter / 100.0F * 70.0F);
        // Items are square, using the height for both sides.
        widthLayoutItem = heightLayoutItem;

        loadLayout();

    }

    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            // Holds the row built in the background so onCompleted can attach it.
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout,
                        null);
                for (int i = 0; i < totalLayouts; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity,
                            R.layout.item_list_layout, null);
                    // Only the first item inflated becomes the initial selection.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }
                    // The 1-based number is shared by the click callback and the asset file name.
                    setOnClickFilter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    // The image load is handed to handlerDoWork instead of running inside the
                    // background step.
                    displayLayouts(mRelativeLayout, i + 1);
                }

            }

            @Override
            public void onCompleted() {
                // The progress bar is set to GONE and then faded out.
                loadingListLayout.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);

                // The whole row is attached in one step, after every item has been inflated.
                listLayout.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(mAnimation);

            }
        });

    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                final ImageView imageLayout = (ImageView) mRelativeLayout.findViewById(R.id.imageLayout);

                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";
                Log.e("TAG", "displayLayouts path = " + path);
                Glide.with(photoEditorActivity).load(Uri.parse(path)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        // Resizes the bitmap to the square item size before showing it.
                        bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);
                        imageLayout.getLayoutParams().width = widthLayoutItem;
                        imageLayout.getLayoutParams().height = heightLayoutItem;

                        imageLayout.setImageBitmap(bitmap);
                        // Every image starts with the unselected tint, including the initial
                        // selection; setVisibleLayout reapplies the selected tint later.
                        setColorForItemSelect(imageLayout, colorItemLayout);
                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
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
                        // Tapping the item that is already highlighted changes nothing and sends
                        // no callback.
                        if (itemLayoutSelected != mRelativeLayout) {
                            // With no previous selection, the tapped item is simply highlighted;
                            // there is no old item to reset.
                            if (itemLayoutSelected == null) {
                                itemLayoutSelected = mRelativeLayout;
                                ImageView imageLayout = (ImageView) itemLayoutSelected
                                        .findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }
                            } else {
                                // Resets the old item to the unselected tint, highlights the
                                // tapped one, then reports its number.
                                if (itemLayoutSelected != mRelativeLayout) {
                                    ImageView imageLayout = (ImageView) itemLayoutSelected
                                            .findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout, colorItemLayout);

                                    itemLayoutSelected = mRelativeLayout;
                                    imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                                    if (onListLayout != null) {
                                        onListLayout.OnItemLayoutClick(index);
                                    }

                                }
                            }
                        }

                    }
                });

            }
        });
    }

    /**
     * SRC_ATOP recolours the drawn pixels but keeps their alpha; if no image has loaded yet, the
     * call does nothing.
     */
    private void setColorForItemSelect(ImageView imageLayout, int color) {
        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
            myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(myIcon);
        }
    }

    /**
     * Counts the entries in the style's asset folder; an IOException leaves the count at 0, so no
     * items are built.
     */
    private int getTotalLayouts() {
        int total = 0;
        String path = "layout/" + indexGridStyle;

        try {
            String[] list = photoEditorActivity.getAssets().list(path);
            total = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return total;
    }

    public void setVisibleLayout(final int visible) {
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    // Reapplies the selected tint on every visibility change, since loading tints
                    // all items with the unselected colour.
                    ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                    setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                    layoutListLayout.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Both buttons lead to layoutCancel.
        switch (v.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;
            default:
                break;
        }
    }

    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true only when the panel was visible and has now been closed.
     */
    public boolean onBackPressed() {
        boolean handle = false;
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            handle = true;
        }
        return handle;
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }

}
