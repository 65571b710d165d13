/*
 * Butter Knife view binder for ListStickerFragment. bind finds the required sticker grid and ad
 * container in the inflated source and casts each into the fragment's field. unbind sets both
 * fields to null, so the fragment keeps no view references after its view is destroyed.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.R;

public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    target.mGridStickers = finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
