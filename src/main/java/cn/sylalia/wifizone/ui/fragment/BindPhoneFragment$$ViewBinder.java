/*
 * Connects the phone-binding fragment to its layout. Each of four views is looked up as required
 * and cast into the matching fragment field. The confirm and get-code views also get debounced
 * click listeners that call the fragment's handlers, and unbind clears the same four fields.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.frg_bind_phone_edit, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.frg_bind_phone_edit, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.frg_bind_phone_check, "field 'mPhoneCheck'");
    target.mPhoneCheck = finder.castView(view, R.id.frg_bind_phone_check, "field 'mPhoneCheck'");
    view = finder.findRequiredView(source, R.id.frg_bind_phone_enter, "field 'mPhoneEnter' and method 'frg_bind_phone_enter'");
    target.mPhoneEnter = finder.castView(view, R.id.frg_bind_phone_enter, "field 'mPhoneEnter'");
    // The listener is attached to the view just found, before the next lookup reassigns view; the
    // debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_bind_phone_enter();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_bind_phone_get_check, "field 'mPhoneGetCheck' and method 'frg_bind_phone_get_check'");
    target.mPhoneGetCheck = finder.castView(view, R.id.frg_bind_phone_get_check, "field 'mPhoneGetCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_bind_phone_get_check();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.mPhoneEdit = null;
    target.mPhoneCheck = null;
    target.mPhoneEnter = null;
    target.mPhoneGetCheck = null;
  }
}
