/*
 * Binds the seven views of a friend message row by id: the round head image, name, description,
 * accept button, accepted label, the row layout and the delete layout. Each lookup fails when its
 * view is missing, and unbind sets all seven fields back to null.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendMsgAdapter$ViewHolder$$ViewBinder<T extends FriendMsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call names its holder field in the description, so a failed lookup
   * reports which field had no view; castView then yields the field's declared type, e.g.
   * CircleImageView for headImg and RelativeLayout for layoutMsg.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_friend_msg_head, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.layout_friend_msg_head, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.layout_friend_msg_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.layout_friend_msg_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.layout_friend_msg_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.layout_friend_msg_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.layout_friend_msg_recv, "field 'tvRecv'");
    target.tvRecv = finder.castView(view, R.id.layout_friend_msg_recv, "field 'tvRecv'");
    view = finder.findRequiredView(source, R.id.layout_friend_msg_show_recv, "field 'tvShowRecv'");
    target.tvShowRecv = finder.castView(view, R.id.layout_friend_msg_show_recv, "field 'tvShowRecv'");
    view = finder.findRequiredView(source, R.id.layout_friend_msg_layout, "field 'layoutMsg'");
    target.layoutMsg = finder.castView(view, R.id.layout_friend_msg_layout, "field 'layoutMsg'");
    view = finder.findRequiredView(source, R.id.frg_friend_msg_item_del, "field 'layoutDel'");
    target.layoutDel = finder.castView(view, R.id.frg_friend_msg_item_del, "field 'layoutDel'");
  }

  @Override public void unbind(T target) {
    target.headImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvRecv = null;
    target.tvShowRecv = null;
    target.layoutMsg = null;
    target.layoutDel = null;
  }
}
