/*
 * Shows the user's message list in an animated staggered grid, mirroring the shared MsgData held
 * by DataManager. initUI copies MsgData's content into mList and registers the fragment as an
 * IMsgData observer. updataMsgData then rebuilds mList whenever it is called back, and onDestroy
 * removes the observer. Row clicks reach onClick with the row position as an Integer tag. Opening
 * a row sends a set-read request when it has unread messages, then routes to the screen for its
 * note type. Deleting a row calls the server for notice types or the background receiver for chat
 * types.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.Bind;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.interf.IMsgData;
import cn.sylalia.wifizone.longconn.BackReciver;
import cn.sylalia.wifizone.type.EMsg;
import cn.sylalia.wifizone.ui.adapter.MsgAdapter;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */
public class MsgFragment extends BaseFragment implements IMsgData,View.OnClickListener{

    @Bind(R.id.frg_msg_gridview) PageStaggeredGridView mGridView;

    /**
     * A copy of MsgData's content, not the same list, so a local removal must also be made on
     * MsgData's content.
     */
    private List<MsgModel> mList;
    private MsgAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_msg;
    }

    @Override
    protected void initUI() {
        mList = new ArrayList<MsgModel>();
        MsgData msgData = DataManager.get().getMsgData();

        if(msgData != null && msgData.getContent() != null){
            mList.addAll(msgData.getContent());
        }
        mAdapter = new MsgAdapter(getContext(),mList,this);

        // Pairs with removeObserver in onDestroy. Without that removal the fragment would stay
        // registered after it is destroyed.
        msgData.registerObserver(this);

        initGridView();
        initMsgData();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    @Override
    public void onDestroy() {
        MsgData msgData = DataManager.get().getMsgData();
        msgData.removeObserver(this);
        super.onDestroy();
    }

    private void initGridView(){
        final AnimationAdapter animationAdapter = new CardsAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animationAdapter);
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    private void initMsgData(){
    }

    private void clickDel(final int position){
        if(position < mList.size()){
            final MsgModel msgModel = mList.get(position);
            // Official, system and friend notices are deleted over HTTP and removed locally only
            // after the server succeeds. User and circle chats are passed to the background
            // receiver with note id, update id and unread count. Nothing is removed here for
            // chats, so the list changes only through a later updataMsgData.
            if(msgModel.getNote_type() == EMsg.Official.getCode() ||
                    msgModel.getNote_type() == EMsg.System.getCode() ||
                    msgModel.getNote_type() ==EMsg.Friend.getCode()){
                LoginModel loginModel = DataManager.get().getLoginModel();
                WifiSDK.get().deleteMainMessage(loginModel.getSsid(), msgModel.getNote_type(), msgModel.getNote_id(), new OkHttpClientManager.ResultCallback<BaseData>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getActivity() == null) return; // 已离开界面
                        showTips(mGridView, ErrorCode.getMessage(10000), null);
                    }

                    @Override
                    public void onResponse(BaseData response) {
                        if(response.getError_code() == 0){
                            // By the row itself: the list may have been rebuilt since the tap.
                            mList.remove(msgModel);
                            // Also removed from the shared MsgData content so a later
                            // updataMsgData rebuild does not bring the row back.
                            DataManager.get().getMsgData().getContent().remove(msgModel);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }else if(msgModel.getNote_type() == EMsg.UserChat.getCode() ||
                    msgModel.getNote_type() == EMsg.CircleChat.getCode()){
                BaseConnActivity.getBackReciver().mainMessageDelete(msgModel.getNote_type(),
                        msgModel.getNote_id(),
                        msgModel.getUpdate_id(),
                        msgModel.getNo_read_num());
            }

        }
    }

    private void clickMsgInfo(int position){
        if(position < mList.size()){

            MsgModel msgModel = mList.get(position);
            int note_type = msgModel.getNote_type();

            // Only rows with unread messages send a set-read request through the background
            // receiver.
            if(msgModel.getNo_read_num() > 0){
                BackReciver backReciver = BaseConnActivity.getBackReciver();
                backReciver.mainMessageSetRead(note_type,msgModel.getNote_id(),msgModel.getUpdate_id(),0);
            }

            // A note type matching none of these branches opens nothing. Only the read update
            // above happens for it.
            if (note_type == EMsg.System.getCode())
                //系统消息
                UIHelper.showSystemMsg(this);
            else if (note_type == EMsg.Official.getCode())
                //官方消息
                UIHelper.showOfficialMsg(this);
            else if (note_type == EMsg.Friend.getCode())
                //好友申请消息
                UIHelper.showFriendMsg(this);
            else if (note_type == EMsg.CircleChat.getCode()) {
                //进入群聊界面
                UIHelper.showCircleChat(this, msgModel.getNote_id(), msgModel.getTitle(), msgModel.getHead_img());
            }else if (note_type == EMsg.UserChat.getCode()) {
                //进入单聊界面
                UIHelper.showUserChat(this, msgModel.getNote_id() + "", msgModel.getTitle(), msgModel.getHead_img());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.frg_msg_item_del:
                // The clicked view's tag must hold the row position as an Integer.
                clickDel((Integer)view.getTag());
                break;
            case R.id.layout_msg_info_layout://条目内容
                clickMsgInfo((Integer)view.getTag());
                break;
        }
    }

    @Override
    public void updataMsgData() {
        // Rebuilds mList from scratch rather than merging. Null or empty content leaves the list
        // empty, and the adapter is notified either way.
        MsgData msgData = DataManager.get().getMsgData();
        mList.clear();
        if(msgData.getContent() != null && msgData.getContent().size()>0){
            mList.addAll(msgData.getContent());
        }
        mAdapter.notifyDataSetChanged();
    }
}
