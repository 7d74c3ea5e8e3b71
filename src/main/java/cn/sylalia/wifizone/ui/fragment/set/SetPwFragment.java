/*
 * Shows a single-field set-password form, where a text watcher calls checkBtn on every edit so the
 * submit button is enabled only while the field has text. Submitting sends the text as the new
 * password to WifiSDK.modPersonalPass for the logged-in account's ssid, with null in the
 * old-password slot. The host activity closes when the reply's error code is 0.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.ModPersonalPassModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.squareup.okhttp.Request;

/**
 * 设置密码
 */
public class SetPwFragment extends BaseFragment {


    @Bind(R.id.frg_set_pw_ed)
    EditText etPw;

    @Bind(R.id.frg_set_pw_enter)
    Button btEnter;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_pw;
    }

    @Override
    protected void initUI() {
        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtn();
            }
        });
        // Runs once after the watcher is registered, so the button starts disabled for an empty
        // field.
        checkBtn();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    @OnClick(R.id.frg_set_pw_enter)
    public void frg_set_pw_enter() {
        LoginModel model= DataManager.get().getLoginModel();
        String update_pass=etPw.getText().toString();
        // Unlike the change-password form, the old-password argument is null here, so only the new
        // text is sent.
        WifiSDK.get().modPersonalPass(model.getSsid(), null, update_pass, new OkHttpClientManager.ResultCallback<ModPersonalPassModel>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ModPersonalPassModel response) {
                // Only error code 0 is handled, with a toast and finish; any other code leaves the
                // screen as it is with no message.
                if (response.getError_code() == 0) {
                    Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });
    }

    private void checkBtn() {
        if (etPw.getText().length() > 0) {
            btEnter.setBackgroundResource(R.drawable.btn_common_blue_c);
            btEnter.setClickable(true);
        } else {
            // Uses the same disabled styling as the change-password form: blue at alpha 120, and
            // not clickable.
            btEnter.setBackgroundColor(Color.argb(120, 65, 146, 234));
            btEnter.setClickable(false);
        }
    }
}
