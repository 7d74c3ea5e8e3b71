/*
 * Binds the PageStaggeredGridView with id frg_address_gridview into the fragment's mGridView field
 * when bind runs, failing through findRequiredView if that view is absent. unbind clears the field
 * to null.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class AddressFragment$$ViewBinder<T extends cn.sylalia.wifizone.ui.fragment.AddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_address_gridview, "field 'mGridView'");
    target.mGridView = (PageStaggeredGridView) finder.castView(view, R.id.frg_address_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
