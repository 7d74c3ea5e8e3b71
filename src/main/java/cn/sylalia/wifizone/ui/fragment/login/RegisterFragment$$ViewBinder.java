/*
 * Looks up each view of the register layout by id, casts it to the type of its field and stores it
 * on the fragment. It also wires the camera image to the fragment's frg_register_camera method
 * through a debouncing click listener. bind must run before the fragment touches these fields, and
 * unbind clears them so the fragment no longer holds any view afterwards.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.MyEditText;

public class RegisterFragment$$ViewBinder<T extends cn.sylalia.wifizone.ui.fragment.login.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_register_tips, "field 'mTxtTips'");
    target.mTxtTips = finder.castView(view, R.id.frg_register_tips, "field 'mTxtTips'");
    view = finder.findRequiredView(source, R.id.frg_register_btn, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.frg_register_btn, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.frg_register_account, "field 'mEdtAccount'");
    target.mEdtAccount = finder.castView(view, R.id.frg_register_account, "field 'mEdtAccount'");
    view = finder.findRequiredView(source, R.id.frg_register_phone, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, R.id.frg_register_phone, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, R.id.frg_register_pw, "field 'mEdtPw'");
    target.mEdtPw = finder.castView(view, R.id.frg_register_pw, "field 'mEdtPw'");
    // The description names both the field and the method because this one view feeds mIvCamera
    // and the click handler; it is the text reported if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.frg_register_camera, "field 'mIvCamera' and method 'frg_register_camera'");
    target.mIvCamera = finder.castView(view, R.id.frg_register_camera, "field 'mIvCamera'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.frg_register_camera();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views, so code that runs later, such as network
    // callbacks, cannot count on them being set.
    target.mTxtTips = null;
    target.mBtnRegister = null;
    target.mEdtAccount = null;
    target.mEdtPhone = null;
    target.mEdtPw = null;
    target.mIvCamera = null;
  }
}
