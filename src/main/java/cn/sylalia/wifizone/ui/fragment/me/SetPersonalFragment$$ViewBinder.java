/*
 * Connects SetPersonalFragment to its layout through ButterKnife's Finder. bind looks up each
 * required view by id in source, casts five display views into the target's fields, and gives six
 * row views a click listener that calls the matching target method. unbind clears only those five
 * fields and leaves the listeners on the views. bind has to run before the fragment reads any of
 * its view fields.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class SetPersonalFragment$$ViewBinder<T extends SetPersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text names the field
   * or method in that failure, so a layout missing any of these ids stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same id goes to castView so that a view of the wrong type is reported against the id and
    // field it was bound for.
    view = finder.findRequiredView(source, R.id.frg_me_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.frg_me_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.frg_set_me_txt_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.frg_set_me_txt_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.frg_set_me_txt_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.frg_set_me_txt_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.frg_set_me_txt_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.frg_set_me_txt_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.frg_set_me_txt_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.frg_set_me_txt_address, "field 'mTvAddress'");
    // The clickable row frg_set_me_head is looked up apart from frg_me_head, the image that shows
    // the head, so the two ids must not be swapped.
    view = finder.findRequiredView(source, R.id.frg_set_me_head, "method 'frg_set_me_head'");
    // A debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_me_head();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_me_name, "method 'frg_set_me_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_me_name();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_me_sex, "method 'frg_set_me_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_me_sex();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_me_address, "method 'frg_set_me_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_me_address();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_me_des, "method 'frg_set_me_des'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_me_des();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_me_safe, "method 'frg_set_me_safe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_me_safe();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the listeners from bind still hold the target until the
   * views themselves are released.
   */
  @Override public void unbind(T target) {
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvDes = null;
    target.mTvAddress = null;
  }
}
