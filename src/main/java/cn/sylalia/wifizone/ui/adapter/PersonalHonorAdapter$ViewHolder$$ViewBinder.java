/*
 * Fills the three view fields of a PersonalHonorAdapter.ViewHolder from one inflated honor row and
 * clears them again. bind looks each view up by id and casts it to the field's type. If an id is
 * missing, findRequiredView fails and its error quotes the field name. unbind sets all three
 * fields back to null, so the holder no longer keeps the row's views.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PersonalHonorAdapter$ViewHolder$$ViewBinder<T extends cn.sylalia.wifizone.ui.adapter.PersonalHonorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_frg_personal_honor_main, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.item_frg_personal_honor_main, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.item_frg_personal_honor_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_frg_personal_honor_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_frg_personal_honor_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.item_frg_personal_honor_layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.tvTitle = null;
    target.layout = null;
  }
}
