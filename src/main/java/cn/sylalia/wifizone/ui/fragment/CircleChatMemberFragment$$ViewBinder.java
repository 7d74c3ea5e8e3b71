/*
 * Binds the member grid from the layout into mGridView, failing if the id is absent, and clears
 * that field on unbind.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class CircleChatMemberFragment$$ViewBinder<T extends CircleChatMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_circle_chat_member_gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.frg_circle_chat_member_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
