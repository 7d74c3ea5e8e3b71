/*
 * Binds AccountSafeFragment's views for ButterKnife. bind finds each view by id in source, casts
 * it into the target's field, and attaches debounced click listeners that call the fragment's
 * click methods. unbind clears the six view fields. The password row only gets a listener and is
 * never stored, so unbind has nothing to clear for it. BaseFragment calls the binding from
 * onCreateView and the unbinding from onDestroy.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class AccountSafeFragment$$ViewBinder<T extends AccountSafeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local variable is reused for each lookup in turn.
        View view;

        // The description string names the field in ButterKnife's error if the layout lacks this
        // id.
        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_show_wifi_account, "field 'mTvShowWifiAccount'");
        target.mTvShowWifiAccount = (TextView) finder.castView(view, R.id.frg_account_safe_show_wifi_account, "field 'mTvShowWifiAccount'");

        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_wifi_account, "field 'mLayoutWifiAccount' and method 'frg_account_safe_wifi_account'");
        target.mLayoutWifiAccount = (RelativeLayout) finder.castView(view, R.id.frg_account_safe_wifi_account, "field 'mLayoutWifiAccount'");
        // The debouncing listener drops a second tap that arrives before the previous click has
        // been handled, so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.frg_account_safe_wifi_account();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_show_pw_state, "field 'mTvShowPwState'");
        target.mTvShowPwState = (TextView) finder.castView(view, R.id.frg_account_safe_show_pw_state, "field 'mTvShowPwState'");

        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_show_bind_phone_layout, "field 'mLayoutShowBindPhone'");
        target.mLayoutShowBindPhone = (LinearLayout) finder.castView(view, R.id.frg_account_safe_show_bind_phone_layout, "field 'mLayoutShowBindPhone'");

        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_show_bind_phone_num, "field 'mTvShowBindPhoneNum'");
        target.mTvShowBindPhoneNum = (TextView) finder.castView(view, R.id.frg_account_safe_show_bind_phone_num, "field 'mTvShowBindPhoneNum'");

        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_bind_phone, "field 'mTvBindPhone' and method 'frg_account_safe_bind_phone'");
        target.mTvBindPhone = (TextView) finder.castView(view, R.id.frg_account_safe_bind_phone, "field 'mTvBindPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.frg_account_safe_bind_phone();
            }
        });

        // This row is bound for clicks only and gets no field.
        view = (View) finder.findRequiredView(source, R.id.frg_account_safe_password, "method 'frg_account_safe_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.frg_account_safe_password();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay on the views.
        target.mTvShowWifiAccount = null;
        target.mLayoutWifiAccount = null;
        target.mTvShowPwState = null;
        target.mLayoutShowBindPhone = null;
        target.mTvShowBindPhoneNum = null;
        target.mTvBindPhone = null;
    }
}
