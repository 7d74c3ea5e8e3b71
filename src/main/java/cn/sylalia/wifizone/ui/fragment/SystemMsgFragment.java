/*
 * Shows system messages in a paged staggered grid. initUI builds the list and an adapter over it,
 * wraps that adapter in a card animation adapter for the grid, then fetches the logged-in user's
 * SSID messages once and appends them. The fragment is the adapter's click listener: a tap on a
 * row's avatar opens that user's info, and a tap on either topic area opens the topic.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.util.Log;
import android.view.View;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.SystemMsgData;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.SystemMsgModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.SystemMsgAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.frg_system_msg_gridview)
    PageStaggeredGridView mGridView;
    /**
     * Shared with mAdapter: filling this list and calling notifyDataSetChanged is how rows reach
     * the grid.
     */
    private List<SystemMsgModel> mList;
    private SystemMsgAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_system_msg;
    }

    @Override
    protected void initUI() {
        mList = new ArrayList<>();
        // Passing this as the listener routes row clicks to onClick below.
        mAdapter = new SystemMsgAdapter(this, mList, this);

        // Must run after mAdapter exists, because the animation adapter wraps it.
        initGridView();

        LoginModel loginModel = DataManager.get().getLoginModel();
        // Only one request is made, so no further pages are fetched.
        WifiSDK.get().getSystemMessage(loginModel.getSsid(), 0, 0, new OkHttpClientManager.ResultCallback<SystemMsgData>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(SystemMsgData response) {
                if (response.getError_code() == 0 && response.getMessage_list() != null && response.getMessage_list().size() > 0) {
                    mList.addAll(response.getMessage_list());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean canInit() {
        return true;
    }

    private void initGridView() {
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mGridView);
        mGridView.setAdapter(animationAdapter);
        // Sets the footer to its end state once, before any data arrives.
        mGridView.setState(LoadingFooter.State.TheEnd);
    }

    private void clickHead(int position) {
        // Guards against a position past the loaded rows, which would fail in getItem.
        if (position < mList.size()) {
            SystemMsgModel data = mAdapter.getItem(position);
            UIHelper.showUserInfo(this, data.getNick_name(), data.getUser_id());
        }
    }

    private void clickTopic(int position) {
        if (position < mList.size()) {
            SystemMsgModel data = mAdapter.getItem(position);

            Log.e("TAG", "data.getCircle_id(),data.getTopic_id():" + data.getCircle_id() + "," + data.getTopic_id());
            UIHelper.showTopic(this, data.getCircle_id(), data.getTopic_id());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_system_msg_head:
                // The adapter keeps the row position under R.id.position.
                clickHead((Integer) v.getTag(R.id.position));
                break;
            // Unlike the avatar, both topic areas read the position from the view's plain tag. A
            // missing tag fails on unboxing, and a tag that is not an Integer fails on the cast.
            case R.id.frg_system_msg_topic_layout1:
            case R.id.frg_system_msg_topic_layout2:
                clickTopic((Integer) v.getTag());
                break;

            default:
                break;
        }
    }
}
