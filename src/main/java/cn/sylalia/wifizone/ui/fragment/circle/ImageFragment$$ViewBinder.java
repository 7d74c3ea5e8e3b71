/*
 * Binds ImageFragment's mPhotoView to the item_frg_image_photo view, failing through
 * findRequiredView if it is missing, and nulls the field on unbind so the view is not kept.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylalia.wifizone.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_frg_image_photo, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.item_frg_image_photo, "field 'mPhotoView'");
  }

  @Override public void unbind(T target) {
    target.mPhotoView = null;
  }
}
