/*
 * Fills the ten view fields of a BarAdapter row holder from an inflated row and clears them again.
 * ButterKnife calls bind when the holder constructor runs ButterKnife.bind(this, view). For each
 * field, bind looks the view up by id in source and casts it to the field's declared type; the
 * quoted field name is used in the failure message. unbind sets the same fields back to null so
 * the holder keeps no views.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class BarAdapter$ViewHolder$$ViewBinder<T extends BarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row lacks this id instead of returning null, so every id
    // used here must exist in the layout the holder is built from.
    view = finder.findRequiredView(source, R.id.item_frg_index_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.item_frg_index_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.item_frg_index_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.item_frg_index_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.item_frg_index_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.item_frg_index_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.item_frg_index_discuss, "field 'txtDiscuss'");
    target.txtDiscuss = finder.castView(view, R.id.item_frg_index_discuss, "field 'txtDiscuss'");
    view = finder.findRequiredView(source, R.id.item_frg_index_praise, "field 'txtPraise'");
    target.txtPraise = finder.castView(view, R.id.item_frg_index_praise, "field 'txtPraise'");
    view = finder.findRequiredView(source, R.id.item_frg_index_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.item_frg_index_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.item_frg_index_voice, "field 'voice'");
    target.voice = finder.castView(view, R.id.item_frg_index_voice, "field 'voice'");
    view = finder.findRequiredView(source, R.id.item_frg_index_imgs, "field 'imgs'");
    target.imgs = finder.castView(view, R.id.item_frg_index_imgs, "field 'imgs'");
    view = finder.findRequiredView(source, R.id.item_frg_index_imgs_num, "field 'img_num'");
    target.img_num = finder.castView(view, R.id.item_frg_index_imgs_num, "field 'img_num'");
    view = finder.findRequiredView(source, R.id.item_frg_index_imgs_layout, "field 'img_layout'");
    target.img_layout = finder.castView(view, R.id.item_frg_index_imgs_layout, "field 'img_layout'");
  }

  /**
   * Every field set in bind is cleared here, so a field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtDiscuss = null;
    target.txtPraise = null;
    target.txtContent = null;
    target.voice = null;
    target.imgs = null;
    target.img_num = null;
    target.img_layout = null;
  }
}
