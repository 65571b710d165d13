/*
 * Builds the horizontal strip of frame thumbnails for one frame category in the photo editor and
 * passes a tapped frame on to the activity. The constructor registers the activity as the
 * OnListFrame listener and binds the views in findID. It then gives the RecyclerView a horizontal
 * LinearLayoutManager and a ListFrameAdapter fed by the PhotoFrames category. Each row loads a
 * thumbnail whose URL is built from the category folder name and the 1-based row number. A tap
 * builds the full-size frame URL from the same two values and looks up a grid style number for
 * that frame. The two corner buttons and the back key hide the strip and show the editor's top
 * toolbar again.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.DefineFrameForFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener{
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListFrame;
    private RecyclerView recyclerViewListFrame;
    /**
     * Share of the screen height, in percent, given to the list; for example, with a 1920 px
     * screen the height is 1920 / 100 * 12 = 230.4, truncated to 230 px.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12;
    private ProgressBar loadingListFrame;
    private ImageView frameCancel, frameApply;

    /**
     * Set in findID and reused by the adapter as the thumbnail height, so findID has to run before
     * any row is bound.
     */
    private int heightListFrame;
    /**
     * Receives frame taps; the constructor sets it to the activity, and it is null-checked before
     * each call.
     */
    private OnListFrame onListFrame;
    private int widthFrameItem;

    /**
     * findID must run before the layout manager and adapter are attached, because it is what
     * assigns recyclerViewListFrame.
     */
    public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView,PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFrame(photoEditorActivity);
        findID(mainView);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);

        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity,photoFrames);
        recyclerViewListFrame.setAdapter(listFrameAdapter);

    }

    public void findID(View mView) {
        layoutListFrame = (RelativeLayout) mView.findViewById(R.id.layoutListFrame);
        // The empty listener makes the panel clickable, so taps on its background are consumed
        // instead of passing to views underneath.
        layoutListFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //Do nothing
            }
        });

        recyclerViewListFrame = (RecyclerView) mView.findViewById(R.id.horizontal_recycler_view);
        loadingListFrame = (ProgressBar) mView.findViewById(R.id.loadingListFrame);
        frameCancel = (ImageView) mView.findViewById(R.id.frameCancel);
        frameApply = (ImageView) mView.findViewById(R.id.frameApply);
        // The scale-touch helper sends taps on both buttons to this instance's OnCustomClick.
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

        // Dividing by 100.0F keeps the fraction until the final int cast truncates it.
        heightListFrame = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_FILTER);
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
    }

    public void setVisibleLayout(final int visible) {
        // Skipping a request that matches the current state avoids restarting the fade-in; only
        // showing is animated, and hiding takes effect at once.
        if (layoutListFrame.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    layoutListFrame.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFrame.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.frameCancel:
                frameCancel();
                break;
            case R.id.frameApply:
                frameCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the strip and restores the top toolbar of the editor.
     */
    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true only when the strip was visible and this call closed it, so the caller can
     * handle back itself otherwise.
     */
    public boolean onBackPressed() {
        boolean handle = false;
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            frameCancel();
            handle = true;
        }
        return handle;
    }

    /**
     * The row count comes from getTotalFrame, not from the size of the range list, and row
     * positions map to 1-based frame numbers.
     */
    public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private List<DefineFrameForFrame> defineFrame;
        private String mCategory;
        private PhotoEditorActivity photoEditorActivity;
        private PhotoFrames photoFrames;

        public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            this.mCategory = photoFrames.getNameFolder();
            this.defineFrame = photoFrames.getDefineFrame();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_frame, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ListFrameAdapter.MyViewHolder holder, final int position) {
            // Position 0 maps to frame1.png in the category's Thumb folder, position 4 to
            // frame5.png.
            String url = String.format(Locale.getDefault(),
                    AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png", mCategory,
                    position + 1);

            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url,
                    new IOnResourceReady() {
                        @Override
                        public void OnResourceReady(final Bitmap drawable) {
                            // Scales the view to the list height while keeping the bitmap's aspect
                            // ratio; a 300x400 thumbnail with a 230 px list gives a width of 300 *
                            // 230 / 400 = 172 (integer division).
                            int newHeight = heightListFrame;
                            int tempWidth = drawable.getWidth();
                            int tempHeigt = drawable.getHeight();
                            int newWidth = tempWidth * newHeight / tempHeigt;
                            holder.imageThumbFrame.getLayoutParams().width = newWidth;
                            holder.imageThumbFrame.getLayoutParams().height = newHeight;

                            Animation anim = AnimationUtils.loadAnimation(photoEditorActivity,
                                    R.anim.fade_in);
                            holder.imageThumbFrame.startAnimation(anim);
                        }

                        @Override
                        public void onLoadFailed() {

                        }
                    });

            // The listener is attached again on every bind, so the captured position always
            // matches the row currently shown in this recycled holder.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame,
                    new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            // Same folder and number as the thumbnail, but without the Thumb
                            // subfolder.
                            String urlFrame = String.format(Locale.getDefault(),
                                    AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/%s/frame%d.png",
                                    mCategory, position + 1);
                            if (onListFrame != null) {
                                // The style lookup uses the same 1-based frame number as the URL.
                                int indexGridStyle = getDefineStyle(position + 1);
                                onListFrame.OnItemFrameClick(urlFrame,indexGridStyle);
                            }
                        }
                    });


        }

        @Override
        public int getItemCount() {
            return photoFrames.getTotalFrame();
        }

        /**
         * Scans the ranges in order and returns the result of the first one whose inclusive
         * start..end contains the number; returns 0 if none matches. With ranges 1-5 to 2 and 6-9
         * to 3, frame 7 gives 3.
         */
        public int getDefineStyle(int positionClick) {
            int result = 0;
            List<DefineFrameForFrame> listDefineFrames = photoFrames.getDefineFrame();
            int size = listDefineFrames.size();
            for (int i = 0; i < size; i++) {
                DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
                if (defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end) {
                    result = defineFrameForFrame.result;
                    break;
                }
            }

            return result;
        }

        /**
         * Caches the thumbnail view so binding does not search the item layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageThumbFrame;

            public MyViewHolder(View view) {
                super(view);
                imageThumbFrame = (ImageView) view.findViewById(R.id.image_thumb_frame);
            }
        }
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    public void setOnListFrame(OnListFrame onListFrame) {
        this.onListFrame = onListFrame;
    }

}
