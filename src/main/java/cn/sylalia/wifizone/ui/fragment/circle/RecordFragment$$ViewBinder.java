/*
 * Wires RecordFragment to its layout. bind looks up each view by id in source and stores the edit
 * box, voice view, record button, tips text and play button in the fragment's fields. It also
 * attaches click handlers that call the fragment's play, hide and delete methods. unbind clears
 * only those five fields; the listeners stay on the views.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class RecordFragment$$ViewBinder<T extends RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent, so every id
    // used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.frg_record_edt, "field 'edtDesc'");
    target.edtDesc = finder.castView(view, R.id.frg_record_edt, "field 'edtDesc'");
    view = finder.findRequiredView(source, R.id.frg_record_voice, "field 'voiceView'");
    target.voiceView = finder.castView(view, R.id.frg_record_voice, "field 'voiceView'");
    view = finder.findRequiredView(source, R.id.frg_record_start, "field 'mBtStart'");
    target.mBtStart = finder.castView(view, R.id.frg_record_start, "field 'mBtStart'");
    view = finder.findRequiredView(source, R.id.frg_record_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.frg_record_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.frg_record_play, "field 'mBtPlay' and method 'frg_record_play'");
    target.mBtPlay = finder.castView(view, R.id.frg_record_play, "field 'mBtPlay'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs frg_record_play once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.frg_record_play();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_record_layout, "method 'hide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.hide();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_record_delete, "method 'frg_record_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.frg_record_delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtDesc = null;
    target.voiceView = null;
    target.mBtStart = null;
    target.mTvTips = null;
    target.mBtPlay = null;
  }
}
