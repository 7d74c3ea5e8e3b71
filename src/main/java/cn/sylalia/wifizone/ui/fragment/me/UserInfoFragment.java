/*
 * Shows a user's profile header above that user's topics in a staggered grid, with a chat button
 * and a report menu when the profile belongs to someone else. onCreate reads the user ID from the
 * arguments, and initUI builds the list before anything is filled in. Topics load in two chained
 * requests: getData fetches topic IDs, handlerTopicID turns them into a JSON array for a second
 * request, and handlerTopic appends the results. The loading dialog opened in getData is closed on
 * every success and error path of that chain. Scroll callbacks slide the chat button off screen
 * and back.
 */
package cn.sylalia.wifizone.ui.fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MyTopicIDData;
import cn.sylalia.wifizone.data.TopicData;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.TopicIDModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.BarAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.UIHelper;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.OnLoadNextListener;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.bumptech.glide.Glide;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment implements OnLoadNextListener {

    private BarAdapter adapter;

    @Bind(R.id.frg_my_topic_list)
    PageStaggeredGridView list;

    @Bind(R.id.frg_my_topic_chat)
    RelativeLayout btnChat;

    private CircleImageView imgHead;

    private TextView txtName;

    private TextView txtDesc;

    List<TopicModel> topics;

    private String userID;
    private LoginModel loginModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userID stays null and the options menu is never enabled.
        Bundle b = getArguments();
        if (b != null) {
            userID = b.getString("bundle_key_user_id");
            // The report menu is enabled only when the profile is not the signed-in user's own.
            if (!TextUtils.equals(userID, DataManager.get().getUserid())) {
                setHasOptionsMenu(true);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_my_topic;
    }


    @Override
    protected void initUI() {
        // This must come first: it creates the header views that initHead writes into and the
        // topics list that handlerTopic appends to.
        initList();
        // For the user's own profile, the cached login model fills the header at once and chat is
        // hidden. For anyone else, the profile is fetched over the network.
        if (TextUtils.equals(userID, DataManager.get().getUserid())) {
            loginModel = DataManager.get().getLoginModel();
            initHead();
            btnChat.setVisibility(View.GONE);
        } else {
            getUserInfo();
            btnChat.setVisibility(View.VISIBLE);
        }

        getData();
    }

    private void initHead() {
        // The image and introduction are set only when non-empty, so missing values leave the
        // layout's defaults. The nickname is always set.
        if (!TextUtils.isEmpty(loginModel.getHead_img())) {
            Glide.with(getActivity()).load(loginModel.getHead_img()).centerCrop().into(imgHead);
        }
        txtName.setText(loginModel.getNick_name());
        if (!TextUtils.isEmpty(loginModel.getIntroduce())) {
            txtDesc.setText(loginModel.getIntroduce());
        }

    }

    private void getUserInfo() {


        WifiSDK.get().getPersonalInfo(DataManager.get().getSsid(), userID, new OkHttpClientManager.ResultCallback<LoginModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() == null) return; // 已离开界面
                // Reports the failure as a tip anchored on the list, using the message for a fixed
                // error code.
                showTips(list, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(LoginModel response) {
                // On a nonzero error code, loginModel stays null, so the header stays empty and
                // clickChat does nothing.
                if (response.getError_code() == 0) {
                    loginModel = response;
                    initHead();
                }

            }
        });


    }

    private void getData() {
        // This dialog stays open until the topic chain below ends, whether it succeeds or fails.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().getMyTopicID(DataManager.get().getSsid(), userID, 0, 0, new OkHttpClientManager.ResultCallback<MyTopicIDData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(MyTopicIDData response) {
                handlerTopicID(response);
            }
        });

    }


    private void handlerTopicID(MyTopicIDData topicID) {
        // A nonzero error code ends the chain here, so the dialog must be closed on this path as
        // well.
        if (topicID.getError_code() == 0) {
            // Null ID content becomes a null array passed to the request. An empty list becomes an
            // empty array.
            WifiSDK.get().getMyTopicInfo(DataManager.get().getSsid(), userID, getTopicIDArray(topicID.getContent()), new OkHttpClientManager.ResultCallback<TopicData>() {
                @Override
                public void onError(Request request, Exception e) {
                    DialogHelp.get().closeDailog();

                }

                @Override
                public void onResponse(TopicData response) {
                    DialogHelp.get().closeDailog();
                    handlerTopic(response);
                }
            });

        } else {
            DialogHelp.get().closeDailog();
        }
    }

    /**
     * Converts each ID model into an object with circle_id and topic_id. For example, two models
     * become an array of two such objects, in the same order. If a JSONException occurs, the array
     * keeps the entries added before the failure.
     */
    private JSONArray getTopicIDArray(List<TopicIDModel> model) {
        JSONArray array = null;
        if (model == null) {
            array = null;
        } else {
            array = new JSONArray();
            try {
                for (TopicIDModel m : model) {
                    JSONObject object = new JSONObject();
                    object.put("circle_id", m.getCircle_id());
                    object.put("topic_id", m.getTopic_id());
                    array.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Results are appended to the existing list rather than replacing it, and the adapter is
     * refreshed only when content is present.
     */
    private void handlerTopic(TopicData response) {
        if (response.getError_code() == 0) {
            if (response.getContent() != null) {
                topics.addAll(response.getContent());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initList() {
        topics = new ArrayList<>();
        adapter = new BarAdapter(getActivity(), topics, false);
        // The card animation wrapper is the adapter the list actually receives, and it is told
        // which list view it animates.
        AnimationAdapter animAdapter = new CardsAnimationAdapter(adapter);
        animAdapter.setAbsListView(list);
        // The header occupies position 0, which is why itemClick subtracts one.
        list.addHeaderView(getHead());
        list.setAdapter(animAdapter);
        list.setLoadNextListener(this);
        list.setOnItemClickListener((adapterView, view, i, l) -> itemClick(adapterView, view, i, l));
        // The footer is set to its end state at once. onLoadNext does nothing, so no further pages
        // are loaded.
        list.setState(LoadingFooter.State.TheEnd);
    }

    private View getHead() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_frg_my_topic_head, null);
        imgHead = (CircleImageView) view.findViewById(R.id.frg_my_topic_head);
        txtName = (TextView) view.findViewById(R.id.frg_my_topic_name);
        txtDesc = (TextView) view.findViewById(R.id.frg_my_topic_desc);
        return view;
    }

    /**
     * Opens the tapped topic's page. Position 0 is the header, so click position i maps to topic
     * i - 1.
     */
    final void itemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i < 1 || i > topics.size()) return;
        TopicModel model = topics.get(i - 1);
        UIHelper.showTopic(this, model.getCircle_id(), model.getTopic_id());
    }

    @OnClick(R.id.frg_my_topic_chat)
    public void clickChat() {
        // Does nothing until loginModel is set, which for another user's profile means getUserInfo
        // must have succeeded.
        if (loginModel != null) {
            // An is_friend value of 0 offers a friend request. Any other value opens chat with the
            // user's ID, nickname and avatar.
            if (loginModel.getIs_friend() == 0) {
                showFriendsDilog();
            } else {
                UIHelper.showUserChat(this, userID, loginModel.getNick_name(), loginModel.getHead_img());

            }

        }
    }

    private DialogPlus friendDialog;

    private void showFriendsDilog() {
        ViewHolder holder = new ViewHolder(R.layout.item_frg_user_info_add_friend);

        // Any click inside the dialog dismisses it. Only the enter button sends a request, using
        // the text typed into the content field. The friendDialog field is already assigned by the
        // time a click can occur.
        friendDialog = DialogPlus.newDialog(getActivity()).setContentHolder(holder).setGravity(Gravity.CENTER).setMargin(56, 0, 56, 0).setOnClickListener((dialog, view) -> {
            friendDialog.dismiss();
            switch (view.getId()) {
                case R.id.item_frg_user_info_enter:
                    EditText etConnent = (EditText) friendDialog.findViewById(R.id.item_frg_user_info_connent);

                    requestFriend(etConnent.getText().toString());
                    break;
            }
        }).setBackgroundColorResId(R.color.no_color).setCancelable(true).create();
        friendDialog.show();
    }

    private void requestFriend(String content) {
        DialogHelp.get().showDailog(getContext());
        // This local shadows the field. The request uses the signed-in user's ssid, while the
        // viewed user's model is not used here.
        LoginModel loginModel = DataManager.get().getLoginModel();
        WifiSDK.get().requestFriend(loginModel.getSsid(), userID, content, new OkHttpClientManager.ResultCallback<BaseData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(BaseData response) {
                DialogHelp.get().closeDailog();
                // Code 0 shows a success toast and code 1 an already-friends toast. Other codes
                // close the dialog silently.
                if (response.getError_code() == 0) {
                    Toast.makeText(getContext(), "请求成功", Toast.LENGTH_SHORT).show();
                } else if (response.getError_code() == 1) {
                    Toast.makeText(getContext(), "已是好友", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onLoadNext() {

    }

    /**
     * Tracks which way the chat button was last moved, so each scroll direction animates only once
     * per change. It starts shown.
     */
    private boolean mShow = true;

    @Override
    public void onScorllUp() {
        // The button slides back to its resting offset only when it is currently hidden. The flag
        // is then flipped so repeated upward scrolls do nothing.
        if (!mShow) {
            buttonAnim(0);
            mShow = !mShow;
        }
    }

    @Override
    public void onScorllDown() {

        // The button slides away only when shown. For a button 150 px tall, the target
        // translationY is 250 px.
        if (mShow) {
            buttonAnim(1);
            mShow = !mShow;
        }
    }

    private ObjectAnimator mAnim;

    private void buttonAnim(int type) {
        // Cancelling a running animation lets the new one start from the current translationY, so
        // a quick direction change reverses smoothly instead of two animators fighting.
        if (mAnim != null) {
            if (mAnim.isRunning()) {
                mAnim.cancel();
            }
        }
        if (type == 1) {
            mAnim = ObjectAnimator.ofFloat(btnChat, "translationY", btnChat.getTranslationY(), btnChat.getHeight() + 100);
        } else {
            mAnim = ObjectAnimator.ofFloat(btnChat, "translationY", btnChat.getTranslationY(), 0);
        }
        mAnim.start();
    }

    private DialogPlus reportDialog;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This is reached only when onCreate enabled the options menu, which happens for other
        // users' profiles.
        inflater.inflate(R.menu.menu_user_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_user_info:
                showReport();
                break;
        }
        // The superclass result is returned even when the report item was handled here.
        return super.onOptionsItemSelected(item);
    }

    private void showReport() {
        ViewHolder holder = new ViewHolder(R.layout.item_frg_report);
        // Tapping the report item opens a web page screen. Its bundle carries a title, the value
        // identifying the web page screen, and the report URL. Any other click just dismisses the
        // dialog.
        reportDialog = DialogPlus.newDialog(getActivity()).setContentHolder(holder).setGravity(Gravity.BOTTOM).setMargin(32, 0, 32, 0).setOnClickListener((dialog, view) -> {

            reportDialog.dismiss();
            switch (view.getId()) {
                case R.id.item_frg_report:
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_TITLE", "举报用户");
                    // The format receives the ssid first and the viewed user's ID second.
                    bundle.putString("URL", String.format(WifiSDK.urlReportUser, DataManager.get().getSsid(), userID));
                    bundle.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
                    runNext(getActivity(), bundle, 0);
                    break;
            }
        }).setBackgroundColorResId(R.color.no_color).setCancelable(true).create();
        reportDialog.show();
    }
}
