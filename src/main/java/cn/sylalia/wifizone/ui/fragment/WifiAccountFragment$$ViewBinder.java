/*
 * ButterKnife binder for WifiAccountFragment: bind stores the required edit field in mEtContent,
 * and unbind clears it.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class WifiAccountFragment$$ViewBinder<T extends WifiAccountFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the layout has no such id.
    view = finder.findRequiredView(source, R.id.frg_wifi_account_et, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.frg_wifi_account_et, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mEtContent = null;
  }
}
