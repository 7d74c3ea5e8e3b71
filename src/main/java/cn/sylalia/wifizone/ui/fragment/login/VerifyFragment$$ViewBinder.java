/*
 * Finds the phone label, code input, resend button and confirm button of the verify layout by id
 * and stores them on VerifyFragment; unbind sets all four back to null.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.MyEditText;

public class VerifyFragment$$ViewBinder<T extends cn.sylalia.wifizone.ui.fragment.login.VerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_verify_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.frg_verify_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.frg_verify_number, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.frg_verify_number, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.frg_verify_tips, "field 'mBtnTips'");
    target.mBtnTips = finder.castView(view, R.id.frg_verify_tips, "field 'mBtnTips'");
    view = finder.findRequiredView(source, R.id.frg_verify_btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.frg_verify_btn, "field 'mBtn'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's countdown checks mBtnTips for null because it can still tick after this runs.
    target.mPhone = null;
    target.mEdit = null;
    target.mBtnTips = null;
    target.mBtn = null;
  }
}
