/*
 * Fills and clears the five view fields of the friends-list row holder. bind runs when the
 * holder's constructor calls ButterKnife.bind: it finds each view by id in the inflated row and
 * casts it to the field's declared type. unbind sets the same fields back to null, so the holder
 * no longer refers to the row's views.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsAdapter$ViewHolder$$ViewBinder<T extends FriendsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // the row, so any layout lacking one of these ids cannot be bound.
    view = (View) finder.findRequiredView(source, R.id.item_frg_friends_del, "field 'layoutDel'");
    target.layoutDel = (LinearLayout) finder.castView(view, R.id.item_frg_friends_del, "field 'layoutDel'");
    view = (View) finder.findRequiredView(source, R.id.item_frg_friends_info, "field 'layoutInfo'");
    target.layoutInfo = (LinearLayout) finder.castView(view, R.id.item_frg_friends_info, "field 'layoutInfo'");
    view = (View) finder.findRequiredView(source, R.id.layout_user_info_head, "field 'headImg'");
    target.headImg = (CircleImageView) finder.castView(view, R.id.layout_user_info_head, "field 'headImg'");
    view = (View) finder.findRequiredView(source, R.id.layout_user_info_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.layout_user_info_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.layout_user_info_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.layout_user_info_desc, "field 'tvDesc'");
  }

  @Override public void unbind(T target) {
    target.layoutDel = null;
    target.layoutInfo = null;
    target.headImg = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
