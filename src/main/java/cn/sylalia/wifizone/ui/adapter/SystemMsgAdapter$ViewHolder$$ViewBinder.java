/*
 * Fills the ten view fields of a SystemMsgAdapter.ViewHolder from one inflated system-message row
 * and clears them again. bind looks each view up by id and casts it to its field's type; unbind
 * sets all ten fields back to null.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SystemMsgAdapter$ViewHolder$$ViewBinder<T extends cn.sylalia.wifizone.ui.adapter.SystemMsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view and then casts it. A missing id, or a view of the
   * wrong type, fails here with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_system_msg_head, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.frg_system_msg_head, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.frg_system_msg_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_action_desc, "field 'tvActionDesc'");
    target.tvActionDesc = finder.castView(view, R.id.frg_system_msg_action_desc, "field 'tvActionDesc'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_return_content, "field 'tvReturnContent'");
    target.tvReturnContent = finder.castView(view, R.id.frg_system_msg_return_content, "field 'tvReturnContent'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.frg_system_msg_time, "field 'tvTime'");
    // The first topic layout holds source text only; the adapter shows at most one of the two
    // topic layouts per message.
    view = finder.findRequiredView(source, R.id.frg_system_msg_topic_layout1, "field 'layoutTopic1'");
    target.layoutTopic1 = finder.castView(view, R.id.frg_system_msg_topic_layout1, "field 'layoutTopic1'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_sour_content1, "field 'tvSourContent1'");
    target.tvSourContent1 = finder.castView(view, R.id.frg_system_msg_sour_content1, "field 'tvSourContent1'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_topic_layout2, "field 'layoutTopic2'");
    target.layoutTopic2 = finder.castView(view, R.id.frg_system_msg_topic_layout2, "field 'layoutTopic2'");
    // ivSourImg and tvSourContent2 sit in the second topic layout, which the adapter uses when a
    // message has both source text and a source image.
    view = finder.findRequiredView(source, R.id.frg_system_msg_sour_img, "field 'ivSourImg'");
    target.ivSourImg = finder.castView(view, R.id.frg_system_msg_sour_img, "field 'ivSourImg'");
    view = finder.findRequiredView(source, R.id.frg_system_msg_sour_content2, "field 'tvSourContent2'");
    target.tvSourContent2 = finder.castView(view, R.id.frg_system_msg_sour_content2, "field 'tvSourContent2'");
  }

  /**
   * Releases every view the holder found, so a discarded holder keeps no reference into the row.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.tvName = null;
    target.tvActionDesc = null;
    target.tvReturnContent = null;
    target.tvTime = null;
    target.layoutTopic1 = null;
    target.tvSourContent1 = null;
    target.layoutTopic2 = null;
    target.ivSourImg = null;
    target.tvSourContent2 = null;
  }
}
