/*
 * ButterKnife binder for SetEditFragment: bind finds the tips text view and the edit field in the
 * source, casts them and stores them in the target's fields, and unbind sets both to null.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class SetEditFragment$$ViewBinder<T extends SetEditFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.frg_set_edit_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.frg_set_edit_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.frg_set_edit_txt, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.frg_set_edit_txt, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTips = null;
    target.mEtContent = null;
  }
}
