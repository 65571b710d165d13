/*
 * Builds one ImageView tab per adapter page inside a single horizontal LinearLayout and keeps the
 * selection in step with the pager by listening for page changes. setFolderIcon and
 * setLayoutHeight only store values, and setViewPager reads them while it builds the tabs. So both
 * must be called before setViewPager, and a later change has no effect until setViewPager runs
 * again. onPageSelected marks the selected tab and scrolls to centre it; setViewPager calls it
 * once for the starting page.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.R;

import java.util.Locale;

/**
 * A scrolling strip of square icon tabs bound to a ViewPager: one tab per page with the icon of
 * that page's folder from the server, the tab of the current page marked as selected, and a tap
 * on a tab selecting its page.
 */
public class TabIconIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Empty by default, so the length check in setViewPager simply loads no icons.
     */
    private String[] mFolderIcon = new String[0];
    /**
     * WRAP_CONTENT (-2) until setLayoutHeight is called. Tabs then use it for both width and
     * height, and the padding works out to max(0, -2 / 8) = 0.
     */
    private int mLayoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    public TabIconIndicator(Context context) {
        this(context, null);
    }

    public TabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // The LinearLayout becomes the scroll view's only child, which HorizontalScrollView
        // requires; every tab goes inside it.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The icon file of each page, in page order.
     */
    public void setFolderIcon(String[] folderIcon) {
        mFolderIcon = folderIcon;
    }

    /**
     * Tabs are squares of this height.
     */
    public void setLayoutHeight(int height) {
        mLayoutHeight = height;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from moving these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);

        // Tabs are rebuilt from scratch, so their count matches the adapter's count at this call;
        // later adapter changes are not picked up.
        mTabLayout.removeAllViews();
        // The pager must already have an adapter at this point.
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setBackgroundResource(R.drawable.bg_tab_sticker);
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The padding is an eighth of the tab size on every side; for example, 96 gives 12.
            int padding = Math.max(0, mLayoutHeight / 8);
            tab.setPadding(padding, padding, padding, padding);
            // The page title becomes the tab's content description, which accessibility services
            // announce and the tests read.
            tab.setContentDescription(mViewPager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Pages beyond the end of the icon list get a tab with only the background.
            if (i < mFolderIcon.length) {
                // The icon name is formatted into AppConst.URL_TAB_STICKER_ICON, and Glide loads
                // the image into the tab asynchronously.
                Glide.with(getContext())
                        .load(String.format(Locale.getDefault(), AppConst.URL_TAB_STICKER_ICON, mFolderIcon[i]))
                        .into(tab);
            }
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(mLayoutHeight, mLayoutHeight));
        }
        // No page-change event fires for the starting page, so it is marked and scrolled to here.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab is visited, so the previous selection is cleared as the new one is set.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            if (i == position) {
                // Centres the tab in the strip. A tab at left 400 and 100 wide, in a strip 300
                // wide, scrolls to 400 - (300 - 100) / 2 = 300. smoothScrollTo keeps the result
                // within the scrollable range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
