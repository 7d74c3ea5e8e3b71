/*
 * Connects a BarFragment to its layout. bind looks up the grid, the refresh layout and the
 * add-topic button by id, stores them in the target's fields, and sends debounced clicks on that
 * button to publishTopic. unbind clears the same three fields, so the fragment must null-check
 * them after that.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class BarFragment$$ViewBinder<T extends BarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_index_gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.frg_index_gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.frg_index_swipelayout, "field 'swipelayout'");
    target.swipelayout = finder.castView(view, R.id.frg_index_swipelayout, "field 'swipelayout'");
    view = finder.findRequiredView(source, R.id.frg_index_add_topic, "field 'btnAddTopic' and method 'publishTopic'");
    target.btnAddTopic = finder.castView(view, R.id.frg_index_add_topic, "field 'btnAddTopic'");
    // The listener goes on the found view itself, so it works even though the field is cleared
    // later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishTopic();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.gridview = null;
    target.swipelayout = null;
    target.btnAddTopic = null;
  }
}
