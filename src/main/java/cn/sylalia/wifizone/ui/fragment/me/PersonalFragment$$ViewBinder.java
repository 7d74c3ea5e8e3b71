/*
 * Binds the personal-profile layout to a PersonalFragment. bind looks up three display views and
 * stores them in the fragment's fields, then attaches click listeners to six row layouts, each
 * forwarding to the fragment method of the same name. Every lookup goes through findRequiredView,
 * so a missing id fails at bind time with the quoted field or method name in the message. unbind
 * clears only the three view fields; the click listeners stay on their views.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are separate steps so that a view of the wrong type is reported against the
    // field name, here cvHead, instead of as a bare ClassCastException.
    view = finder.findRequiredView(source, R.id.frg_personal_head, "field 'cvHead'");
    target.cvHead = (CircleImageView) finder.castView(view, R.id.frg_personal_head, "field 'cvHead'");
    view = finder.findRequiredView(source, R.id.frg_personal_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.frg_personal_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.frg_personal_wifi_account, "field 'tvWifiAccount'");
    target.tvWifiAccount = (TextView) finder.castView(view, R.id.frg_personal_wifi_account, "field 'tvWifiAccount'");
    // Click-only views are not stored in the fragment; the local variable is reused, and each
    // listener captures the final target so the click calls back into the bound fragment.
    view = finder.findRequiredView(source, R.id.frg_personal_head_layout, "method 'frg_personal_head_layout'");
    // DebouncingOnClickListener routes clicks to doClick and drops clicks repeated in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_personal_head_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_friend_layout, "method 'frg_personal_friend_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_personal_friend_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_topic_layout, "method 'frg_personal_topic_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_personal_topic_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_attention_layout, "method 'frg_personal_attention_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_personal_attention_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_history_layout, "method 'frg_personal_history_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_personal_history_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_setting_layout, "method 'frg_personal_setting_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.frg_personal_setting_layout();
      }
    });
  }

  /**
   * Clears the references set in bind, so the fragment no longer holds these three views.
   */
  @Override public void unbind(T target) {
    target.cvHead = null;
    target.tvName = null;
    target.tvWifiAccount = null;
  }
}
