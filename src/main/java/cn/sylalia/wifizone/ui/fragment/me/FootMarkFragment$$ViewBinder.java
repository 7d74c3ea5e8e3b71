/*
 * Connects ButterKnife to FootMarkFragment: bind looks up two required views, the grid
 * frg_footmark_gridview and the text view frg_footmark_wifiname, casts each one and stores it in
 * gridView and txtWifiName, and unbind sets both fields back to null.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

public class FootMarkFragment$$ViewBinder<T extends FootMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_footmark_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.frg_footmark_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.frg_footmark_wifiname, "field 'txtWifiName'");
    target.txtWifiName = finder.castView(view, R.id.frg_footmark_wifiname, "field 'txtWifiName'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.txtWifiName = null;
  }
}
