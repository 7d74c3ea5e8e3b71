/*
 * Binds the fragment's mPager field to the ViewPager found by R.id.frg_image_album_scan_pager in
 * the source view, casting it explicitly, and sets the field back to null in unbind.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class ImageAlbumScanFragment$$ViewBinder<T extends ImageAlbumScanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_image_album_scan_pager, "field 'mPager'");
    target.mPager = (ViewPager) finder.castView(view, R.id.frg_image_album_scan_pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
  }
}
