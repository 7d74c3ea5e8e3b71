/*
 * Reads the account, phone, password, avatar path and STYLE from the arguments, then waits for the
 * user to type the SMS code. The confirm button branches on mStyle, and success on either branch
 * finishes the hosting activity with RESULT_OK, directly or once the new-password screen returns.
 * A single CountDownTimer field, started when the UI is built and again after each successful
 * resend, keeps the resend button disabled while it runs. That timer is cancelled in onDestroy.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enters the SMS code and completes registration (STYLE 1), or checks it and opens the new-password
 * screen (any other STYLE). It also offers a countdown before the code can be resent.
 */
public class VerifyFragment extends BaseFragment implements MyEditText.EditChangeListener {
    /**
     * Request code for the new-password screen; onActivityResult reacts only to this one.
     */
    private static final int FORGET = 21;

    @Bind(R.id.frg_verify_phone)
    TextView mPhone;
    @Bind(R.id.frg_verify_number)
    MyEditText mEdit;
    @Bind(R.id.frg_verify_tips)
    Button mBtnTips;
    @Bind(R.id.frg_verify_btn)
    Button mBtn;
    private String mStrAccount;
    private String mStrPhone;
    private String mStrPassward;
    private String imgHeadPath;
    /**
     * STYLE from the arguments; it is 0 when absent, which takes the password-reset branch.
     */
    private int mStyle;
    /**
     * 120000 ms in total with one tick per second. For example, 95400 ms left shows 95, because of
     * integer division in onTick.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000 * 2, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks can arrive after the views are unbound, so the button is checked for null
            // first.
            if (mBtnTips != null) {
                mBtnTips.setText(millisUntilFinished / 1000 + "s后重新发送");
                mBtnTips.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (mBtnTips != null) {
                mBtnTips.setText("重新获取验证码");
                mBtnTips.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.frg_verify;
    }

    @Override
    protected void initUI() {
        initwidget();
        // The wait starts at once because a code has just been sent; RegisterFragment requests one
        // before it opens this screen.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the fragment is gone.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private void initwidget() {
        Bundle bundle = getArguments();
        // Without arguments no listener is attached and checkBtn never runs, so both buttons keep
        // their layout defaults.
        if (bundle != null) {
            mStyle = bundle.getInt("STYLE");
            mStrAccount = bundle.getString("ACCOUNT");
            mStrPhone = bundle.getString("PHONE");
            mStrPassward = bundle.getString("PASSWARD");
            imgHeadPath = bundle.getString("IMGHEAD");

            // The +86 prefix is only for display; mStrPhone itself stays without a country code.
            mPhone.setText("+86  " + mStrPhone);
            mEdit.setOnEditChangeListener(this);
            mBtnTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryVerify();
                }
            });
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVerify();
                }
            });
            // Runs once at the start because the code field begins empty; the listener set just
            // above made the button clickable, so this disables it again.
            checkBtn();
        }
    }

    private void goVerify() {
        // The dialog opens before the branch, and each callback of either request closes it.
        DialogHelp.get().showDailog(getActivity());
        if (mStyle == 1) {
            registerVerify();
        } else {
            forgetPassward();
        }
    }

    private void retryVerify() {
        DialogHelp.get().showDailog(getActivity());
        // Both branches request a new code through the same call, because retryPasswardV only
        // delegates to retryRegisterV.
        if (mStyle == 1) {
            retryRegisterV();
        } else {
            retryPasswardV();
        }
    }

    //注册验证
    private void registerVerify() {
        // An empty or null avatar path sends no file, so registration goes ahead without a photo.
        WifiSDK.get().register(mStrAccount, mStrPhone,
                mEdit.getText().toString(),
                mStrPassward,
                TextUtils.isEmpty(imgHeadPath) ? null : new File(imgHeadPath),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        // A network failure shows the message for code 10000 under the code input.
                        showTips(mEdit, ErrorCode.getMessage(10000), null);
                    }

                    @Override
                    public void onResponse(String response) {
                        DialogHelp.get().closeDailog();
                        handlerSuccess(response);
                    }
                });
    }

    private void handlerSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing error_code or error_desc throws JSONException, which is only printed, so
            // the screen stays unchanged.
            int resultCode = jsonObject.getInt("error_code");
            String errorDesc = jsonObject.getString("error_desc");
            if (resultCode == 0) {
                // The phone is saved in DataManager only on success, before the activity finishes.
                DataManager.get().setPhone(mStrPhone);
                // RESULT_OK reaches RegisterFragment's onActivityResult as the answer to its
                // REGISTER request, so that screen closes as well.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
            } else {
                showTips(mEdit, errorDesc, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //忘记密码
    private void forgetPassward() {
        // act "check" only checks the code; the new password is sent with it on the next screen.
        WifiSDK.get().forgetPassward(null, "86" + mStrPhone, null, mEdit.getText().toString(), "check",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        showTips(mEdit, ErrorCode.getMessage(10000), null);
                    }

                    @Override
                    public void onResponse(String response) {
                        DialogHelp.get().closeDailog();
                        // Parsed with Gson into LoginModel rather than JSONObject; only error_code
                        // and error_desc are read from it.
                        handlerForgetSuccess(new Gson().fromJson(response, LoginModel.class));
                    }
                });
    }

    private void handlerForgetSuccess(LoginModel response) {
        if (response.getError_code() == 0) {
            Bundle bundle = new Bundle();
            // The typed code travels under PHONE_CODE for the new-password screen; PHONE is passed
            // without the 86 prefix used in the check request.
            bundle.putInt("KEY_VALUE", FrgUtil.Frg_new_pass.getValue());
            bundle.putString("PHONE", mStrPhone);
            bundle.putString("PHONE_CODE", mEdit.getText().toString());
            runNext(getActivity(), bundle, FORGET);
        } else {
            showTips(mEdit, response.getError_desc(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is set: passes RESULT_OK back and closes.
        if (requestCode == FORGET && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void retryRegisterV() {
        WifiSDK.get().get_phone_code(mStrPhone, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
                if (getActivity() == null) return; // 已离开界面
                showTips(mEdit, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(String response) {
                DialogHelp.get().closeDailog();
                if (getActivity() == null) return; // 已离开界面
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("error_code");
                    String errorDesc = jsonObject.getString("error_desc");
                    if (resultCode == 0) {
                        // A successful resend starts the full two-minute wait again.
                        countDownTimer.start();
                        showTips(mEdit, "获取成功", null);
                    } else {
                        showTips(mEdit, errorDesc, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void retryPasswardV() {
        // The reset flow asks for a new code through the same call as registration.
        retryRegisterV();
    }

    @Override
    public void editChange() {
        // Re-evaluated on every change to the code field.
        checkBtn();
    }

    private void checkBtn() {
        // Any non-empty code enables confirm; its length and digits are left for the server to
        // judge.
        if (mEdit.getText().length() > 0) {
            mBtn.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtn.setClickable(true);
        } else {
            // The same translucent alpha-120 fill that RegisterFragment uses for its disabled
            // button.
            mBtn.setBackgroundColor(Color.argb(120, 65, 146, 234));
            mBtn.setClickable(false);
        }
    }
}
