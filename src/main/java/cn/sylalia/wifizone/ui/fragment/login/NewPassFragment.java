/*
 * Last step of password recovery. It shows the phone passed in as PHONE, takes a new password
 * twice, and sends it to the server with the PHONE_CODE argument. Edits in either password box
 * call checkBtn, which enables submit once both boxes are non-empty. A tap resets the password
 * only if the two entries match, and success stores the phone and finishes with RESULT_OK.
 */
package cn.sylalia.wifizone.ui.fragment.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.widget.MyEditText;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPassFragment extends BaseFragment implements MyEditText.EditChangeListener {


    @Bind(R.id.frg_forget_newpass_phone)
    MyEditText mPhone;
    @Bind(R.id.frg_forget_newpass_pass)
    MyEditText mPass;
    @Bind(R.id.frg_forget_newpass_pass2)
    MyEditText mPass2;
    @Bind(R.id.frg_forget_newpass_btn)
    Button mBtn;
    /**
     * Phone from the PHONE argument, without a country code; resetPassward adds 86 for the
     * request, while DataManager receives it unchanged.
     */
    private String mStrPhone;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_newpass;
    }

    @Override
    protected void initUI() {
        mPhone.setEditable(false);
        // getArguments must be non-null here. The phone is shown as the hint of a box made
        // uneditable just above.
        mStrPhone = getArguments().getString("PHONE");
        if(!TextUtils.isEmpty(mStrPhone)){
            mPhone.setHintText(mStrPhone);
        }
        mPass.setOnEditChangeListener(this);
        mPass2.setOnEditChangeListener(this);
        mPass.setEditStyle(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPass2.setEditStyle(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set before checkBtn, because setOnClickListener makes the button clickable again.
        mBtn.setOnClickListener(v -> checkPassward());
        checkBtn();
    }

    private void checkPassward() {
        // When the two entries differ, the tap does nothing and no message is shown.
        if(TextUtils.equals(mPass.getText(),mPass2.getText())){
            resetPassward();
        }
    }

    private void resetPassward() {
        DialogHelp.get().showDailog(getActivity());
        // The server gets the phone as 86 plus the local number, so an 11-digit phone becomes a
        // 13-character string starting with 86. The request also carries the new password and the
        // SMS code from PHONE_CODE.
        WifiSDK.get().forgetPassward(null, "86" + mStrPhone, mPass.getText(), getArguments().getString("PHONE_CODE"), null,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        showTips(mBtn, ErrorCode.getMessage(10000), null);
                    }

                    @Override
                    public void onResponse(String response) {
                        DialogHelp.get().closeDailog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the phone refills the login screen, which the screens
                            // before this one close back to.
                            if (jsonObject.getInt("error_code") == 0) {
                                DataManager.get().setPhone(mStrPhone);
                                Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                showTips(mBtn, jsonObject.getString("error_desc"), null);
                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed is only logged, leaving the screen
                            // as it was with the dialog closed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void editChange() {
        checkBtn();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    private void checkBtn(){
        // Only requires both boxes to be non-empty; whether they are equal is checked later, in
        // checkPassward.
        if(mPass.getText().length()>0&&mPass2.getText().length()>0){
            mBtn.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtn.setClickable(true);
        }else{
            mBtn.setBackgroundColor(Color.argb(120,65,146,234));
            mBtn.setClickable(false);
        }
    }
}
