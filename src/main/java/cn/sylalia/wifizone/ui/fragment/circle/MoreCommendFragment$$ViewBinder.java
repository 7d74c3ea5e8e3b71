/*
 * Binds MoreCommendFragment's gridView to frg_more_commend_gridview, failing through
 * findRequiredView if it is absent; unbind nulls it, and the fragment's response callback checks
 * for that null before touching the grid.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylalia.wifizone.R;

public class MoreCommendFragment$$ViewBinder<T extends MoreCommendFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_more_commend_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.frg_more_commend_gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
