/*
 * Binds the start screen's root layout to StartActivity.layout and sends clicks on it to
 * aty_start_layout() through a debouncing listener. unbind drops the field so the activity stops
 * holding the view.
 */
package cn.sylalia.wifizone.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class StartActivity$$ViewBinder<T extends cn.sylalia.wifizone.ui.StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes the lookup fail with the given description if the id is missing from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.aty_start_layout, "field 'layout' and method 'aty_start_layout'");
    target.layout = finder.castView(view, R.id.aty_start_layout, "field 'layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aty_start_layout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.layout = null;
  }
}
