/*
 * Binds ForgetPhoneFragment's phone edit box and next button by id in bind, failing if either is
 * absent. unbind sets both fields back to null, and the fragment sets its own click handling.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class ForgetPhoneFragment$$ViewBinder<T extends ForgetPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_forget_phone_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.frg_forget_phone_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.frg_forget_phone_btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.frg_forget_phone_btn, "field 'mBtn'");
  }

  @Override public void unbind(T target) {
    target.mEdit = null;
    target.mBtn = null;
  }
}
