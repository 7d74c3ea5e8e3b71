/*
 * Fills the three view fields of the history row holder by id lookup and cast in bind, and sets
 * them back to null in unbind. bind is reached through ButterKnife.bind in the holder's
 * constructor, and it fails, naming the field, if an id is missing from the row.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_frg_histoty_head, "field 'imgHead'");
    target.imgHead = (ImageView) finder.castView(view, R.id.item_frg_histoty_head, "field 'imgHead'");
    view = (View) finder.findRequiredView(source, R.id.item_frg_histoty_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.item_frg_histoty_name, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.item_frg_histoty_desc, "field 'txtDesc'");
    target.txtDesc = (TextView) finder.castView(view, R.id.item_frg_histoty_desc, "field 'txtDesc'");
  }

  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtDesc = null;
  }
}
