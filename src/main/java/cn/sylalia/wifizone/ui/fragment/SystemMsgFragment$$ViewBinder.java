/*
 * ButterKnife binder for SystemMsgFragment: bind stores the required staggered grid view from the
 * source in mGridView, and unbind clears it.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class SystemMsgFragment$$ViewBinder<T extends SystemMsgFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the layout has no such id.
    view = finder.findRequiredView(source, R.id.frg_system_msg_gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.frg_system_msg_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
