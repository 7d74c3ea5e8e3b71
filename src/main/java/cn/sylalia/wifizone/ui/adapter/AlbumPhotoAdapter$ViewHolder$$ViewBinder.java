/*
 * Binds the thumbnail image and the check image of a photo cell to an
 * AlbumPhotoAdapter.ViewHolder. unbind clears both fields so the holder stops referencing the
 * cell's views.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class AlbumPhotoAdapter$ViewHolder$$ViewBinder<T extends cn.sylalia.wifizone.ui.adapter.AlbumPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the described field name.
    view = finder.findRequiredView(source, R.id.frg_album_photo_thumb, "field 'ivThumb'");
    target.ivThumb = (ImageView) finder.castView(view, R.id.frg_album_photo_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.frg_album_photo_check, "field 'ivCheck'");
    target.ivCheck = (ImageView) finder.castView(view, R.id.frg_album_photo_check, "field 'ivCheck'");
  }

  /**
   * Nulls each field set in bind.
   */
  @Override public void unbind(T target) {
    target.ivThumb = null;
    target.ivCheck = null;
  }
}
