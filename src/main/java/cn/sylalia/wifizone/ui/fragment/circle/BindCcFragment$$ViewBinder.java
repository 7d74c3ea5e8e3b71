/*
 * Connects a BindCcFragment to its inflated layout. bind looks up each required view by resource
 * id and casts it into the fragment's pager or one of its three text fields. It then routes clicks
 * on the left, right and bind controls to the fragment's matching methods. findRequiredView fails
 * with the quoted field or method description when an id is absent, so the layout must keep these
 * ids.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class BindCcFragment$$ViewBinder<T extends cn.sylalia.wifizone.ui.fragment.circle.BindCcFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frg_bind_cc_logo, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.frg_bind_cc_logo, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.frg_bind_cc_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.frg_bind_cc_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.frg_bind_cc_number, "field 'txtMember'");
        target.txtMember = finder.castView(view, R.id.frg_bind_cc_number, "field 'txtMember'");
        view = finder.findRequiredView(source, R.id.frg_bind_cc_addr, "field 'txtAddr'");
        target.txtAddr = finder.castView(view, R.id.frg_bind_cc_addr, "field 'txtAddr'");
        // The three controls are kept in no field; only their debouncing listeners, which drop
        // rapid repeat clicks, hold a reference to the target.
        view = finder.findRequiredView(source, R.id.frg_bind_cc_left, "method 'leftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.leftClick();
            }
        });
        view = finder.findRequiredView(source, R.id.frg_bind_cc_right, "method 'rightClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.rightClick();
            }
        });
        view = finder.findRequiredView(source, R.id.frg_bind_cc_bind, "method 'bindWifi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.bindWifi();
            }
        });
    }

    /**
     * Listeners set in bind stay on their views; only the four field references are released here.
     */
    @Override public void unbind(T target) {
        target.viewPager = null;
        target.txtName = null;
        target.txtMember = null;
        target.txtAddr = null;
    }
}
