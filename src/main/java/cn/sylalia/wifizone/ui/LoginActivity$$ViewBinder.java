/*
 * Connects LoginActivity's layout to its code. bind looks up each required view by id in the
 * source. It casts three of them into the activity's button and edit-text fields. It attaches
 * debounced click listeners to six more views, and each listener forwards to the matching handler
 * method on the activity. unbind clears only the three field references, so the click listeners
 * stay on their views. If a required view is absent, ButterKnife reports an error that uses the
 * field or method description passed with the lookup.
 */
package cn.sylalia.wifizone.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class LoginActivity$$ViewBinder<T extends cn.sylalia.wifizone.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it and calls back into the same
   * activity instance on every click.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error message when the id is missing from the layout.
    // It does not affect how the view is found.
    view = finder.findRequiredView(source, R.id.aty_login_btn, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.aty_login_btn, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.aty_login_account, "field 'mEdtAccout'");
    target.mEdtAccout = finder.castView(view, R.id.aty_login_account, "field 'mEdtAccout'");
    view = finder.findRequiredView(source, R.id.aty_login_pw, "field 'mEdtPw'");
    target.mEdtPw = finder.castView(view, R.id.aty_login_pw, "field 'mEdtPw'");
    view = finder.findRequiredView(source, R.id.aty_login_register, "method 'aty_login_register'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so one tap produces at most one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aty_login_register();
      }
    });
    view = finder.findRequiredView(source, R.id.aty_login_forget, "method 'aty_login_forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aty_login_forget();
      }
    });
    view = finder.findRequiredView(source, R.id.aty_login_weibo, "method 'aty_login_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aty_login_weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.aty_login_qq, "method 'aty_login_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aty_login_qq();
      }
    });
    view = finder.findRequiredView(source, R.id.aty_login_weixin, "method 'aty_login_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aty_login_weixin();
      }
    });
    view = finder.findRequiredView(source, R.id.aty_login_icon, "method 'aty_login_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aty_login_icon();
      }
    });
  }

  /**
   * Only the view fields are nulled here. The listeners set in bind still hold target until their
   * views are discarded.
   */
  @Override public void unbind(T target) {
    target.mBtnLogin = null;
    target.mEdtAccout = null;
    target.mEdtPw = null;
  }
}
