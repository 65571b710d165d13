/*
 * Copies the three header views of a StickerActivity layout into its fields on bind and clears
 * them on unbind.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.photocollage2015.photoframe.collage.maker.R;

public class StickerActivity$$ViewBinder<T extends StickerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required by id, then cast to the field's type; the text names the
   * field in any failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_title_bar, "field 'rootHeader'");
    target.rootHeader = finder.castView(view, R.id.root_title_bar, "field 'rootHeader'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
  }
}
