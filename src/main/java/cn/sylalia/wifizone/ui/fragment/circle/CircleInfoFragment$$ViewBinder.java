/*
 * bind finds each of the five circle detail views by id under source, casts it, and assigns it to
 * the matching fragment field; unbind sets the same five fields back to null.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylalia.wifizone.R;

/**
 * Binds the circle detail views; unbind clears the fields again.
 */
public class CircleInfoFragment$$ViewBinder<T extends CircleInfoFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this field description if the layout lacks the id, so a missing
    // view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.frg_circle_info_logo, "field 'logo'");
    // castView converts the view to the field's type and names the field in its error if the types
    // differ.
    target.logo = finder.castView(view, R.id.frg_circle_info_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.frg_circle_info_name, "field 'name'");
    target.name = finder.castView(view, R.id.frg_circle_info_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.frg_circle_info_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.frg_circle_info_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.frg_circle_info_address, "field 'address'");
    target.address = finder.castView(view, R.id.frg_circle_info_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.frg_circle_info_count, "field 'count'");
    target.count = finder.castView(view, R.id.frg_circle_info_count, "field 'count'");
  }

  /**
   * Once unbound, name is null, and showCircleInfo tests exactly that before touching any view.
   */
  @Override public void unbind(T target) {
    target.logo = null;
    target.name = null;
    target.desc = null;
    target.address = null;
    target.count = null;
  }
}
