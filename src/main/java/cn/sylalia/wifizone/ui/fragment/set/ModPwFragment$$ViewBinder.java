/*
 * Connects a ModPwFragment to its layout. bind looks up each required view by id in source, stores
 * it in the matching field of the target, and attaches click listeners that forward taps to the
 * fragment's handler methods. unbind clears those fields again.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class ModPwFragment$$ViewBinder<T extends ModPwFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView fails when the view is not of the field's type, so a layout missing or mismatching
    // any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.frg_mod_pw_ed_old, "field 'etOld'");
    target.etOld = finder.castView(view, R.id.frg_mod_pw_ed_old, "field 'etOld'");
    view = finder.findRequiredView(source, R.id.frg_mod_pw_ed_new, "field 'etNew'");
    target.etNew = finder.castView(view, R.id.frg_mod_pw_ed_new, "field 'etNew'");
    // The two cancel views and the two show views are stored as plain View, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.frg_mod_pw_old_cancel, "field 'vOldCancel' and method 'frg_mod_pw_old_cancel'");
    target.vOldCancel = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, which only
    // forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_mod_pw_old_cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_mod_pw_new_cancel, "field 'vNewCancel' and method 'frg_mod_pw_new_cancel'");
    target.vNewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_mod_pw_new_cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_mod_pw_old_show, "field 'vOldShow' and method 'frg_mod_pw_old_show'");
    target.vOldShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_mod_pw_old_show();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_mod_pw_new_show, "field 'vNewShow' and method 'frg_mod_pw_new_show'");
    target.vNewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_mod_pw_new_show();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_mod_pw_enter, "field 'btEnter' and method 'frg_mod_pw_enter'");
    target.btEnter = finder.castView(view, R.id.frg_mod_pw_enter, "field 'btEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_mod_pw_enter();
      }
    });
  }

  /**
   * Only the view fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etOld = null;
    target.etNew = null;
    target.vOldCancel = null;
    target.vNewCancel = null;
    target.vOldShow = null;
    target.vNewShow = null;
    target.btEnter = null;
  }
}
