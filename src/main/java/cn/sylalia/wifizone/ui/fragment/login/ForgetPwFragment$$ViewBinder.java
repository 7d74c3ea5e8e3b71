/*
 * Binds ForgetPwFragment's tips text to mTips and routes clicks on the forget button to
 * frg_forget_btn, through a listener that ignores a click arriving right after another. unbind
 * clears mTips but leaves the listener on the view.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class ForgetPwFragment$$ViewBinder<T extends ForgetPwFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_forget_txt, "field 'mTips'");
    target.mTips = finder.castView(view, R.id.frg_forget_txt, "field 'mTips'");
    view = finder.findRequiredView(source, R.id.frg_forget_btn, "method 'frg_forget_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.frg_forget_btn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTips = null;
  }
}
