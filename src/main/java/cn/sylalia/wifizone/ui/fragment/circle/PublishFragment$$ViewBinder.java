/*
 * Binds PublishFragment's text field, image grid and address label by id, failing through
 * findRequiredView when any of them is missing, and routes clicks on the frg_publish_addr view to
 * showAddress. Unbind nulls the three fields but leaves the click listener on the view.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class PublishFragment$$ViewBinder<T extends PublishFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_publish_edit, "field 'txtPublish'");
    target.txtPublish = finder.castView(view, R.id.frg_publish_edit, "field 'txtPublish'");
    view = finder.findRequiredView(source, R.id.frg_publish_img, "field 'mGvImage'");
    target.mGvImage = finder.castView(view, R.id.frg_publish_img, "field 'mGvImage'");
    view = finder.findRequiredView(source, R.id.frg_publish_addr_txt, "field 'txtAddr'");
    target.txtAddr = finder.castView(view, R.id.frg_publish_addr_txt, "field 'txtAddr'");
    view = finder.findRequiredView(source, R.id.frg_publish_addr, "method 'showAddress'");
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // current one, so a quick double tap calls showAddress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAddress();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtPublish = null;
    target.mGvImage = null;
    target.txtAddr = null;
  }
}
