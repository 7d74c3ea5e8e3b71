/*
 * Binds the five views shared by both footmark row layouts (head image, name, description,
 * footmark count and topic count), looking each up by id and failing when one is missing; unbind
 * sets all five back to null.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class FootMarkAdapter$ViewHolder$$ViewBinder<T extends FootMarkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Only the holder's annotated fields are set here; the distance, time, background and tag views
   * are filled by findViewById in FootMarkAdapter.getView, depending on the row type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_frg_cc_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.item_frg_cc_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.item_frg_cc_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.item_frg_cc_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.item_frg_cc_desc, "field 'txtDesc'");
    target.txtDesc = finder.castView(view, R.id.item_frg_cc_desc, "field 'txtDesc'");
    view = finder.findRequiredView(source, R.id.item_frg_cc_footmark, "field 'txtFootmark'");
    target.txtFootmark = finder.castView(view, R.id.item_frg_cc_footmark, "field 'txtFootmark'");
    view = finder.findRequiredView(source, R.id.item_frg_cc_topics, "field 'txtTopics'");
    target.txtTopics = finder.castView(view, R.id.item_frg_cc_topics, "field 'txtTopics'");
  }

  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtDesc = null;
    target.txtFootmark = null;
    target.txtTopics = null;
  }
}
