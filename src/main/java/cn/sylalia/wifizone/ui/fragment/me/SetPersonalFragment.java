/*
 * Shows the signed-in user's profile from DataManager's shared LoginModel and lets the user change
 * one field at a time. Row clicks open a UIHelper editor screen, a sex dialog or the base class
 * photo picker. Their results come back through onActivityResult, onCameraResult or the dialog
 * listener, and each one calls modMessage. modMessage sends the change through WifiSDK. On a zero
 * error code it copies the sent values into LoginModel, redraws with initUI and calls
 * noticeUpdate, then saves the model.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.ModPersonalMessageModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.type.ESex;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.Constants;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.UIHelper;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SetPersonalFragment extends BasePhotoFragment {

    private String TAG = "SetPersonalFragment";

    /**
     * These fields are package-private so the ViewBinder in the same package can assign them and
     * clear them in unbind.
     */
    @Bind(R.id.frg_me_head)
    CircleImageView mIvHead;
    @Bind(R.id.frg_set_me_txt_name)
    TextView mTvName;
    @Bind(R.id.frg_set_me_txt_sex)
    TextView mTvSex;
    @Bind(R.id.frg_set_me_txt_des)
    TextView mTvDes;
    @Bind(R.id.frg_set_me_txt_address)
    TextView mTvAddress;

    /**
     * Kept in a field so the click lambda, which runs after create, can dismiss the dialog; each
     * tap on the sex row builds a new one.
     */
    private DialogPlus sexDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_personal;
    }

    /**
     * A view is overwritten only when its value is non-null, so a null field leaves whatever the
     * view already shows. Without a LoginModel nothing changes. It is called again after each
     * successful update.
     */
    @Override
    protected void initUI() {
        LoginModel loginModel = DataManager.get().getLoginModel();
        if (loginModel != null) {
            String headImg = loginModel.getHead_img();
            if (headImg != null) {
                Glide.with(this).load(headImg)
                        .centerCrop()
                        .into(mIvHead);
            }
            String name = loginModel.getNick_name();
            if (name != null) {
                mTvName.setText(name);
            }
            // A sex code that matches none of the three ESex codes leaves mTvSex unchanged.
            int nSex = loginModel.getSex();
            if (nSex == ESex.Male.getCode()) {
                mTvSex.setText("男");
            } else if (nSex == ESex.Female.getCode()) {
                mTvSex.setText("女");
            } else if (nSex == ESex.Empty.getCode()) {
                mTvSex.setText("未设置");
            }
            String des = loginModel.getIntroduce();
            if (des != null) {
                mTvDes.setText(des);
            }
            String address = loginModel.getAddress();
            if (address != null) {
                mTvAddress.setText(address);
            }
        }
    }

    @Override
    public boolean canInit() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns here, so no request is sent and no progress dialog
        // is shown.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        String tempStr;
        LoginModel loginModel;
        // Each request code changes one field: the introduction, the nick name or the address.
        // The other arguments stay null or 0.
        switch (requestCode) {
            case Constants.REQUEST_CODE_SET_ME_DES:
                loginModel = DataManager.get().getLoginModel();
                tempStr = data.getStringExtra("bundle_key_set_edit_content");
                modMessage(loginModel.getSsid(), null, 0, tempStr, null, null, 0, null, null);
                break;
            case Constants.REQUEST_CODE_SET_ME_NAME:
                loginModel = DataManager.get().getLoginModel();
                tempStr = data.getStringExtra("bundle_key_set_edit_content");
                modMessage(loginModel.getSsid(), tempStr, 0, null, null, null, 0, null, null);
                break;
            case Constants.REQUEST_CODE_SET_ADDRESS:
                loginModel = DataManager.get().getLoginModel();
                // The address screen returns its text under a different extra key than the two
                // text editors share.
                tempStr = data.getStringExtra("bundle_key_address_select");
                modMessage(loginModel.getSsid(), null, 0, null, null, tempStr, 0, null, null);
                break;
        }
    }

    /**
     * The local path is sent as headImg. The stored head image is later taken from the server
     * response, not from this path.
     */
    @Override
    protected void onCameraResult(String path) {
        LoginModel loginModel = DataManager.get().getLoginModel();
        modMessage(loginModel.getSsid(), null, 0, null, path, null, 0, null, null);
    }

    /**
     * A gallery pick takes the same upload path as a camera shot.
     */
    @Override
    protected void onSingleImageResult(String path) {
        onCameraResult(path);
    }

    @Override
    protected void onMultipleImageResult(List<String> paths) {

    }

    @OnClick(R.id.frg_set_me_head)
    public void frg_set_me_head() {
        showPicDialog();
    }

    @OnClick(R.id.frg_set_me_name)
    public void frg_set_me_name() {
        // The editor opens with the stored nick name, while the address screen opens with the text
        // currently on screen.
        String name = DataManager.get().getLoginModel().getNick_name();
        UIHelper.showSetMeName(this, name);
    }

    @OnClick(R.id.frg_set_me_sex)
    public void frg_set_me_sex() {
        ViewHolder holder = new ViewHolder(R.layout.item_frg_sex);
        // The model is read at click time and captured by the lambda, so the ssid used is the one
        // current when the dialog opened.
        LoginModel loginModel = DataManager.get().getLoginModel();
        sexDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener((dialogPlus, view) -> {
                    sexDialog.dismiss();
                    // Every click in the dialog dismisses it first. Only the male and female ids
                    // send a request, so the empty sex code cannot be chosen here.
                    switch (view.getId()) {
                        case R.id.item_frg_sex_male:
                            modMessage(loginModel.getSsid(), null, ESex.Male.getCode(), null, null, null, 0, null, null);
                            break;
                        case R.id.item_frg_sex_female:
                            modMessage(loginModel.getSsid(), null, ESex.Female.getCode(), null, null, null, 0, null, null);
                            break;
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        sexDialog.show();
    }

    @OnClick(R.id.frg_set_me_address)
    public void frg_set_me_address() {
        // Passes mTvAddress's text, which reflects the last initUI, rather than reading
        // LoginModel.
        UIHelper.showAddress(this, mTvAddress.getText().toString());
    }

    @OnClick(R.id.frg_set_me_des)
    public void frg_set_me_des() {
        String des = DataManager.get().getLoginModel().getIntroduce();
        UIHelper.showSetMeDes(this, des);
    }

    @OnClick(R.id.frg_set_me_safe)
    public void frg_set_me_safe() {
        UIHelper.showAccountSafe(this);
    }


    /**
     * Each argument is one profile field. Callers set only the one they change and pass null or 0
     * for the rest. The progress dialog opened here is closed in both callbacks.
     */
    private void modMessage(String ssid, String nick_name, int sex, String introduce, String headImg, String address, long birthday, String wifi_account, String personal_lab) {

        DialogHelp.get().showDailog(getActivity());

        WifiSDK.get().modPersonalMessage(ssid, nick_name, sex, introduce, headImg, address, birthday, wifi_account, personal_lab, new OkHttpClientManager.ResultCallback<ModPersonalMessageModel>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();

                // Every failure shows the message for ErrorCode 10000, whatever the exception,
                // anchored on mIvHead.
                showTips(mIvHead, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(ModPersonalMessageModel response) {
                DialogHelp.get().closeDailog();

                // Only a non-null response with error code 0 updates the model; any other code
                // just closes the dialog without a message.
                if (response != null && 0 == response.getError_code()) {
                    LoginModel loginModel = DataManager.get().getLoginModel();
                    if (!StringUtils.isEmpty(nick_name)) {
                        loginModel.setNick_name(nick_name);
                    }
                    // A sex equal to ESex.Empty's code counts as unchanged and is not copied.
                    if (sex != ESex.Empty.getCode()) {
                        loginModel.setSex(sex);
                    }
                    if (!StringUtils.isEmpty(introduce)) {
                        loginModel.setIntroduce(introduce);
                    }
                    if (!StringUtils.isEmpty(address)) {
                        loginModel.setAddress(address);
                    }
                    if (!StringUtils.isEmpty(wifi_account)) {
                        loginModel.setWifi_account(wifi_account);
                    }
                    // The head image is taken from the response, so any successful response that
                    // carries head_img replaces the stored one, even when the call changed another
                    // field.
                    if (response.getHead_img() != null) {
                        loginModel.setHead_img(response.getHead_img());
                    }

                    // 刷新界面
                    initUI();

                    // 通知更新
                    loginModel.noticeUpdate();
                    // The view is refreshed and noticeUpdate is called before the save. All three
                    // use the same LoginModel instance that DataManager returns.
                    DataManager.get().savaLogin(loginModel);
                }
            }
        });
    }
}
