/*
 * Screen where the user binds a phone number to the logged-in account. A TextWatcher on both
 * inputs calls editChange, which makes the confirm button clickable only for an 11-character
 * number and a non-empty code. The get-code button validates the number and asks the server for a
 * code; on error_code 0 it starts a 120-second countdown that disables the button until it
 * finishes. The confirm button sends the bind request with 86 in front of the number; on success
 * the login model is updated and saved, and the activity closes with RESULT_OK. A shared progress
 * dialog is shown before each request and closed first in each of its callbacks.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.type.EAccount;
import cn.sylalia.wifizone.type.EAccountAction;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.widget.MyEditText;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends BaseFragment implements MyEditText.EditChangeListener{
    //phone edit text
    @Bind(R.id.frg_bind_phone_edit)
    EditText mPhoneEdit;
    //phone check edit
    @Bind(R.id.frg_bind_phone_check)
    EditText mPhoneCheck;
    //enter button
    @Bind(R.id.frg_bind_phone_enter)
    TextView mPhoneEnter;
    //getCheck button
    @Bind(R.id.frg_bind_phone_get_check)
    TextView mPhoneGetCheck;
    @Override
    protected int getLayoutID() {
        return R.layout.frg_bind_phone;
    }

    @Override
    protected void initUI() {
        // One watcher serves both inputs, since a change in either can flip the confirm button's
        // state; only afterTextChanged acts.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editChange();
            }
        };
        mPhoneEdit.addTextChangedListener(watcher);
        mPhoneCheck.addTextChangedListener(watcher);
        // Sets the initial button state from whatever the fields hold before any typing happens.
        editChange();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    /**
     * Counts 120000 ms in 1000 ms ticks, and onTick shows the whole seconds left; for example,
     * 119999 ms gives 119. The timer is started only after a successful code request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Ticks can arrive at any point during the 120 s, so the view field is checked before
            // use.
            if (mPhoneGetCheck != null){
                mPhoneGetCheck.setText(millisUntilFinished/1000 + "s后重新发送");
                mPhoneGetCheck.setBackgroundResource(R.drawable.bg_common_gray_c);
                mPhoneGetCheck.setEnabled(false);
            }
        }

        public void onFinish() {
            mPhoneGetCheck.setText("获取验证码");
            mPhoneGetCheck.setBackgroundResource(R.drawable.bg_common_bluc_c);
            mPhoneGetCheck.setEnabled(true);
        }
    };

    /**
     * Cancelling stops further onTick and onFinish calls before the fragment is torn down; the
     * field is nulled only after the cancel.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        countDownTimer = null;
        super.onDestroy();
    }

    @OnClick(R.id.frg_bind_phone_get_check)
    public void frg_bind_phone_get_check(){
        // The number must pass StringUtils.isPhone before any request; on failure only a tip is
        // shown and no dialog opens.
        String phone = mPhoneEdit.getText().toString();
        if (!StringUtils.isPhone(phone)){
            showTips(mPhoneEdit,"请输入正确的手机号码",null);
        }else {
            DialogHelp.get().showDailog(getContext());
            WifiSDK.get().get_phone_code(phone, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    DialogHelp.get().closeDailog();
                    // The dialog is closed before this check so it does not stay up after leaving;
                    // the tips below need a live activity.
                    if (getActivity() == null) return; // 已离开界面
                    showTips(mPhoneEdit, ErrorCode.getMessage(10000),null);
                }

                @Override
                public void onResponse(String response) {
                    DialogHelp.get().closeDailog();
                    if (getActivity() == null) return; // 已离开界面
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws JSONException if error_code is missing or not numeric;
                        // that case is only printed, so no tip is shown and no countdown starts.
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            countDownTimer.start();
                            showTips(mPhoneEdit,"获取成功",null);
                        } else {
                            showTips(mPhoneEdit,ErrorCode.getMessage(error_code),null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.frg_bind_phone_enter)
    public void frg_bind_phone_enter(){
        // This path does not call isPhone; it relies on editChange enabling the button only at 11
        // characters plus a non-empty code.
        DialogHelp.get().showDailog(getActivity());
        // getLoginModel is used without a null check, so a stored login is a precondition here.
        LoginModel loginModel = DataManager.get().getLoginModel();
        final String ssid = loginModel.getSsid();
        // The number is sent with 86 in front, so 13800000000 becomes 8613800000000; on success,
        // the saved phone is read from the field without it.
        String phone = "86" + mPhoneEdit.getText().toString();
        String code = mPhoneCheck.getText().toString();

        WifiSDK.get().theThirdBinding(ssid , EAccountAction.Bind.getCode(),
                EAccount.Phone.getCode(),null,null,phone,code,
                new OkHttpClientManager.ResultCallback<BaseData>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        showTips(mPhoneEdit, ErrorCode.getMessage(10000), null);
                    }

                    @Override
                    public void onResponse(BaseData response) {
                        DialogHelp.get().closeDailog();
                        // On success the unprefixed number is saved locally and in the stored login, and the caller gets
                        // RESULT_OK before the activity closes.
                        if (response.getError_code() == 0){
                            String phone = mPhoneEdit.getText().toString();
                            DataManager.get().getLoginModel().setPhone(phone);
                            DataManager.get().savaLogin(DataManager.get().getLoginModel());
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }else {
                            showTips(mPhoneEdit, ErrorCode.getMessage(response.getError_code()), null);
                        }
                    }
                });
    }

    @Override
    public void editChange() {
        // The length test counts raw characters, not digits. Eleven characters plus a 4-character
        // code enables the button; 10 characters never does.
        if (mPhoneEdit.getText().length() == 11 && mPhoneCheck.getText().length() > 0){
            mPhoneEnter.setBackgroundResource(R.drawable.btn_common_blue_c);
            mPhoneEnter.setClickable(true);
        }else {
            // The disabled look uses a blue at alpha 120 of 255, about 47% opaque, and
            // setClickable(false) stops taps.
            mPhoneEnter.setBackgroundColor(Color.argb(120, 65, 146, 234));
            mPhoneEnter.setClickable(false);
        }
    }
}
