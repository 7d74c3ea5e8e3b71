/*
 * Binds SetAboutFragment's agreement and version TextViews from source by id, failing if either is
 * missing or cannot be cast to the field type; unbind sets both fields back to null.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class SetAboutFragment$$ViewBinder<T extends SetAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_set_about_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.frg_set_about_agreement, "field 'txtAgreement'");
    view = finder.findRequiredView(source, R.id.frg_set_about_version, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.frg_set_about_version, "field 'txtVersion'");
  }

  @Override public void unbind(T target) {
    target.txtAgreement = null;
    target.txtVersion = null;
  }
}
