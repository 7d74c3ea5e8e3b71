/*
 * Binds the fragment's mGridView field to the grid view found by R.id.frg_friends_gridview in the
 * source view, and clears it in unbind so the fragment keeps no reference to a released view.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class FriendsFragment$$ViewBinder<T extends FriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_friends_gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.frg_friends_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
