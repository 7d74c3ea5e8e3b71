/*
 * Shows a change-password form with old and new password fields and sends both to
 * WifiSDK.modPersonalPass for the logged-in account's ssid. Text watchers and focus listeners on
 * each field keep a clear icon in step with its content and call checkBtn, which enables the
 * submit button only when both fields hold text. Show icons switch each field between masked and
 * plain display, using one flag per field. The server reply either closes the host activity on
 * success or shows the error message for its code.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.ModPersonalPassModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.squareup.okhttp.Request;

/**
 *  修改密码
 */
public class ModPwFragment extends BaseFragment {


    @Bind(R.id.frg_mod_pw_ed_old)
    EditText etOld;

    @Bind(R.id.frg_mod_pw_ed_new)
    EditText etNew;

    @Bind(R.id.frg_mod_pw_old_cancel)
    View vOldCancel;

    @Bind(R.id.frg_mod_pw_new_cancel)
    View vNewCancel;

    @Bind(R.id.frg_mod_pw_old_show)
    View vOldShow;

    @Bind(R.id.frg_mod_pw_new_show)
    View vNewShow;

    @Bind(R.id.frg_mod_pw_enter)
    Button btEnter;

    /**
     * These flags record whether the old (mOldShow) and new (mNewShow) fields currently show plain
     * text. Both start false to match a masked field, and each show handler flips only its own
     * flag.
     */
    private boolean mOldShow = false;
    private boolean mNewShow = false;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_mod_pw;
    }

    /**
     * Registers the listeners and then calls checkBtn once, so the submit button starts disabled
     * while both fields are empty.
     */
    @Override
    protected void initUI() {
        etOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires when a cancel handler clears the field, so clearing
                // hides the icon and rechecks the button without extra code.
                if (etOld.getText().length() > 0) vOldCancel.setVisibility(View.VISIBLE);
                else vOldCancel.setVisibility(View.GONE);
                checkBtn();
            }
        });
        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etNew.getText().length() > 0) vNewCancel.setVisibility(View.VISIBLE);
                else vNewCancel.setVisibility(View.GONE);
                checkBtn();
            }
        });
        etOld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the clear icon shows only if the field already has text; losing
                // focus hides it whatever the content.
                if (hasFocus) {
                    if (etOld.getText().toString().length() == 0) vOldCancel.setVisibility(View.GONE);
                    else vOldCancel.setVisibility(View.VISIBLE);
                } else {
                    vOldCancel.setVisibility(View.GONE);
                }
            }
        });
        etNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etNew.getText().toString().length() == 0) vNewCancel.setVisibility(View.GONE);
                    else vNewCancel.setVisibility(View.VISIBLE);
                } else {
                    vNewCancel.setVisibility(View.GONE);
                }
            }
        });
        checkBtn();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    @OnClick(R.id.frg_mod_pw_old_cancel)
    public void frg_mod_pw_old_cancel() {
        // Setting null empties the field, which triggers the text watcher to hide the clear icon
        // and disable the button.
        etOld.setText(null);
    }

    @OnClick(R.id.frg_mod_pw_new_cancel)
    public void frg_mod_pw_new_cancel() {
        etNew.setText(null);
    }

    @OnClick(R.id.frg_mod_pw_old_show)
    public void frg_mod_pw_old_show() {
        // The first tap flips false to true, which switches to icon4 with plain text; the next tap
        // restores icon3 and masking.
        mOldShow = !mOldShow;
        if (mOldShow) {
            vOldShow.setBackgroundResource(R.mipmap.frg_login_icon4);
            etOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            vOldShow.setBackgroundResource(R.mipmap.frg_login_icon3);
            etOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the existing text, so typing continues after the last
        // character once the display mode changes.
        etOld.setSelection(etOld.getText().length());
    }

    @OnClick(R.id.frg_mod_pw_new_show)
    public void frg_mod_pw_new_show() {
        mNewShow = !mNewShow;
        if (mNewShow) {
            vNewShow.setBackgroundResource(R.mipmap.frg_login_icon4);
            etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            vNewShow.setBackgroundResource(R.mipmap.frg_login_icon3);
            etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etNew.setSelection(etNew.getText().length());
    }

    @OnClick(R.id.frg_mod_pw_enter)
    public void frg_mod_pw_enter() {
        // Reads the stored login model for its ssid; the old and new texts are sent as typed, with
        // no trimming or comparison here.
        LoginModel model=DataManager.get().getLoginModel();
        String pass=etOld.getText().toString();
        String pass_update=etNew.getText().toString();
        WifiSDK.get().modPersonalPass(model.getSsid(), pass, pass_update, new OkHttpClientManager.ResultCallback<ModPersonalPassModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() == null) return; // 已离开界面
                Toast.makeText(getContext(),"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ModPersonalPassModel response) {
                if (getActivity() == null) return; // 已离开界面
                // Only error_code 0 counts as success; it shows a toast and closes the host
                // activity. Any other code is shown and leaves the screen open.
                if(response.getError_code()==0){
                    Toast.makeText(getContext(),"修改成功",Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(),ErrorCode.getMessage(response.getError_code()),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void checkBtn(){
        // Both fields must be non-empty; for example, old text "a" with an empty new field leaves
        // the button disabled.
        if(etOld.getText().length()>0&&etNew.getText().length()>0){
            btEnter.setBackgroundResource(R.drawable.btn_common_blue_c);
            btEnter.setClickable(true);
        }else{
            // In the disabled state a blue at alpha 120 of 255 replaces the drawable, and
            // setClickable(false) keeps taps from reaching the submit handler.
            btEnter.setBackgroundColor(Color.argb(120, 65, 146, 234));
            btEnter.setClickable(false);
        }
    }
}
