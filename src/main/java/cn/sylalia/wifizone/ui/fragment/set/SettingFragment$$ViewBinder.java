/*
 * Wires SettingFragment to its layout. bind looks up each view by id in source, stores two of them
 * in the fragment's fields, and attaches click listeners that forward to five fragment methods;
 * unbind clears the stored fields again. bind must run before the fragment touches clearLayout or
 * txtVersion.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // layout changes must keep these ids.
    view = finder.findRequiredView(source, R.id.frg_setting_clear, "field 'clearLayout'");
    target.clearLayout = finder.castView(view, R.id.frg_setting_clear, "field 'clearLayout'");
    view = finder.findRequiredView(source, R.id.frg_setting_about_version, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.frg_setting_about_version, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.frg_setting_about, "method 'setAbout'");
    // DebouncingOnClickListener drops a click that lands right after another, so a double tap
    // calls setAbout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_setting_opinion, "method 'setOpinion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpinion();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_setting_new_msg, "method 'setNewMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNewMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_setting_private, "method 'setPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivate();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_personal_exit, "method 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still hold target.
    target.clearLayout = null;
    target.txtVersion = null;
  }
}
