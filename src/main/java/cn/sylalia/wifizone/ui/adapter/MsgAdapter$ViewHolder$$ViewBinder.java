/*
 * Fills and clears the seven view fields of the message row holder. bind runs when the holder's
 * constructor calls ButterKnife.bind. For each field it finds the view by id in the inflated row,
 * failing with the quoted field name if the id is missing. It then casts the view to the field's
 * declared type, so a view of the wrong type also fails here. unbind sets every field to null so
 * the holder no longer refers to the row's views.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgAdapter$ViewHolder$$ViewBinder<T extends MsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_msg_info_head, "field 'headImg'");
    target.headImg = (CircleImageView) finder.castView(view, R.id.layout_msg_info_head, "field 'headImg'");
    view = (View) finder.findRequiredView(source, R.id.layout_msg_info_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.layout_msg_info_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.layout_msg_info_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.layout_msg_info_desc, "field 'tvDesc'");
    view = (View) finder.findRequiredView(source, R.id.layout_msg_info_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.layout_msg_info_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.layout_msg_info_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.layout_msg_info_num, "field 'tvNum'");
    // The delete area and the info area are the two views MsgAdapter later tags with the row
    // position and hands to the caller's click listener.
    view = (View) finder.findRequiredView(source, R.id.frg_msg_item_del, "field 'layoutDel'");
    target.layoutDel = (LinearLayout) finder.castView(view, R.id.frg_msg_item_del, "field 'layoutDel'");
    view = (View) finder.findRequiredView(source, R.id.layout_msg_info_layout, "field 'layoutMsgInfo'");
    target.layoutMsgInfo = (RelativeLayout) finder.castView(view, R.id.layout_msg_info_layout, "field 'layoutMsgInfo'");
  }

  @Override public void unbind(T target) {
    target.headImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvNum = null;
    target.layoutDel = null;
    target.layoutMsgInfo = null;
  }
}
