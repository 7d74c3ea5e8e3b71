/*
 * Connects ButterKnife to ConcernFragment: bind looks up the required view with id
 * frg_footmark_gridview in the source, casts it and stores it in the fragment's gridView field,
 * and unbind sets that field back to null.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class ConcernFragment$$ViewBinder<T extends ConcernFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_footmark_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.frg_footmark_gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
