/*
 * Shows a user's profile header (avatar, nickname, WiFi account) and sends taps on the profile
 * rows to other screens. onCreate decides whose profile is shown. For the logged-in user, the
 * fragment registers as an observer of the shared LoginModel so that update() refreshes the header
 * from it, and onDestroy unregisters under the same test. For any other user, initUI fetches the
 * profile through WifiSDK and fills the header once from the reply.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.interf.ILoginModel;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.UIHelper;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment extends BaseFragment implements ILoginModel {
    private String TAG = "PersonalFragment";

    @Bind(R.id.frg_personal_head)    CircleImageView cvHead;
    @Bind(R.id.frg_personal_name)    TextView tvName;
    @Bind(R.id.frg_personal_wifi_account)   TextView tvWifiAccount;

    /**
     * Id of the profile being shown; stays null if no LoginModel existed when onCreate ran.
     */
    private String mUserID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginModel loginModel = DataManager.get().getLoginModel();
        if(loginModel != null) {
            // Defaults to the logged-in user. The override is detected on the host activity's
            // intent, but its value is read from this fragment's arguments, with the logged-in id
            // as the fallback.
            mUserID = loginModel.getUser_id();
            if(getActivity().getIntent().hasExtra("bundle_key_user_id")){
                mUserID = getArguments().getString("bundle_key_user_id", loginModel.getUser_id());
            }
            // Prefixing "" turns the user id into a string, so equals compares text whatever
            // getUser_id returns; for example, mUserID "42" matches an id of "42" or 42.
            if(mUserID.equals("" + loginModel.getUser_id())) {
                DataManager.get().getLoginModel().registerObserver(this);
            }
        }
    }

    @Override protected int getLayoutID() {
        return R.layout.frg_personal;
    }

    @Override protected void initUI() {
        LoginModel loginModel = DataManager.get().getLoginModel();
        if(loginModel != null) {
            if(mUserID.equals("" + loginModel.getUser_id())) {
                // For the user's own profile, the cached LoginModel already holds the data, so no
                // request is made.
                update();
            } else {
                // Another user's profile is fetched once; a failed request is ignored and leaves
                // the header as it was.
                WifiSDK.get().getPersonalInfo(loginModel.getSsid(), mUserID, new OkHttpClientManager.ResultCallback<LoginModel>() {
                    @Override
                    public void onError(Request request, Exception e) {}
                    @Override
                    public void onResponse(LoginModel response) {
                        initPersonal(response.getHead_img(), response.getNick_name(),response.getWifi_account(), 0, 0);
                    }
                });
            }
        }
    }

    /**
     * @param head_img           用户头像
     * @param nick_name          用户昵称
     * @param friend_num         好友数目
     * @param topic_num          话题数目
     */
    private void initPersonal(String head_img, String nick_name,String wifi_account, int friend_num, int topic_num) {
        // An empty URL skips Glide, so the view keeps whatever image it already shows; name and
        // account are set even when null, which shows empty text.
        if (!StringUtils.isEmpty(head_img)) {
            Glide.with(this).load(head_img).centerCrop().into(cvHead);
        }
        tvName.setText(nick_name);
        tvWifiAccount.setText(wifi_account);
    }

    @Override
    public boolean canInit() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginModel loginModel = DataManager.get().getLoginModel();
        // Same test as in onCreate, so the observer is removed when it was added, provided the
        // logged-in id has not changed in between.
        if(loginModel != null && mUserID.equals("" + loginModel.getUser_id())) {
            loginModel.removeObserver(this);
        }
    }

    @OnClick(R.id.frg_personal_head_layout)
    void frg_personal_head_layout() {
        // The header's settings screen opens only on the user's own profile; mUserID is
        // null-checked because it stays null without a LoginModel.
        if(mUserID != null && mUserID.equals(DataManager.get().getUserid())) {
            UIHelper.showSetPersonal(this);
        }
    }

    @OnClick(R.id.frg_personal_friend_layout)
    void frg_personal_friend_layout() {
        UIHelper.showFriends(this);
    }

    @OnClick(R.id.frg_personal_topic_layout)
    void frg_personal_topic_layout() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_user_id", mUserID);
        // The title is whatever tvName shows at click time, which for another user depends on
        // whether the profile reply has arrived.
        bundle.putString("KEY_TITLE", tvName.getText().toString());
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_user_info.getValue());
        runNext(getActivity(), bundle, 0);

    }

    @OnClick(R.id.frg_personal_attention_layout)
    void frg_personal_attention_layout() {
        Bundle bundle = new Bundle();
        // KEY_VALUE holds the FrgUtil value identifying the screen for runNext; unlike the topic
        // row, no user id is passed.
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_concern.getValue());
        runNext(getActivity(), bundle, 0);
    }

    @OnClick(R.id.frg_personal_history_layout)
    void frg_personal_history_layout() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_history.getValue());
        runNext(getActivity(), bundle, 0);
    }

    @OnClick(R.id.frg_personal_setting_layout)
    void frg_personal_setting_layout() {
        UIHelper.showSetting(this);
    }


    @Override
    public void update() {
        LoginModel loginModel = DataManager.get().getLoginModel();
        if(loginModel != null) {
            initPersonal(loginModel.getHead_img(), loginModel.getNick_name(),loginModel.getWifi_account() , 0, loginModel.getMy_message_num());
        }
    }
}
