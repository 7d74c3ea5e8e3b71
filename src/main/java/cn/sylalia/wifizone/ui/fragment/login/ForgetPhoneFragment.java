package cn.sylalia.wifizone.ui.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.widget.MyEditText;

/**
 * First step of password recovery: enter a phone number, then continue to the new-password screen.
 */
public class ForgetPhoneFragment extends BaseFragment implements MyEditText.EditChangeListener {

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
        // This must run before checkBtn(), because setting a click listener makes the view
        // clickable again.
        mBtn.setOnClickListener(v -> doNext());
        checkBtn();
    }

    private void doNext(){
            Bundle bundle=new Bundle();
            // The bundle passes the Frg_new_pass value under KEY_VALUE to runNext.
            bundle.putInt("KEY_VALUE", FrgUtil.Frg_new_pass.getValue());
            runNext(getActivity(),bundle,0);
    }

    private void getVerify() {

    }

    private void goVerify() {

    }


    private void checkBtn(){
        int length=mEdit.getText().length();
        // Enabled only at exactly 11 characters, so 10 or 12 disables it.
        if(length==11){
            mBtn.setBackgroundResource(R.drawable.btn_common_blue_c);
            mBtn.setClickable(true);
        }else{
            // Alpha 120 of 255 gives a faded, roughly 47% opaque button.
            mBtn.setBackgroundColor(Color.argb(120,65,146,234));
            mBtn.setClickable(false);
        }
    }

    @Override
    public void editChange() {
        checkBtn();
    }
}
