/*
 * Collects an account name, an 11-digit phone number, a password and an optional avatar photo for
 * a new user, and enables the register button only while the inputs pass checkRegister. Each text
 * change comes back through editChange to rerun that check. Pressing the button asks the server to
 * send an SMS code to the phone; on error_code 0 it opens the verify screen with request code
 * REGISTER and hands over every input in a bundle, including the avatar path that the photo
 * callbacks keep in imgHeadPath. When that step reports RESULT_OK for REGISTER, the hosting
 * activity finishes with RESULT_OK as well.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RegisterFragment extends BasePhotoFragment implements MyEditText.EditChangeListener {

    /**
     * Request code passed to runNext for the verify screen; onActivityResult matches on it.
     */
    private static final int REGISTER = 30;
    private String TAG = "RegisterFragment";
    @Bind(R.id.frg_register_account)
    MyEditText mEdtAccount;
    @Bind(R.id.frg_register_phone)
    MyEditText mEdtPhone;
    @Bind(R.id.frg_register_pw)
    MyEditText mEdtPw;
    @Bind(R.id.frg_register_tips)
    TextView mTxtTips;
    @Bind(R.id.frg_register_btn)
    Button mBtnRegister;
    @Bind(R.id.frg_register_camera)
    ImageView mIvCamera;
    /**
     * Local path of the chosen avatar, or null until a photo is picked; it is passed on under
     * IMGHEAD.
     */
    private String imgHeadPath;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_register;
    }

    @Override
    protected void initUI() {
        initWidget();
        // Must follow initWidget: setting a click listener makes the button clickable, so the
        // check has to run afterwards to disable it while the fields are empty.
        checkRegister();
    }

    private void initWidget() {
        mEdtAccount.setOnEditChangeListener(this);
        mEdtPhone.setOnEditChangeListener(this);
        mEdtPhone.setEditStyle(InputType.TYPE_CLASS_PHONE);
        mEdtPw.setOnEditChangeListener(this);
        mEdtPw.setEditStyle(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRegister();
            }
        });
        setTxtAgreement();
    }

    private void setTxtAgreement() {
        SpannableString ss = new SpannableString("点击上面的“注册”按钮，即表示你同意《wifi圈软件许可及服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goWebFragment();
            }
        };
        // The offsets are indices into the fixed text above: index 18 is the opening 《 and 34 is
        // the end of the string, so the link covers the whole bracketed agreement title. Rewording
        // the text means recounting both offsets.
        ss.setSpan(clickableSpan, 18, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtTips.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mTxtTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void checkRegister() {
        // Example: account "a", phone "13800000000" (11 characters) and password "123456" pass. A
        // 10- or 12-digit phone, or a 5-character password, leaves the button disabled. Only
        // lengths are checked, not content.
        if (mEdtAccount.getText().length() > 0 && mEdtPhone.getText().length() == 11
                && mEdtPw.getText().length() >= 6) {
            mBtnRegister.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtnRegister.setClickable(true);
        } else {
            // Alpha 120 out of 255 gives a translucent fill as the disabled look, in place of the
            // drawable used when enabled.
            mBtnRegister.setBackgroundColor(Color.argb(120, 65, 146, 234));
            mBtnRegister.setClickable(false);
        }
    }

    private void goRegister() {
        // Both callbacks close this dialog, whichever way the request ends.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().get_phone_code(mEdtPhone.getText(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
                // A network failure shows the message for code 10000 beside the phone field rather
                // than a text from the server.
                showTips(mEdtPhone, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(String response) {
                DialogHelp.get().closeDailog();
                handlerResult(response);
            }
        });
    }

    private void handlerResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both keys are read before the branch, so a response missing either one throws
            // JSONException. That exception is only printed: no tip appears and the screen stays
            // as it is.
            int resultCode = jsonObject.getInt("error_code");
            String errorDesc = jsonObject.getString("error_desc");
            if (resultCode == 0) {
                runNext(getActivity(), getBundle(), REGISTER);
            } else {
                showTips(mEdtPhone, errorDesc, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        // These keys match what VerifyFragment.initwidget reads; STYLE 1 makes it finish a
        // registration rather than a password reset.
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_verify.getValue());
        bundle.putInt("STYLE", 1);
        bundle.putString("ACCOUNT", mEdtAccount.getText());
        bundle.putString("PHONE", mEdtPhone.getText());
        bundle.putString("PASSWARD", mEdtPw.getText());
        bundle.putString("IMGHEAD", imgHeadPath);

        return bundle;
    }

    private void goWebFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", "WIFI圈协议");
        bundle.putString("URL", WifiSDK.urlAgreement);
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
        // Request code 0 is not handled in onActivityResult, so coming back from the agreement
        // page changes nothing here.
        runNext(getActivity(), bundle, 0);
    }

    private void showMore() {
        showPicDialog();
    }

    @Override
    protected void onCameraResult(String path) {
        imgHeadPath = path;
        // The path is stored first, so a later getBundle sends the same image that is shown.
        Glide.with(this).load(path).centerCrop().into(mIvCamera);
    }

    @Override
    protected void onSingleImageResult(String path) {
        // An image picked from the gallery is handled exactly like a camera shot.
        onCameraResult(path);
    }

    /**
     * Results with several images are ignored; only one avatar is used.
     */
    @Override
    protected void onMultipleImageResult(List<String> paths) {
    }

    @OnClick(R.id.frg_register_camera)
    public void frg_register_camera() {
        showMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REGISTER:
                    // The verify screen ended in success, so this screen closes too and passes
                    // RESULT_OK to whoever started it.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void editChange() {
        checkRegister();
    }
}
