/*
 * Looks up the comment text view by id in the given source and assigns it to the holder's
 * txtContent, failing when that view is missing; unbind sets the field back to null.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class CommondAdapter$ViewHolder$$ViewBinder<T extends CommondAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_commend_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.item_commend_content, "field 'txtContent'");
  }

  @Override public void unbind(T target) {
    target.txtContent = null;
  }
}
