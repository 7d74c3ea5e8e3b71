package cn.sylalia.wifizone.ui.fragment.login;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.widget.MyEditText;

/**
 * Screen for entering the new password twice. The phone field is shown only as a hint and cannot
 * be edited.
 */
public class NewPassFragment extends BaseFragment implements MyEditText.EditChangeListener {


    @Bind(R.id.frg_forget_newpass_phone)
    MyEditText mPhone;
    @Bind(R.id.frg_forget_newpass_pass)
    MyEditText mPass;
    @Bind(R.id.frg_forget_newpass_pass2)
    MyEditText mPass2;
    @Bind(R.id.frg_forget_newpass_btn)
    Button mBtn;
    private String mStrPhone;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_newpass;
    }

    @Override
    protected void initUI() {
        mPhone.setEditable(false);
        // The hint is set only when a phone number is present. Otherwise the layout's own hint
        // stays.
        if(!TextUtils.isEmpty(mStrPhone)){
            mPhone.setHintText(mStrPhone);
        }
        mPass.setOnEditChangeListener(this);
        mPass2.setOnEditChangeListener(this);
        mPass.setEditStyle(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPass2.setEditStyle(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set before checkBtn(), since setting a click listener makes the button clickable again.
        mBtn.setOnClickListener(v -> checkPassward());
        checkBtn();
    }

    private void checkPassward() {
        // TextUtils.equals compares the text content of both fields. If they differ, the tap does
        // nothing.
        if(TextUtils.equals(mPass.getText(),mPass2.getText())){
            resetPassward();
        }
    }

    private void resetPassward() {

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
        // Both fields must be non-empty. Whether they match is checked only on tap.
        if(mPass.getText().length()>0&&mPass2.getText().length()>0){
            mBtn.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtn.setClickable(true);
        }else{
            mBtn.setBackgroundColor(Color.argb(120,65,146,234));
            mBtn.setClickable(false);
        }
    }
}
