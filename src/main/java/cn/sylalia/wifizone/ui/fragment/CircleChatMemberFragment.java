/*
 * Shows the members of one chat group in a staggered grid. onCreate reads the group id from the
 * arguments. initUI creates an empty list and an adapter given that list, wraps the adapter for
 * card animations, and requests the members once for the stored login. Results are appended to the
 * list and the adapter is notified. A click on a member cell reads its position tag and opens that
 * user's info.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.ChatMemberData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.MemberUserModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.CircleChatMemberAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CircleChatMemberFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Read from argument key bundle_key_circle_id; getInt gives 0 if the key is absent.
     */
    private int mGroupID;
    private List<MemberUserModel> mList;
    private CircleChatMemberAdapter mAdapter;
    @Bind(R.id.frg_circle_chat_member_gridview)
    PageStaggeredGridView mGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupID = getArguments().getInt("bundle_key_circle_id");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_circle_chat_member;
    }

    @Override
    protected void initUI() {
        // The list is built before the adapter that receives it; responses add to this list and
        // then notify the adapter rather than replacing anything.
        mList = new ArrayList<>();
        mAdapter = new CircleChatMemberAdapter(getContext(),mList,this);
        // The grid is wired to the adapter before the request is sent.
        initGridView();
        initMembersData();
    }

    @Override
    public boolean canInit() {
        return true;
    }

    /**
     * 初始化成员列表
     */
    private void initGridView() {

        AnimationAdapter animCardArrayAdapter = new CardsAnimationAdapter(mAdapter);
        animCardArrayAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animCardArrayAdapter);
        // The footer state is set to TheEnd at setup, and no code here requests a further page.
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    private void initMembersData() {
        LoginModel loginModel = DataManager.get().getLoginModel();
        // Without a stored login, no request is made and the grid stays empty.
        if (loginModel != null) {
            WifiSDK.get().getChatMembers(loginModel.getSsid(), mGroupID, 0, 0, 30,
                    new OkHttpClientManager.ResultCallback<ChatMemberData>() {
                        // Errors are ignored and the grid stays as it was.
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(ChatMemberData response) {
                            // A non-zero error_code or a null member list leaves the list
                            // unchanged.
                            if (response.getError_code() == 0 && response.getMember() != null) {
                                mList.addAll(response.getMember());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Opens the info screen for the member at that index in mList through UIHelper, passing this
     * fragment as the caller.
     */
    private void clickUserInfo(int position){
        MemberUserModel user_info = mList.get(position);
        UIHelper.showUserInfo(this,user_info.getNick_name(),user_info.getUser_id());
    }

    @Override
    public void onClick(View v) {
        // Only the member cell id is handled; clicks from any other view do nothing.
        switch (v.getId()) {

            case R.id.layout_user_info_main:
                // The position tag must hold an Integer position into mList; any other tag type
                // fails this cast.
                int position = (int) v.getTag(R.id.position);
                clickUserInfo(position);
                break;
        }
    }
}
