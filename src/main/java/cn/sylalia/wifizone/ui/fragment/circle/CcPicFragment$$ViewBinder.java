/*
 * Binds CcPicFragment's imageView to the frg_cc_pic_logo view, failing through findRequiredView if
 * that view is absent, and clears the field on unbind so the fragment no longer holds the view.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylalia.wifizone.R;

public class CcPicFragment$$ViewBinder<T extends CcPicFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_cc_pic_logo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.frg_cc_pic_logo, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
