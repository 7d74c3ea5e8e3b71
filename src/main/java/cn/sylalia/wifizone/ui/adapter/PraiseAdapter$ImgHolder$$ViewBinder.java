/*
 * Fills the avatar and count fields of a PraiseAdapter.ImgHolder from one inflated praise row,
 * casting each found view to the field's type. unbind nulls both fields. A missing id fails in
 * findRequiredView with the quoted field name in its message.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PraiseAdapter$ImgHolder$$ViewBinder<T extends cn.sylalia.wifizone.ui.adapter.PraiseAdapter.ImgHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_frg_praise_head, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.item_frg_praise_head, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.frg_praise_number, "field 'mTxt'");
    target.mTxt = finder.castView(view, R.id.frg_praise_number, "field 'mTxt'");
  }

  @Override public void unbind(T target) {
    target.mImg = null;
    target.mTxt = null;
  }
}
