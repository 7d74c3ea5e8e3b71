/*
 * Connects AlbumImageFragment's views to its fields by resource id when bind runs: the photo grid,
 * the folder list, the folder panel layout and the folder name label, each cast to its widget
 * type. findRequiredView fails on a missing id. The frg_album_bottom view gets a click listener
 * that calls the fragment's frg_album_bottom method. unbind nulls the four fields but leaves that
 * click listener on the view.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class AlbumImageFragment$$ViewBinder<T extends cn.sylalia.wifizone.ui.fragment.AlbumImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_album_gv_photo, "field 'mGvPhotoList'");
    target.mGvPhotoList = (GridView) finder.castView(view, R.id.frg_album_gv_photo, "field 'mGvPhotoList'");
    view = finder.findRequiredView(source, R.id.frg_album_folder_list, "field 'mLvFolderList'");
    target.mLvFolderList = (ListView) finder.castView(view, R.id.frg_album_folder_list, "field 'mLvFolderList'");
    view = finder.findRequiredView(source, R.id.frg_album_folder_layout, "field 'mLayoutFolder'");
    target.mLayoutFolder = (LinearLayout) finder.castView(view, R.id.frg_album_folder_layout, "field 'mLayoutFolder'");
    view = finder.findRequiredView(source, R.id.frg_album_folder_name, "field 'mTvFolderName'");
    target.mTvFolderName = (TextView) finder.castView(view, R.id.frg_album_folder_name, "field 'mTvFolderName'");
    view = finder.findRequiredView(source, R.id.frg_album_bottom, "method 'frg_album_bottom'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so the panel toggle
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.frg_album_bottom();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGvPhotoList = null;
    target.mLvFolderList = null;
    target.mLayoutFolder = null;
    target.mTvFolderName = null;
  }
}
