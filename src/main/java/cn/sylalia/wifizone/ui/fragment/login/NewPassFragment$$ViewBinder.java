/*
 * Binds NewPassFragment's read-only phone box, the two password boxes and the submit button by id
 * in bind, each lookup failing with an exception naming the field if its id is absent from the
 * layout. unbind sets all four fields back to null; the fragment attaches its own listeners.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class NewPassFragment$$ViewBinder<T extends NewPassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_forget_newpass_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.frg_forget_newpass_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.frg_forget_newpass_pass, "field 'mPass'");
    target.mPass = finder.castView(view, R.id.frg_forget_newpass_pass, "field 'mPass'");
    view = finder.findRequiredView(source, R.id.frg_forget_newpass_pass2, "field 'mPass2'");
    target.mPass2 = finder.castView(view, R.id.frg_forget_newpass_pass2, "field 'mPass2'");
    view = finder.findRequiredView(source, R.id.frg_forget_newpass_btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.frg_forget_newpass_btn, "field 'mBtn'");
  }

  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPass = null;
    target.mPass2 = null;
    target.mBtn = null;
  }
}
