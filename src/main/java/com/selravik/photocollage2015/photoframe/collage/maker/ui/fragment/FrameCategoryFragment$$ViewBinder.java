/*
 * Butter Knife view binder for FrameCategoryFragment. bind finds the required ad container and
 * category list in the inflated source and casts each into the fragment's field. unbind sets the
 * same two fields to null, so the fragment keeps no references to views after its view is gone.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.R;

public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}
