/*
 * Shows the logged-in user's friends in an animated staggered grid and lets the user open a
 * friend's profile or delete a friend. initUI creates mList, wraps the adapter for card animations
 * and requests the friend list once. The adapter is given this fragment as its
 * View.OnClickListener, and onClick expects each clicked view to carry its row position as an
 * Integer tag. A delete goes through clickDel, which shows a confirmation dialog, then
 * deleteFriend. On success, deleteFriend removes the row and starts deleting the single-chat
 * history kept with that friend.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.FriendsData;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.data.entity.FriendModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.ui.adapter.FriendsAdapter;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友界面
 */
public class FriendsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reads its rows from mList, so each change to mList here is followed by notifyDataSetChanged
     * on this adapter.
     */
    private FriendsAdapter mAdapter;
    private List<FriendModel> mList;
    /**
     * Kept in a field because the dialog's own click listener must dismiss it.
     */
    private DialogPlus mDeleteDialog;

    @Bind(R.id.frg_friends_gridview) PageStaggeredGridView mGridView;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_friends;
    }

    @Override
    protected void initUI() {
        mList = new ArrayList<FriendModel>();
        // The fragment itself is passed in as the View.OnClickListener, so row clicks come back
        // through onClick.
        mAdapter = new FriendsAdapter(getContext(),mList,this);
        initGridView();
        initFriendsData();
    }

    @Override
    public boolean canInit() {
        return true;
    }


    private void initGridView(){
        final AnimationAdapter animationAdapter = new CardsAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animationAdapter);
        // The footer is set to its end state right away, and nothing in this class loads further
        // pages.
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    private void initFriendsData(){
        LoginModel loginModel = DataManager.get().getLoginModel();
        // Without a login model nothing is requested, and the grid stays empty.
        if(loginModel != null){
            WifiSDK.get().getFriends(loginModel.getSsid(),0,new OkHttpClientManager.ResultCallback<FriendsData>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(FriendsData response) {
                    // Only error_code 0 counts as success. Other codes, or a null or empty friend
                    // list, leave the grid unchanged. Rows are appended to whatever mList already
                    // holds.
                    if(response.getError_code() == 0){
                        if(response.getFriend_list() != null && response.getFriend_list().size()>0){
                            mList.addAll(response.getFriend_list());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private void deleteFriend(final int position){
        // A position at or past the end of the list is ignored.
        if(position < mList.size()){
            //1.删除好友关系
            final FriendModel data = mAdapter.getItem(position);
            LoginModel loginModel = DataManager.get().getLoginModel();
            // The id is taken before the request so the chat deletion can still use it after the
            // row has been removed from the list.
            final String user_id = data.getUser_id();
            // The progress dialog stays up until one of the two callbacks closes it.
            DialogHelp.get().showDailog(getContext());
            WifiSDK.get().deleteFriend(loginModel.getSsid(), data.getUser_id(), new OkHttpClientManager.ResultCallback<BaseData>() {
                @Override
                public void onError(Request request, Exception e) {
                    DialogHelp.get().closeDailog();
                }

                @Override
                public void onResponse(BaseData response) {
                    DialogHelp.get().closeDailog();
                    // Local state changes only after the server confirms. The row is removed by
                    // the position captured at click time. Then the chat records of the
                    // single-chat type keyed by the friend's user id are queued for deletion
                    // through the background receiver's chat handler.
                    if(response.getError_code() == 0){
                        //2.清除与该好友的聊天数据
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();

                        ChatOperateHandler chatOperate = BaseConnActivity.getBackReciver().getChatOperate();
                        chatOperate.startDeleteData(EChat.Single.getCode(), user_id);
                        if (getActivity() != null) { // 还没离开界面
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * A new DialogPlus is built on each click and stored in mDeleteDialog. The confirm button
     * dismisses it and passes the same position to deleteFriend. Cancel, or cancelling the dialog
     * (it is cancelable), only closes it.
     */
    private void clickDel(final int position){
        if(position < mList.size()){
            final FriendModel data = mAdapter.getItem(position);
            ViewHolder holder = new ViewHolder(R.layout.item_frg_friends_delete);
           mDeleteDialog =  DialogPlus.newDialog(getActivity())
                    .setContentHolder(holder)
                    .setGravity(Gravity.CENTER)
                    .setMargin(32, 0, 32, 0)
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.item_frg_friends_delete_cancel:
                                    mDeleteDialog.dismiss();
                                    break;
                                case R.id.item_frg_friends_delete_enter:
                                    mDeleteDialog.dismiss();
                                    deleteFriend(position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setBackgroundColorResId(R.color.no_color)
                    .setCancelable(true)
                    .create();
            // The tip view belongs to the dialog's content layout, so it is looked up on the
            // dialog after create() and filled with the friend's nick name.
            TextView tvTip = (TextView) mDeleteDialog.findViewById(R.id.frg_friends_delete_tip);
            tvTip.setText(String.format("确定删除与%s的好友关系，同时删除与该联系人的聊天记录", data.getNick_name()));
            mDeleteDialog.show();

        }
    }

    /**
     * Opens the user info screen for the friend at this position, passing the nick name and user
     * id.
     */
    private void clickInfo(int position){
        FriendModel model = mAdapter.getItem(position);
        UIHelper.showUserInfo(this, model.getNick_name(), model.getUser_id());
    }

    @Override
    public void onClick(View view) {
        // Both row buttons must carry their row position as an Integer tag, or the cast below
        // fails.
        switch (view.getId()){
            case R.id.item_frg_friends_del://删除好友，及删除和好友的对话
                clickDel((Integer) view.getTag());
                break;
            case R.id.item_frg_friends_info://个人信息
                clickInfo((Integer)view.getTag());
                break;
        }
    }
}
