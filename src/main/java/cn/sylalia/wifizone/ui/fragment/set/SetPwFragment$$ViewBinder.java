/*
 * Binds SetPwFragment's password EditText and submit Button by id, using required lookups that
 * fail on a missing id or a wrong view type. Debounced taps on the button are routed to
 * frg_set_pw_enter.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class SetPwFragment$$ViewBinder<T extends SetPwFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_set_pw_ed, "field 'etPw'");
    target.etPw = finder.castView(view, R.id.frg_set_pw_ed, "field 'etPw'");
    view = finder.findRequiredView(source, R.id.frg_set_pw_enter, "field 'btEnter' and method 'frg_set_pw_enter'");
    target.btEnter = finder.castView(view, R.id.frg_set_pw_enter, "field 'btEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_set_pw_enter();
      }
    });
  }

  /**
   * Clears both fields; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.etPw = null;
    target.btEnter = null;
  }
}
