/*
 * Looks up the member row's head image, name and main layout by id and casts each to its field
 * type when the holder binds, then nulls the three fields on unbind. A missing id makes bind fail
 * instead of leaving a field null.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class CircleChatMemberAdapter$ViewHolder$$ViewBinder<T extends CircleChatMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_user_info_head, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.layout_user_info_head, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.layout_user_info_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.layout_user_info_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.layout_user_info_main, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layout_user_info_main, "field 'layoutMain'");
  }

  @Override public void unbind(T target) {
    target.headImg = null;
    target.tvName = null;
    target.layoutMain = null;
  }
}
