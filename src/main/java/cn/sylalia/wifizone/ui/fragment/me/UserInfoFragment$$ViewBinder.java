/*
 * Binds the fragment's views for it. bind looks up the topic list and the chat button by ID, casts
 * each onto the target's fields, and gives the button a debounced click listener that calls
 * clickChat. unbind nulls both fields so the target no longer holds the views.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_my_topic_list, "field 'list'");
    target.list = finder.castView(view, R.id.frg_my_topic_list, "field 'list'");
    // The description string names both the field and the click method, so a missing view reports
    // both in its error.
    view = finder.findRequiredView(source, R.id.frg_my_topic_chat, "field 'btnChat' and method 'clickChat'");
    target.btnChat = finder.castView(view, R.id.frg_my_topic_chat, "field 'btnChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChat();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.btnChat = null;
  }
}
