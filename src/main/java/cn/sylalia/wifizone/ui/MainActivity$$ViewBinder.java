/*
 * Connects MainActivity's toolbar, view pager and radio group by looking up each required view by
 * id in the source and casting it into the matching field. unbind sets all three fields back to
 * null.
 */
package cn.sylalia.wifizone.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.aty_main_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.aty_main_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aty_main_radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.aty_main_radiogroup, "field 'radioGroup'");
  }

  /**
   * Only field references are cleared; no listeners are attached by this binder.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.radioGroup = null;
  }
}
