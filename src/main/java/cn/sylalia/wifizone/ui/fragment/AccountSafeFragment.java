/*
 * Shows the account security screen from the cached LoginModel in DataManager: the wifi account, a
 * masked bound phone number, and whether a password is set. Row clicks open other screens through
 * UIHelper with this fragment as the result target. An OK result carrying a new wifi account goes
 * to modMessage, which sends it through WifiSDK. On success it copies non-empty fields into the
 * cached model, redraws, notifies listeners and saves. A phone-binding result only calls initUI
 * again, which rereads the model.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.ModPersonalMessageModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.type.EAccountState;
import cn.sylalia.wifizone.type.ESex;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.Constants;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.UIHelper;

import com.squareup.okhttp.Request;

/**
 * 账户安全
 *
 */
public class AccountSafeFragment extends BaseFragment {
    @Bind(R.id.frg_account_safe_wifi_account)
    RelativeLayout mLayoutWifiAccount;
    @Bind(R.id.frg_account_safe_show_wifi_account)
    TextView mTvShowWifiAccount;
    @Bind(R.id.frg_account_safe_show_pw_state)
    TextView mTvShowPwState;
    @Bind(R.id.frg_account_safe_show_bind_phone_layout)
    LinearLayout mLayoutShowBindPhone;
    @Bind(R.id.frg_account_safe_show_bind_phone_num)
    TextView mTvShowBindPhoneNum;
    @Bind(R.id.frg_account_safe_bind_phone)
    TextView mTvBindPhone;
    @Override
    protected int getLayoutID() {
        return R.layout.frg_account_safe;
    }

    @Override
    protected void initUI() {
        // The model is fetched again on every call, so calling initUI again shows any changes
        // saved since the last call.
        LoginModel loginModel = DataManager.get().getLoginModel();
        mTvShowWifiAccount.setText(loginModel.getWifi_account());
        // Clickability depends on where "wifi" appears: "wifi123" gives 0 and sets the row
        // clickable, "abc" gives -1 and clears it, and "mywifi" gives 2 and leaves it as it was.
        if (!TextUtils.isEmpty(loginModel.getWifi_account())){
            int index = loginModel.getWifi_account().indexOf("wifi");
            if (index==0){
                mLayoutWifiAccount.setClickable(true);
            }else if (index==-1){
                mLayoutWifiAccount.setClickable(false);
            }
        }
        if (StringUtils.isEmpty(loginModel.getPhone())) {
            mLayoutShowBindPhone.setVisibility(View.GONE);
            mTvBindPhone.setText("绑定");
        } else {
            mLayoutShowBindPhone.setVisibility(View.VISIBLE);
            String phone = loginModel.getPhone();
            // A "86" prefix is stripped only at position 0, so "8613812345678" becomes
            // "13812345678".
            int index = phone.indexOf("86");
            if (index==0) {
                phone = phone.substring(2);
            }
            // Masking keeps the first three characters and everything from index 7, so
            // "13812345678" shows "138****5678"; a number that fails isPhone leaves both labels
            // unchanged.
            if (StringUtils.isPhone(phone)) {
                String tmp = phone.substring(0, 3);
                tmp += "****";
                tmp += phone.substring(7);
                mTvShowBindPhoneNum.setText(tmp);
                mTvBindPhone.setText("更换号码");
            }

        }
        // A pass_state matching neither code leaves the label as it was.
        if (loginModel.getPass_state() == EAccountState.Bind.getCode()) {
            mTvShowPwState.setText("修改密码");
        } else if (loginModel.getPass_state() == EAccountState.UnBind.getCode()) {
            mTvShowPwState.setText("设置密码");
        }
    }

    @Override
    public boolean canInit() {
        // Returns true so initUI runs as soon as the view is created rather than waiting for
        // visibility.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_SET_WIFI_ACCOUNT:
                        LoginModel loginModel = DataManager.get().getLoginModel();
                        String tempStr = data.getStringExtra("bundle_key_wifi_account");
                        // Only the ssid and the new wifi account carry values; every other field
                        // is null or 0.
                        modMessage(loginModel.getSsid(), null, 0, null, null, null,
                                0, tempStr, null);
                    break;
                case Constants.REQUEST_CODE_BIND_PHONE:
                    initUI();
                    break;
            }
        }
    }

    /**
     * Styles a bind button by state: bound shows "解绑" in gray on a gray background, unbound shows
     * "绑定" in white on a blue background, and any other value leaves it untouched.
     */
    private void setBindState(int state, TextView textView) {
        if (state == EAccountState.Bind.getCode()) {
            textView.setText("解绑");
            textView.setTextColor(getResources().getColor(R.color.common_text_gray));
            textView.setBackgroundResource(R.drawable.bg_common_gray_c);
        } else if (state == EAccountState.UnBind.getCode()) {
            textView.setText("绑定");
            textView.setTextColor(getResources().getColor(R.color.common_background_white));
            textView.setBackgroundResource(R.drawable.bg_common_bluc_c);
        }
    }

    private void modMessage(String ssid, final String nick_name, final int sex, final String introduce,
                            String head_img,
                            final String address, final long birthday, final String wifi_account, final String personal_lab) {
        // The progress dialog opens before the request, and each callback closes it.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().modPersonalMessage(ssid,
                nick_name,
                sex,
                introduce,
                head_img,
                address,
                birthday,
                wifi_account,
                personal_lab,
                new OkHttpClientManager.ResultCallback<ModPersonalMessageModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        // Any network failure shows the message for code 10000, anchored to the
                        // account text view.
                        showTips(mTvShowWifiAccount, ErrorCode.getMessage(10000), null);
                    }

                    @Override
                    public void onResponse(ModPersonalMessageModel response) {
                        DialogHelp.get().closeDailog();
                        // A null response or a nonzero error_code only closes the dialog, with no
                        // tip and no model change.
                        if (response != null && response.getError_code() == 0) {
                            // 返回成功
                            LoginModel loginModel = DataManager.get().getLoginModel();
                            if (!StringUtils.isEmpty(nick_name)) {
                                loginModel.setNick_name(nick_name);
                            }

                            // A sex equal to ESex.Empty's code is skipped, so a call that does not
                            // change sex does not overwrite it.
                            if (sex != ESex.Empty.getCode()) {
                                loginModel.setSex(sex);
                            }

                            if (!StringUtils.isEmpty(introduce)) {
                                loginModel.setIntroduce(introduce);
                            }

                            if (!StringUtils.isEmpty(address)) {
                                loginModel.setAddress(address);
                            }
                            if (!StringUtils.isEmpty(wifi_account)) {
                                loginModel.setWifi_account(wifi_account);
                            }

                            // The head image is taken from the response rather than from the
                            // head_img argument.
                            if (null != response.getHead_img()) {
                                loginModel.setHead_img(response.getHead_img());
                            }
                            // The screen is redrawn from the updated model, then listeners are
                            // notified, then the model is saved.
                            initUI();
                            loginModel.noticeUpdate();
                            DataManager.get().savaLogin(loginModel);
                        }
                    }
                });

    }

    @OnClick(R.id.frg_account_safe_bind_phone)
    public void frg_account_safe_bind_phone() {
        UIHelper.showBindPhone(this);
    }

    @OnClick(R.id.frg_account_safe_wifi_account)
    public void frg_account_safe_wifi_account() {
        UIHelper.showWifiAccount(this);
    }

    @OnClick(R.id.frg_account_safe_password)
    public void frg_account_safe_password() {
        LoginModel loginModel = DataManager.get().getLoginModel();
        // pass_state picks the change-password or set-password screen; any other value makes the
        // click do nothing.
        if (loginModel.getPass_state() == EAccountState.Bind.getCode()) {
            UIHelper.showModPw(this);
        } else if (loginModel.getPass_state() == EAccountState.UnBind.getCode()) {
            UIHelper.showSetPw(this);
        }

    }
}
