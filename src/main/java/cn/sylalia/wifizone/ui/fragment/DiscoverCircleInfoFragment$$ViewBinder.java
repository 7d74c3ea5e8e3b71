/*
 * Connects the circle info fragment to its layout. Five views are looked up as required and cast
 * into the title, count, address, background and shadow fields. The info layout view gets a
 * debounced listener that calls the fragment's click handler. A missing id fails at bind time with
 * the quoted description.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class DiscoverCircleInfoFragment$$ViewBinder<T extends DiscoverCircleInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_discover_circle_info_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.frg_discover_circle_info_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.frg_discover_num_show, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.frg_discover_num_show, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.frg_discover_circle_info_addr, "field 'mTvAddr'");
    target.mTvAddr = finder.castView(view, R.id.frg_discover_circle_info_addr, "field 'mTvAddr'");
    view = finder.findRequiredView(source, R.id.frg_discover_circle_bg, "field 'mIvCircleBg'");
    target.mIvCircleBg = finder.castView(view, R.id.frg_discover_circle_bg, "field 'mIvCircleBg'");
    view = finder.findRequiredView(source, R.id.frg_discover_shadow, "field 'mIvShadow'");
    target.mIvShadow = finder.castView(view, R.id.frg_discover_shadow, "field 'mIvShadow'");
    // This view has a handler but no field, so nothing is stored on the target for it and unbind
    // has nothing to clear.
    view = finder.findRequiredView(source, R.id.frg_discover_circle_info_layout, "method 'frg_discover_circle_info_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_discover_circle_info_layout();
      }
    });
  }

  /**
   * Nulls the five fields; the listener on the layout view is left in place.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvNum = null;
    target.mTvAddr = null;
    target.mIvCircleBg = null;
    target.mIvShadow = null;
  }
}
