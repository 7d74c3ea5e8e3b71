/*
 * The phone box reports each edit through editChange, which re-runs checkBtn so the next button is
 * enabled only at 11 characters. A tap asks the server for an SMS code. An error_code of 0 opens
 * the verify screen with request code FORGET, and any other code shows the server's error_desc
 * beside the box. When that screen chain returns RESULT_OK, the fragment passes it on and closes
 * its activity.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;

import butterknife.Bind;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of password recovery: enter a phone number, then continue to the SMS code screen.
 */
public class ForgetPhoneFragment extends BaseFragment implements MyEditText.EditChangeListener {
    /**
     * Request code for the verify screen; onActivityResult matches on it to detect the end of the
     * recovery chain.
     */
    private static final int FORGET = 21;

    @Bind(R.id.frg_forget_phone_edit)
    MyEditText mEdit;
    @Bind(R.id.frg_forget_phone_btn)
    Button mBtn;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_forget_phone;
    }

    @Override
    protected void initUI() {
        mEdit.setEditStyle(InputType.TYPE_CLASS_PHONE);
        mEdit.setOnEditChangeListener(this);
        // setOnClickListener makes a view clickable, so checkBtn must run after it for the initial
        // disabled state to hold.
        mBtn.setOnClickListener(v -> doNext());
        checkBtn();
    }

    private void doNext(){
            getVerify();
    }

    /**
     * Has an SMS code sent to the phone; only when that succeeds does the code screen open.
     */
    private void getVerify() {
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().get_phone_code(mEdit.getText(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
                // Network failures show a fixed message from ErrorCode code 10000 rather than the
                // exception's text.
                showTips(mEdit, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(String response) {
                DialogHelp.get().closeDailog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error_code") == 0) {
                        goVerify();
                    } else {
                        showTips(mEdit, jsonObject.getString("error_desc"), null);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or lacks error_code is only logged; the dialog is
                    // already closed and nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the code screen on its password path (STYLE 2) with the phone.
     */
    private void goVerify() {
            Bundle bundle=new Bundle();
            bundle.putInt("KEY_VALUE", FrgUtil.Frg_verify.getValue());
            bundle.putInt("STYLE", 2);
            bundle.putString("PHONE", mEdit.getText());
            runNext(getActivity(),bundle,FORGET);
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


    private void checkBtn(){
        int length=mEdit.getText().length();
        // Enables only at exactly 11 characters, so 10 or 12 both leave the button disabled.
        // Disabled means a translucent blue fill and setClickable(false), so doNext cannot run.
        if(length==11){
            mBtn.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtn.setClickable(true);
        }else{
            mBtn.setBackgroundColor(Color.argb(120,65,146,234));
            mBtn.setClickable(false);
        }
    }

    @Override
    public void editChange() {
        checkBtn();
    }
}
