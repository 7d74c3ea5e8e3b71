/*
 * Connects a FriendMsgFragment to its layout by finding the required grid view by ID, casting it
 * and storing it in mGridView. unbind sets that field back to null.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class FriendMsgFragment$$ViewBinder<T extends FriendMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_friend_msg_gridview, "field 'mGridView'");
    target.mGridView = (PageStaggeredGridView) finder.castView(view, R.id.frg_friend_msg_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
