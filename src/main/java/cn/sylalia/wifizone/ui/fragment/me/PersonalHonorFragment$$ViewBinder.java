/*
 * Binds the honor fragment's staggered grid. bind looks up the required grid view by id and casts
 * it into mGridView, failing at bind time if it is missing. unbind clears that single field.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class PersonalHonorFragment$$ViewBinder<T extends PersonalHonorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_personal_honor_gridview, "field 'mGridView'");
    target.mGridView = (PageStaggeredGridView) finder.castView(view, R.id.frg_personal_honor_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
