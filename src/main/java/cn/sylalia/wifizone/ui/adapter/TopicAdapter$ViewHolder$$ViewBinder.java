/*
 * Connects the view fields of TopicAdapter.ViewHolder to the child views of one inflated topic
 * row, and clears them again. bind looks up eleven views by resource id, casts each to its field's
 * type and stores it in the holder. unbind nulls the same eleven fields. ButterKnife.bind in the
 * ViewHolder constructor runs bind, so every field is set before getView first reads the holder.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.MyVoiceView;
import cn.sylalia.wifizone.widget.ninegrid.NineGridlayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicAdapter$ViewHolder$$ViewBinder<T extends TopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the row, naming the quoted field in its
   * message, so a field is never left null. castView then converts the found View to the field's
   * declared type, for example CircleImageView for imgHead.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_frg_topic_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.item_frg_topic_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.item_frg_topic_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.item_frg_topic_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.item_frg_topic_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.item_frg_topic_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.item_frg_topic_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.item_frg_topic_content, "field 'txtContent'");
    // commentLine and commentMore are declared as plain View, so the found view is stored without
    // a cast.
    view = finder.findRequiredView(source, R.id.item_frg_topic_line, "field 'commentLine'");
    target.commentLine = view;
    view = finder.findRequiredView(source, R.id.txt_commend_first, "field 'txtCommFirst'");
    target.txtCommFirst = finder.castView(view, R.id.txt_commend_first, "field 'txtCommFirst'");
    view = finder.findRequiredView(source, R.id.txt_commend_seconds, "field 'txtCommSecond'");
    target.txtCommSecond = finder.castView(view, R.id.txt_commend_seconds, "field 'txtCommSecond'");
    view = finder.findRequiredView(source, R.id.item_frg_topic_commond_more, "field 'commentMore'");
    target.commentMore = view;
    view = finder.findRequiredView(source, R.id.item_frg_topic_commNum, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.item_frg_topic_commNum, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.item_frg_topic_voice, "field 'myVoiceView'");
    target.myVoiceView = finder.castView(view, R.id.item_frg_topic_voice, "field 'myVoiceView'");
    view = finder.findRequiredView(source, R.id.layout_frg_topic_imgs, "field 'nineGridlayout'");
    target.nineGridlayout = finder.castView(view, R.id.layout_frg_topic_imgs, "field 'nineGridlayout'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtContent = null;
    target.commentLine = null;
    target.txtCommFirst = null;
    target.txtCommSecond = null;
    target.commentMore = null;
    target.txtNum = null;
    target.myVoiceView = null;
    target.nineGridlayout = null;
  }
}
