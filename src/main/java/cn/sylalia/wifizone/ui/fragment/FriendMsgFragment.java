/*
 * Lists friend requests and messages in a staggered grid and lets the user accept a request,
 * delete a message or open the sender's profile. initUI creates the list and adapter, wraps the
 * adapter in a card animation, and then loads the messages once from the server. Item views pass
 * taps to this fragment and carry their list position in the view tag. onClick reads that tag and
 * picks the action by view id. Each action changes the list or item only after the server returns
 * error code 0, and otherwise shows the server's error description.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.Bind;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.FriendMsgData;
import cn.sylalia.wifizone.data.entity.FriendMsgModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.type.EFriendMsgState;
import cn.sylalia.wifizone.ui.adapter.FriendMsgAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FriendMsgFragment extends BaseFragment implements View.OnClickListener {

    //UI
    @Bind(R.id.frg_friend_msg_gridview)
    PageStaggeredGridView mGridView;

    /**
     * Backing list shared with mAdapter. Each change to it is followed by notifyDataSetChanged.
     */
    private List<FriendMsgModel> mList;
    private FriendMsgAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_friend_msg;
    }

    @Override
    protected void initUI() {
        mList = new ArrayList<>();
        // The fragment itself is the click listener given to the adapter, so item taps come back
        // to onClick.
        mAdapter = new FriendMsgAdapter(getContext(),mList,this);
        initGridView();
        initFriendMsgData();
    }

    private void initGridView(){
        AnimationAdapter animAdapter = new CardsAnimationAdapter(mAdapter);
        animAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animAdapter);
        // The messages are loaded once, so the footer starts in its end state.
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    private void initFriendMsgData(){
        LoginModel loginModel = DataManager.get().getLoginModel();
        if(loginModel != null) {
            // With no login model, nothing is requested and the grid stays empty.
            WifiSDK.get().getFriendMessage(loginModel.getSsid(), 0, 1,
                    new OkHttpClientManager.ResultCallback<FriendMsgData>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure shows the message for error code 10000.
                    showTips(mGridView, ErrorCode.getMessage(10000), null);
                }

                @Override
                public void onResponse(FriendMsgData response) {
                    if (response.getError_code() == 0) {
                        if (response.getMessage_list() != null && response.getMessage_list().size() > 0) {
                            // Results are appended to whatever mList already holds.
                            mList.addAll(response.getMessage_list());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showTips(mGridView, response.getError_desc(), null);
                    }
                }
            });
        }
    }

    /**
     * 同意添加好友
     * @param position
     */
    private void acceptFriend(int position){
        // The model is captured before the request, so the callback updates that same object even
        // if the list changes while the request is running.
        final FriendMsgModel model = mAdapter.getItem(position);
        LoginModel loginModel = DataManager.get().getLoginModel();
        WifiSDK.get().acceptFriend(loginModel.getSsid(), model.getUser_id(), new OkHttpClientManager.ResultCallback<BaseData>() {
            @Override
            public void onError(Request request, Exception e) {
                showTips(mGridView, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(BaseData response) {
                DialogHelp.get().closeDailog();
                if (response.getError_code() == 0) {
                    // Accepting a request updates the item's state to the IAccept code in place
                    // instead of removing it, and the adapter then redraws the item.
                    model.setState(EFriendMsgState.IAccept.getCode());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showTips(mGridView, response.getError_desc(), null);
                }
            }
        });
    }

    /**
     * 删除好友消息, 成功后从列表移除
     * @param position
     */
    private void deleteFriendMsg(int position){
        final FriendMsgModel model = mAdapter.getItem(position);
        LoginModel loginModel = DataManager.get().getLoginModel();
        WifiSDK.get().deleteFriendMessage(loginModel.getSsid(), model.getUser_id(), new OkHttpClientManager.ResultCallback<BaseData>() {
            @Override
            public void onError(Request request, Exception e) {
                showTips(mGridView, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(BaseData response) {
                if (response.getError_code() == 0) {
                    // The item is removed by object rather than by index, so this stays correct if
                    // positions shifted while the request ran.
                    mList.remove(model);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showTips(mGridView, response.getError_desc(), null);
                }
            }
        });
    }

    /**
     * 打开个人信息
     * @param position
     */
    private void showUserInfo(int position){
        FriendMsgModel model = mAdapter.getItem(position);
        UIHelper.showUserInfo(this,model.getNick_name(),model.getUser_id());
    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()) {
            case R.id.layout_friend_msg_recv:
                // Each of these views must carry its item's position as an Integer tag.
                position = (int) v.getTag();
                acceptFriend(position);
                break;
            case R.id.layout_friend_msg_layout:
                position = (int) v.getTag();
                showUserInfo(position);
                break;
            case R.id.frg_friend_msg_item_del:
                deleteFriendMsg((int) v.getTag());
                break;
        }
    }
}
