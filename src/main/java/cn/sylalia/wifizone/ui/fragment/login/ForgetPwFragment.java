/*
 * Entry screen of password recovery. It shows a hint with part of its text colored, and its button
 * starts the phone-entry screen with request code FORGET. When that chain reports RESULT_OK,
 * onActivityResult forwards it and closes this activity too.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;

public class ForgetPwFragment extends BaseFragment {
    private static final int FORGET = 21;

    @Bind(R.id.frg_forget_txt)
    TextView mTips;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_forget_pw;
    }

    @OnClick(R.id.frg_forget_btn)
    void frg_forget_btn(){
        // KEY_VALUE carries the FrgUtil value of the phone-entry screen, the same key
        // ForgetPhoneFragment uses for the verify screen.
        Bundle bundle=new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_forget_phone.getValue());
        runNext(getActivity(),bundle, FORGET);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is set: closes with RESULT_OK, and the login screen refills the phone.
        if (requestCode == FORGET && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    protected void initUI() {
        String str = "你可以通过手机号+短信验证码登录WIFI圈";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#5283b5"));
        // Colors characters 5 through 13 (end index 14 is exclusive), the part naming phone number
        // plus SMS code. EXCLUSIVE_INCLUSIVE extends the color to text inserted at the span's end
        // but not at its start.
        builder.setSpan(redSpan, 5, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTips.setText(builder);
    }
}
