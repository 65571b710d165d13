/*
 * Binds the four view fields of PhotoFrameActivity to views looked up by resource id in the given
 * source, and sets them back to null on unbind. bind must run before the activity reads any of
 * those fields.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.R;

public class PhotoFrameActivity$$ViewBinder<T extends com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoFrameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is passed so that a failed lookup or cast names the field that
    // could not be bound.
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
    // viewShadow is declared as a plain View, so it needs no cast.
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.id.pager_frames, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_frames, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the unbound views be released while the target object lives on.
    target.buttonBackHome = null;
    target.textTitle = null;
    target.viewShadow = null;
    target.mViewPager = null;
  }
}
