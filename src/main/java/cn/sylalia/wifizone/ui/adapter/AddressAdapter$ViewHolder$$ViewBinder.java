/*
 * Binds an address row's title and description text views plus its selection marker to an
 * AddressAdapter.ViewHolder. unbind clears all three fields so the holder stops referencing the
 * row's views.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends cn.sylalia.wifizone.ui.adapter.AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_frg_address_main_title, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.item_frg_address_main_title, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.item_frg_address_desc, "field 'tvAddrDesc'");
    target.tvAddrDesc = (TextView) finder.castView(view, R.id.item_frg_address_desc, "field 'tvAddrDesc'");
    // The selection marker is kept as a plain View, so no cast is done.
    view = finder.findRequiredView(source, R.id.item_frg_address_select, "field 'vSelect'");
    target.vSelect = view;
  }

  /**
   * Called through ButterKnife.unbind; nulls each field set in bind.
   */
  @Override public void unbind(T target) {
    target.tvMainTitle = null;
    target.tvAddrDesc = null;
    target.vSelect = null;
  }
}
