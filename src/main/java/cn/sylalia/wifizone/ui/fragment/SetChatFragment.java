/*
 * Shows the settings screen for one chat, either one-to-one or group, picked by the chat type
 * passed in the fragment arguments. initUI copies the arguments into fields and then builds the
 * view. It restores the do-not-disturb switch and loads the chat image; for groups it also
 * requests the member list and fills up to eight avatar and name slots from the reply. Mute,
 * history clearing and leaving go out through the shared BackReciver from BaseConnActivity, and
 * navigation goes through UIHelper. mChatType and mChatID are set first and steer every later
 * branch.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.ChatMemberData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.MemberUserModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.longconn.BackReciver;
import cn.sylalia.wifizone.longconn.operate.RunChatClear;
import cn.sylalia.wifizone.longconn.operate.RunChatUndisturbed;
import cn.sylalia.wifizone.longconn.operate.RunQuitGroupChat;
import cn.sylalia.wifizone.longconn.operate.RunUserChatClear;
import cn.sylalia.wifizone.longconn.operate.RunUserChatUndisturbed;
import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.UIHelper;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The Bind-annotated fields are package-private because the matching ViewBinder assigns them
 * directly. They must be bound before initUI runs, since initChatView writes to them at once.
 */
public class SetChatFragment extends BaseFragment {

    @Bind(R.id.frg_set_chat_circle_img)
    ImageView mIvCircleImg;
    @Bind(R.id.frg_set_chat_user_img)
    CircleImageView mCvUserImg;
    @Bind(R.id.frg_set_chat_name)
    TextView mTvName;
    @Bind(R.id.frg_set_chat_exit)
    TextView mTvExit;
    @Bind(R.id.frg_set_chat_sound)
    SwitchButton mStSound;

    @Bind(R.id.frg_set_chat_member_number_text)
    TextView mMemberNumberText;
    @Bind(R.id.frg_set_chat_member_layout)
    LinearLayout mLayoutmemberLayout;
    @Bind(R.id.layout_circle_chat_member_head_img1)
    CircleImageView mCircleImg1;
    @Bind(R.id.layout_circle_chat_member_head_img2)
    CircleImageView mCircleImg2;
    @Bind(R.id.layout_circle_chat_member_head_img3)
    CircleImageView mCircleImg3;
    @Bind(R.id.layout_circle_chat_member_head_img4)
    CircleImageView mCircleImg4;
    @Bind(R.id.layout_circle_chat_member_head_img5)
    CircleImageView mCircleImg5;
    @Bind(R.id.layout_circle_chat_member_head_img6)
    CircleImageView mCircleImg6;
    @Bind(R.id.layout_circle_chat_member_head_img7)
    CircleImageView mCircleImg7;
    @Bind(R.id.layout_circle_chat_member_head_img8)
    CircleImageView mCircleImg8;
    @Bind(R.id.layout_circle_chat_member_name1)
    TextView mCircleName1;
    @Bind(R.id.layout_circle_chat_member_name2)
    TextView mCircleName2;
    @Bind(R.id.layout_circle_chat_member_name3)
    TextView mCircleName3;
    @Bind(R.id.layout_circle_chat_member_name4)
    TextView mCircleName4;
    @Bind(R.id.layout_circle_chat_member_name5)
    TextView mCircleName5;
    @Bind(R.id.layout_circle_chat_member_name6)
    TextView mCircleName6;
    @Bind(R.id.layout_circle_chat_member_name7)
    TextView mCircleName7;
    @Bind(R.id.layout_circle_chat_member_name8)
    TextView mCircleName8;

    /**
     * Copied from the arguments. mChatType is compared with the EChat Single and Multi codes.
     * mChatID is passed as a string for one-to-one calls and parsed to an int group id for group
     * calls.
     */
    private int mChatType;
    private String mChatID;
    private String mChatName;
    private String mChatImg;

    /**
     * Total member count from the last successful reply; it can exceed the eight slots shown. It
     * stays 0 until a reply arrives.
     */
    private int mMemberNum;

    private DialogPlus mClearDialog;
    private DialogPlus mExitDialog;

    /**
     * Members from the last successful reply, in slot order. It is null until then, which the
     * avatar handlers check before indexing.
     */
    private List<MemberUserModel> mMembers;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_chat;
    }

    /**
     * The arguments must be read first, because initChatView branches on mChatType and uses the
     * id, name and image.
     */
    @Override
    protected void initUI() {
        initChatValue();
        initChatView();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    /**
     * Missing keys leave chat type 0 and null strings. With no arguments at all, the fields keep
     * their initial values.
     */
    private void initChatValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChatType = bundle.getInt("bundle_key_chat_type", 0);
            mChatID = bundle.getString("bundle_key_chat_id");
            mChatName = bundle.getString("bundle_key_chat_name");
            mChatImg = bundle.getString("bundle_key_chat_img");
        }
    }

    /**
     * undisturbed holds the stored setting for this chat. Only the value 1 checks the switch; when
     * neither type branch matches, it stays 0.
     */
    private void initChatView() {
        mTvName.setText(mChatName);
        int undisturbed = 0;
        // One-to-one chats hide the member strip and the exit label, and show the round user
        // avatar in place of the group image.
        if (mChatType == EChat.Single.getCode()) {
            // 获取免打扰
            undisturbed = DataManager.get().getUserChatUndisturbedMap(mChatID);
            mLayoutmemberLayout.setVisibility(View.GONE);
            mTvExit.setVisibility(View.GONE);
            mCvUserImg.setVisibility(View.VISIBLE);
            // With an empty image URL, no Glide load is started and the view keeps its layout
            // default.
            if (!StringUtils.isEmpty(mChatImg)) {
                Glide.with(this)
                        .load(mChatImg)
                        .centerCrop()
                        .into(mCvUserImg);
            }
        } else if (mChatType == EChat.Multi.getCode()) {
            // 获取免打扰
            undisturbed = DataManager.get().getChatUndisturbedMap(StringUtils.toInt(mChatID));
            mIvCircleImg.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mChatImg)) {
                Glide.with(this)
                        .load(mChatImg)
                        .centerCrop()
                        .into(mIvCircleImg);
            }
            // Members are requested with the logged-in session's ssid and the parsed group id. The
            // callback runs later, so its writes can land after this method and the switch setup
            // have finished.
            LoginModel loginModel = DataManager.get().getLoginModel();
            int groupID = StringUtils.toInt(mChatID);
            WifiSDK.get().getChatMembers(loginModel.getSsid(), groupID, 0, 0, 8, new OkHttpClientManager.ResultCallback<ChatMemberData>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(ChatMemberData response) {
                    if (getActivity() == null) return; // 已离开界面
                    // Only a zero error code with a member list updates the screen. Example: three
                    // members with member_num 25 fill slots 1 to 3, leave slots 4 to 8 untouched,
                    // and the label shows (25). A failed reply leaves mMembers null.
                    if (response.getError_code() == 0 && response.getMember() != null) {
                        mMembers = response.getMember();
                        // setShowCircleMember skips positions past 7, so a longer list never goes
                        // beyond the eight slots.
                        for (int i = 0; i < response.getMember().size(); i++) {
                            setShowCircleMember(i, response.getMember().get(i));
                        }
                        mMemberNum = response.getMember_num();
                        mMemberNumberText.setText(String.format("热聊成员(%d)", response.getMember_num()));
                    }
                }
            });
        }
        // The stored state is applied before the listener is attached, so restoring it does not
        // call setUndisturbed and resend the same value through BackReciver.
        if (undisturbed == 1) {
            mStSound.setChecked(true);
        }
        // 设置免打扰
        mStSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0, the same values read from DataManager
                // above.
                if (isChecked) {
                    setUndisturbed(1);
                } else {
                    setUndisturbed(0);
                }
            }
        });
    }

    /**
     * 设置免打扰
     */
    private void setUndisturbed(int type) {
        // Sends the new mute value through the shared BackReciver, together with a runnable object
        // built from the same id and value. One-to-one chats use the string id and groups the
        // parsed int. Any other chat type sends nothing.
        BackReciver backReciver = BaseConnActivity.getBackReciver();
        if (mChatType == EChat.Single.getCode()) {
            backReciver.userChatUndisturbed(mChatID, type, new RunUserChatUndisturbed(mChatID, type));
        } else if (mChatType == EChat.Multi.getCode()) {
            int group_id = StringUtils.toInt(mChatID);
            backReciver.chatUndisturbed(group_id, type, new RunChatUndisturbed(StringUtils.toInt(mChatID), type));
        }
    }

    /**
     * 设置成员头像和昵称
     */
    private void setShowCircleMember(int position, MemberUserModel model) {
        // The name label lookup decides whether the slot exists, and the avatar is fetched only
        // after it succeeds, since both lookups cover positions 0 to 7. For position 8,
        // getCircleName returns null and that member is skipped.
        TextView tvName = getCircleName(position);
        if (tvName != null) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(model.getNick_name());
            CircleImageView circleImg = getCircleImg(position);
            circleImg.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(model.getHead_img())) {
                Glide.with(this)
                        .load(model.getHead_img())
                        .centerCrop()
                        .into(circleImg);
            }
        }
    }

    /**
     * Maps a zero-based position to its name label, for example 2 to mCircleName3, and returns
     * null outside 0 to 7.
     */
    private TextView getCircleName(int position) {
        TextView tvName = null;
        switch (position) {
            case 0:
                tvName = mCircleName1;
                break;
            case 1:
                tvName = mCircleName2;
                break;
            case 2:
                tvName = mCircleName3;
                break;
            case 3:
                tvName = mCircleName4;
                break;
            case 4:
                tvName = mCircleName5;
                break;
            case 5:
                tvName = mCircleName6;
                break;
            case 6:
                tvName = mCircleName7;
                break;
            case 7:
                tvName = mCircleName8;
                break;
        }
        return tvName;
    }

    /**
     * Same position mapping as getCircleName, but for avatars; it returns null outside 0 to 7.
     */
    private CircleImageView getCircleImg(int position) {
        CircleImageView imgView = null;
        switch (position) {
            case 0:
                imgView = mCircleImg1;
                break;
            case 1:
                imgView = mCircleImg2;
                break;
            case 2:
                imgView = mCircleImg3;
                break;
            case 3:
                imgView = mCircleImg4;
                break;
            case 4:
                imgView = mCircleImg5;
                break;
            case 5:
                imgView = mCircleImg6;
                break;
            case 6:
                imgView = mCircleImg7;
                break;
            case 7:
                imgView = mCircleImg8;
                break;
        }
        return imgView;
    }

    /**
     * 清除聊天记录
     */
    private void clearRecord() {
        // First requests the clear through BackReciver, then deletes the locally stored data for
        // this type and id. The local delete runs for every chat type, even when neither request
        // branch matched.
        BackReciver backReciver = BaseConnActivity.getBackReciver();
        if (mChatType == EChat.Single.getCode()) {
            backReciver.userChatClear(mChatID, 0, new RunUserChatClear());
        } else if (mChatType == EChat.Multi.getCode()) {
            backReciver.chatClear(StringUtils.toInt(mChatID), 0, new RunChatClear());
        }

        ChatOperateHandler chatOperate = BaseConnActivity.getBackReciver().getChatOperate();
        chatOperate.startDeleteData(mChatType, mChatID);
    }

    /**
     * Public, so code outside the fragment can complete the leave flow. It clears the history,
     * sets RESULT_OK as the activity's result and closes the activity. getActivity() is used
     * without a check, so the fragment must still be attached.
     */
    public void enterExtiCircle() {
        clearRecord();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void exitCircleChat() {
        // 网络退出群聊逻辑
        BackReciver backReciver = BaseConnActivity.getBackReciver();
        // Only sends the quit request, handing this fragment to RunQuitGroupChat. Nothing here
        // clears history or closes the screen; enterExtiCircle does that.
        RunQuitGroupChat runQuitGroupChat = new RunQuitGroupChat(this);
        int groupID = StringUtils.toInt(mChatID);
        backReciver.quitGroupChat(groupID, runQuitGroupChat);
    }

    /**
     * Asks for confirmation in a centered, cancelable dialog before clearing history.
     */
    @OnClick(R.id.frg_set_chat_clear_record)
    public void frg_set_chat_clear_record() {
        ViewHolder holder = new ViewHolder(R.layout.item_frg_set_chat_clear_record);
        mClearDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Any click the dialog reports dismisses it first. Only the confirm id
                        // then clears the record, so every other button acts as cancel.
                        mClearDialog.dismiss();
                        switch (view.getId()) {
                            case R.id.item_frg_set_chat_clear_record_enter:
                                clearRecord();
                                break;
                        }
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        mClearDialog.show();
    }

    @OnClick(R.id.frg_set_chat_member_number)
    public void frg_set_chat_member_number() {
        // Opens the full member list, passing the count from the last reply, or 0 if no reply has
        // arrived yet.
        int groupID = StringUtils.toInt(mChatID);
        UIHelper.showCircleChatMember(this, groupID, mMemberNum);
    }

    @OnClick(R.id.frg_set_chat_exit)
    public void frg_set_chat_exit() {
        ViewHolder holder = new ViewHolder(R.layout.item_frg_set_chat_exit_circle_chat);
        mExitDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener((dialog, view) -> {
                    // Unlike the clear dialog, only the cancel and confirm ids dismiss this one,
                    // and other clicks inside it are ignored. Confirm sends the quit request.
                    switch (view.getId()) {
                        case R.id.item_frg_set_chat_exit_cancel:
                            mExitDialog.dismiss();
                            break;
                        case R.id.item_frg_set_chat_exit_enter:
                            mExitDialog.dismiss();
                            exitCircleChat();
                            break;
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        mExitDialog.show();
    }

    @OnClick(R.id.frg_set_chat_circle_img)
    public void frg_set_chat_circle_img() {
        // Opens the group's page for the parsed id. The group image is shown only for group chats.
        int groupID = StringUtils.toInt(mChatID);
        UIHelper.showBar(this, groupID);
    }

    @OnClick(R.id.frg_set_chat_user_img)
    public void frg_set_chat_user_img() {
        // The chat name and id go in the same places where the member handlers below pass a
        // nickname and a user id.
        UIHelper.showUserInfo(this, mChatName, mChatID);
    }

    @OnClick(R.id.layout_circle_chat_member_head_img1)
    public void layout_circle_chat_member_head_img1() {
        // Until the member list has loaded, the tap does nothing. The other seven handlers do the
        // same for list indices 1 to 7.
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(0);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img2)
    public void layout_circle_chat_member_head_img2() {
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(1);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img3)
    public void layout_circle_chat_member_head_img3() {
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(2);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img4)
    public void layout_circle_chat_member_head_img4() {
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(3);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img5)
    public void layout_circle_chat_member_head_img5() {
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(4);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img6)
    public void layout_circle_chat_member_head_img6() {
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(5);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img7)
    public void layout_circle_chat_member_head_img7() {
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(6);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }

    @OnClick(R.id.layout_circle_chat_member_head_img8)
    public void layout_circle_chat_member_head_img8() {
        // Last slot, reading list index 7.
        if (mMembers != null) {
            MemberUserModel model = mMembers.get(7);
            if (model != null) {
                UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
            }
        }
    }
}
