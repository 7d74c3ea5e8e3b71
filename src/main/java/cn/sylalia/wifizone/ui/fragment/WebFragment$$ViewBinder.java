/*
 * ButterKnife binder for WebFragment: bind stores the required web view and progress bar from the
 * source in the target's fields, and unbind sets both to null.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.frg_web, "field 'mWeb'");
    target.mWeb = finder.castView(view, R.id.frg_web, "field 'mWeb'");
    view = finder.findRequiredView(source, R.id.frg_web_prgBar, "field 'mProgBar'");
    target.mProgBar = finder.castView(view, R.id.frg_web_prgBar, "field 'mProgBar'");
  }

  @Override public void unbind(T target) {
    target.mWeb = null;
    target.mProgBar = null;
  }
}
