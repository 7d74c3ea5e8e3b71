/*
 * Fills a PublishAdapter.ViewHolder from one inflated publish cell. The image is cast to
 * ImageView, while delete is kept as a plain View with no cast. unbind nulls both fields, and a
 * missing id fails in findRequiredView.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PublishAdapter$ViewHolder$$ViewBinder<T extends cn.sylalia.wifizone.ui.adapter.PublishAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_pulished_item, "field 'img'");
    target.img = finder.castView(view, R.id.frg_pulished_item, "field 'img'");
    view = finder.findRequiredView(source, R.id.frg_published_item_delete, "field 'delete'");
    target.delete = view;
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.delete = null;
  }
}
