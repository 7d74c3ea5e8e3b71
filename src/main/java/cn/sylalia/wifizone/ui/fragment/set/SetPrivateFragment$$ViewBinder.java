/*
 * Finds the required frg_set_pri_blacklist view in source and routes debounced taps on it to the
 * fragment's blackList method. No field holds the view, so unbind has nothing to clear.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class SetPrivateFragment$$ViewBinder<T extends SetPrivateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_set_pri_blacklist, "method 'blackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.blackList();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
