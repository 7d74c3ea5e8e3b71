/*
 * Connects ButterKnife to MyWiFiFragment: bind looks up the required ListView with id
 * my_wifi_list, casts it and stores it in the list field, and unbind sets that field back to null.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class MyWiFiFragment$$ViewBinder<T extends MyWiFiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_wifi_list, "field 'list'");
    target.list = finder.castView(view, R.id.my_wifi_list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
