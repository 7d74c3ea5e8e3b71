/*
 * Wires a DiscoverFragment to its layout. bind looks up each required view by resource ID, casts
 * it to the field's type and stores it on the target, then attaches debounced click listeners that
 * call the fragment's camera-move and search handlers. unbind sets the six view fields back to
 * null, but the two click listeners stay attached to their views. bind must run before the
 * fragment reads any of these fields.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

import com.amap.api.maps2d.MapView;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the two anonymous listeners capture it. findRequiredView fails when an
   * ID is not found in source, and the quoted text names the field or method in that failure
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_discover_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.frg_discover_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.frg_discover_map, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.frg_discover_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.frg_discover_round_width, "field 'tvRoundWidth'");
    target.tvRoundWidth = (TextView) finder.castView(view, R.id.frg_discover_round_width, "field 'tvRoundWidth'");
    view = finder.findRequiredView(source, R.id.frg_discover_not_info_layout, "field 'layoutNotInfo'");
    target.layoutNotInfo = (RelativeLayout) finder.castView(view, R.id.frg_discover_not_info_layout, "field 'layoutNotInfo'");
    view = finder.findRequiredView(source, R.id.frg_discover_search_info_text, "field 'tvSearchInfoText'");
    target.tvSearchInfoText = (TextView) finder.castView(view, R.id.frg_discover_search_info_text, "field 'tvSearchInfoText'");
    view = finder.findRequiredView(source, R.id.frg_discover_loading, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.frg_discover_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.frg_discover_move_camera, "method 'frg_discover_move_camera'");
    // DebouncingOnClickListener ignores a click that arrives before an earlier click has finished
    // being handled, so a fast double tap runs one camera move.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.frg_discover_move_camera();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_discover_search, "method 'frg_discover_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.frg_discover_search();
      }
    });
  }

  /**
   * Only the fields are cleared here, because the method bindings live on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mapView = null;
    target.tvRoundWidth = null;
    target.layoutNotInfo = null;
    target.tvSearchInfoText = null;
    target.progressBar = null;
  }
}
