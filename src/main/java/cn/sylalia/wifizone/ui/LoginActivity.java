/*
 * Login screen that supports password login and third-party OAuth login through Weibo, QQ and
 * WeChat. Both paths end in a WifiSDK Login call whose LoginModel goes to handlerResult. On
 * success, handlerResult saves the login and either returns RESULT_OK or opens MainActivity,
 * depending on the EXIT extra. The login button stays disabled until the account is non-empty and
 * the password has at least six characters; the edit fields call editChange to recheck this after
 * edits. The register and forgot-password screens are started for a result, and on return the
 * stored phone number is filled back into the account field.
 */
package cn.sylalia.wifizone.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.log.MsgOut;
import cn.sylalia.wifizone.type.EAccount;
import cn.sylalia.wifizone.ui.base.BaseActivity;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

import com.squareup.okhttp.Request;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class LoginActivity extends BaseActivity implements MyEditText.EditChangeListener {
    /**
     * Request codes passed to runNext and matched in onActivityResult. Both codes lead to the same
     * account refill.
     */
    private static final int RESULT_REGISTER = 20;
    private static final int RESULT_FORGET = 21;

    /**
     * Read from the EXIT extra. 0, which is also the value when the extra is missing, makes a
     * successful login return RESULT_OK to the caller; any other value opens MainActivity instead.
     */
    private int mExit;
    private String TAG = "LoginActivity";

    /**
     * One social service instance is shared by the OAuth step and the later user-info request.
     */
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Bind(R.id.aty_login_btn)
    Button mBtnLogin;

    @Bind(R.id.aty_login_account)
    MyEditText mEdtAccout;

    @Bind(R.id.aty_login_pw)
    MyEditText mEdtPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        // Must follow setContentView, because the bound views are looked up in the inflated layout
        // and stay null before this call.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            mExit = intent.getIntExtra("EXIT", 0);
        }

        initWidget();
        // Runs after initWidget for two reasons: setOnClickListener marks the button clickable,
        // and the account may already be prefilled. This call puts the button into the correct
        // enabled or disabled state.
        checkLoginBtn();
        // The WeChat and QQ handlers are registered with the social SDK here, before any OAuth
        // click can use them.
        setUMeng();
    }

    private void setUMeng() {
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();

        String qqappID = "YOUR_QQ_APP_ID";
        String qqappKEY = "YOUR_QQ_APP_KEY";
        // 添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqappID, qqappKEY);
        qqSsoHandler.addToSocialSDK();
    }

    private void initWidget() {
        // Both fields report edits back through editChange, which keeps the button state current.
        mEdtAccout.setOnEditChangeListener(this);
        mEdtPw.setOnEditChangeListener(this);
        mEdtAccout.setEditStyle(InputType.TYPE_CLASS_TEXT);
        //密码
        mEdtPw.setEditStyle(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mBtnLogin.setOnClickListener(view -> login());
        setEditAccount();
    }

    private void setEditAccount() {
        // The field is filled only when a phone number is stored, so an empty value never
        // overwrites whatever is already in the field.
        String pthone = DataManager.get().getPhone();
        if (!TextUtils.isEmpty(pthone)) {
            mEdtAccout.setText(pthone);
        }
    }

    private void login() {
        String edtAccount = mEdtAccout.getText().toString();
        // The progress dialog is shown before the request, and each callback closes it first.
        DialogHelp.get().showDailog(this);
        WifiSDK.get().Login(edtAccount, mEdtPw.getText().toString(), new OkHttpClientManager.ResultCallback<LoginModel>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
                // A transport failure shows the fixed message for code 10000 instead of the
                // exception's text.
                showTips(mBtnLogin, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(LoginModel response) {
                DialogHelp.get().closeDailog();
                handlerResult(response, false);
            }
        });
    }

    private void handlerResult(LoginModel response, boolean isThirdLogin) {
        // error_code 0 means success. Any other code leaves the user on this screen and shows the
        // server's error_desc.
        if (response.getError_code() == 0) {
            DataManager.get().savaLogin(response);
            if (mExit == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                // After a 1200 ms delay, MainActivity is started and this activity finishes.
                new Handler().postDelayed(() -> {
                    runNext(this, MainActivity.class, null, 0);
                    finish();
                }, 1200);
            }
        } else {
            showTips(mBtnLogin, response.getError_desc(), null);
        }
    }

    @OnClick(R.id.aty_login_register)
    void aty_login_register() {
        Bundle bundle = new Bundle();
        // KEY_VALUE carries the FrgUtil value of the register fragment, which selects the page
        // ToolBarActivity opens.
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_register.getValue());
        runNext(this, ToolBarActivity.class, bundle, RESULT_REGISTER);
    }

    @OnClick(R.id.aty_login_forget)
    void aty_login_forget() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_forget_pw.getValue());
        // Started with the RESULT_REGISTER request code, which onActivityResult handles the same
        // way as RESULT_FORGET.
        runNext(this, ToolBarActivity.class, bundle, RESULT_REGISTER);
    }

    @OnClick(R.id.aty_login_weibo)
    void aty_login_weibo() {
        getOauthVerify(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.aty_login_qq)
    void aty_login_qq() {
        getOauthVerify(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.aty_login_weixin)
    void aty_login_weixin() {
        getOauthVerify(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.aty_login_icon)
    void aty_login_icon() {
        // The account icon opens the MsgOut dialog instead of starting a login.
        MsgOut.get().showDialog(this);
    }

    private void getOauthVerify(SHARE_MEDIA style) {
        // Only onComplete continues the flow by fetching the user's profile. Start, error and
        // cancel just show a toast.
        mController.doOauthVerify(this, style, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
                // style is the same platform the user chose, so the profile request goes to the
                // provider that just granted access.
                getUserInfo(style);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserInfo(SHARE_MEDIA style) {
        mController.getPlatformInfo(LoginActivity.this, style, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                Toast.makeText(LoginActivity.this, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // The profile is used only when the status is 200 and the map is non-null;
                // otherwise the user sees a data-error toast.
                if (status == 200 && info != null) {
                    Login(style, info);
                } else {
                    Toast.makeText(LoginActivity.this, "授权数据发生错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Login style 2 is WeChat, 1 is QQ, 3 is Weibo and 0 is anything else. Each listed key must be present, or toString
     * throws NullPointerException. "sex" must parse as an integer, or the call throws
     * NumberFormatException.
     */
    private void Login(SHARE_MEDIA style, Map<String, Object> info) {
        DialogHelp.get().showDailog(this);
        // Stays 0 when the platform is none of the three checked below.
        int nLoginStyle = 0;
        if (style == SHARE_MEDIA.WEIXIN)
            nLoginStyle = EAccount.WeiXin.getCode();
        else if (style == SHARE_MEDIA.QQ)
            nLoginStyle = EAccount.Qq.getCode();
        else if (style == SHARE_MEDIA.SINA)
            nLoginStyle = EAccount.WeiBo.getCode();

        String main_id = info.get("unionid").toString();
        String minor_id = info.get("openid").toString();
        String nick_name = info.get("nickname").toString();
        String head_img = info.get("headimgurl").toString();
        int sex = Integer.valueOf(info.get("sex").toString());
        // Sends the platform code and profile fields to the server. The server's reply goes
        // through the same handlerResult as a password login.
        WifiSDK.get().Login(nLoginStyle, main_id, minor_id, nick_name, head_img, sex, new OkHttpClientManager.ResultCallback<LoginModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure here only closes the dialog and shows no tip, unlike the password
                // path.
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(LoginModel response) {
                DialogHelp.get().closeDailog();
                handlerResult(response, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled register screen, leave the account
        // field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_REGISTER:
                case RESULT_FORGET:
                    setEditAccount();
                    break;
            }
        }
    }

    private void checkLoginBtn() {
        // Example: account "a" with password "12345" (5 characters) keeps the button disabled;
        // adding a sixth character enables it.
        if (mEdtAccout.getText().length() > 0 && mEdtPw.getText().length() >= 6) {
            mBtnLogin.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtnLogin.setClickable(true);
        } else {
            //添加透明效果
            mBtnLogin.setBackgroundColor(Color.argb(120, 65, 146, 234));
            // Making the button non-clickable stops the login lambda from running while the input
            // is too short.
            mBtnLogin.setClickable(false);
        }
    }

    @Override
    public void editChange() {
        checkLoginBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the three bound fields through the generated
        // binder.
        ButterKnife.unbind(this);

    }

    private void DelayFinish() {
        new Handler().postDelayed(() -> finish(), 1200);
    }
}
