/*
 * Shows one circle's topics as a paged staggered grid under a header with the circle's name, logo,
 * counts and collect toggle, and lets the user publish new topics. A refresh resets the page
 * cursor and requests both the circle info and the first page. Each page comes in two steps: first
 * the topic ids, then the topics for those ids, which are cached in DataManager and copied into
 * the list the adapter shows. isClear is set by reFresh or onLoadNext before a request and decides
 * whether the arriving page replaces or extends the list. updateID carries the server's cursor
 * into the next onLoadNext.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.BaseData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.TopicData;
import cn.sylalia.wifizone.data.TopicIDData;
import cn.sylalia.wifizone.data.entity.CheckWifiModel;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.TopicIDModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.BarAdapter;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.RecordUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/****************************************************************************
 *
 * 这个只是作为一个列表显示主题
 *
 ****************************************************************************/
public class BarFragment extends BasePhotoFragment implements OnLoadNextListener {

    /**
     * Request codes passed to runNext. onActivityResult acts on RESULT_ADD only.
     */
    private final static int RESULT_TOPIC = 100;
    private final static int RESULT_ADD = 200;

    /**
     * The adapter shows this same list, so updateTopic and onActivityResult change it in place and
     * then notify the adapter.
     */
    List<TopicModel> topics;//主题列表
    private BarAdapter adapter;

    /**
     * Filled by the view binder, as are the two fields below.
     */
    @Bind(R.id.frg_index_gridview)
    PageStaggeredGridView gridview;

    @Bind(R.id.frg_index_swipelayout)
    SwipeRefreshLayout swipelayout;

    @Bind(R.id.frg_index_add_topic)
    Button btnAddTopic;

    /**位置上的图片、名字、话题、描述**/
    private ImageView head, headBg;
    /**
     * Header views set in getHead. changeCollectBtn rewrites collectNum and collectTxt on every
     * collect state change.
     */
    private TextView name, topicNum, collectNum, desc,collectTxt;
    /**
     * Looked up only when isCurrentCircle is true, otherwise it stays null.
     */
    private Button chat;//调到聊天界面
    private LinearLayout collect;//点击进行收藏
    private View collectIcon;

    /**标记是否展示**/
    private boolean mShow = false;
    /**
     * The add-button animation now running, if any. buttonAnim cancels it before starting another.
     */
    private ObjectAnimator mAnim;

    private DialogPlus addTopicDialog;

    /**
     * Copied from the id response's is_end. updateTopic uses it to put the footer in TheEnd or
     * Idle.
     */
    private boolean isEnding;
    private boolean isClear;//是否清空主题列表
    /**
     * Cursor from the last id response, sent with the next page request. A refresh resets it to 0.
     */
    private int updateID;//主题id索引值
    private int circleID;
    /**
     * Null until getCircleData succeeds. Before then runCollect and runChat do nothing.
     */
    private CircleInfoModel circleInfoModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the key, circleID stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleID = bundle.getInt("CIRCLE_ID");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_bar;
    }

    @Override
    protected void initUI() {
        // initList must run first, because the refresh callbacks write into topics and adapter.
        initList();
        reFresh();
    }

    /**
     * 获取当前主题id,主要是用于分页
     */
    private void getTopicData(int updateID) {
        // Step one of a page load. On failure only the refresh spinner is stopped, and the list
        // and footer keep their state.
        WifiSDK.get().getTopicID(DataManager.get().getSsid(), circleID, updateID, new OkHttpClientManager.ResultCallback<TopicIDData>() {
            @Override
            public void onError(Request request, Exception e) {
                setSwipeRefresh(false);
            }

            @Override
            public void onResponse(TopicIDData topicID) {
                handlerTopicID(topicID);
            }
        });
    }

    /**
     * 处理获取主题id数据
     * @param topicID
     */
    private void handlerTopicID(TopicIDData topicID) {
        // An error code of 0 means success. The end flag and cursor are saved before the second
        // request, so a later onLoadNext uses the new cursor even if the topic request fails.
        if (topicID.getError_code() == 0) {
            isEnding = topicID.is_end();
            updateID = topicID.getTopic_update_id();
            // getTopicIDArray returns null when the response has no id list.
            WifiSDK.get().getTopicInfo(DataManager.get().getSsid(), circleID, getTopicIDArray(topicID.getContent()), new OkHttpClientManager.ResultCallback<TopicData>() {
                @Override
                public void onError(Request request, Exception e) {
                    setSwipeRefresh(false);
                }

                @Override
                public void onResponse(TopicData topicData) {
                    setSwipeRefresh(false);
                    handlerTopic(topicData);
                }
            });
        } else {
            setSwipeRefresh(false);
            showTips(gridview,topicID.getError_desc(),null);
        }
    }

    /**
     * 如果正则下拉刷新关闭
     * @param swipeRefresh
     */
    private void setSwipeRefresh(boolean swipeRefresh) {
        // Only acts while the spinner is showing. The null check covers the field being cleared by
        // the view binder's unbind.
        if(swipelayout != null && swipelayout.isRefreshing()){
            swipelayout.setRefreshing(swipeRefresh);
        }
    }

    /**
     * 处理获取的话题
     * @param topicData
     */
    private void handlerTopic(TopicData topicData) {
        if (topicData.getError_code() == 0) {
            // The page is stored per circle in DataManager and read back from there by
            // updateTopic.
            DataManager.get().addTopicData(topicData, circleID);
            updateTopic();
        } else {
            showTips(gridview,topicData.getError_desc(),null);
        }
    }

    private void updateTopic(){
        TopicData topicData = DataManager.get().getTopicData(circleID);
        // Nothing changes if the cache has no content or the views are gone.
        if ((topicData != null) && (topicData.getContent() != null) && (null != gridview)) {
            // After reFresh (isClear true), the page replaces the list. After onLoadNext (false),
            // it is appended. For example, 10 shown plus a page of 10 gives 20.
            if (isClear) topics.clear();
            topics.addAll(topicData.getContent());
            adapter.notifyDataSetChanged();
            if(isEnding){
                gridview.setState(LoadingFooter.State.TheEnd);
            }else{
                gridview.setState(LoadingFooter.State.Idle);
            }
        }
    }

    /**
     * 将主题id列表转为JSONArray
     */
    private JSONArray getTopicIDArray(List<TopicIDModel> topicID) {
        // A null list gives null, not an empty array.
        if (topicID == null) return null;
        JSONArray array = new JSONArray();
        for (TopicIDModel model : topicID) {
            // One entry per id, in the order of the list.
            array.put(model.getTopic_id());
        }
        return array;
    }

    /**
     * 获取圈子信息
     */
    private void getCircleData() {
        WifiSDK.get().getCircleInfo(DataManager.get().getSsid(), circleID, new OkHttpClientManager.ResultCallback<CircleInfoModel>() {
            @Override
            public void onError(Request request, Exception e) {
                showTips(gridview,ErrorCode.getMessage(10000),null);
            }

            @Override
            public void onResponse(CircleInfoModel circleInfoModel) {
                if(circleInfoModel.getError_code() == 0){
                    // Kept for the header and for later collect toggles.
                    BarFragment.this.circleInfoModel = circleInfoModel;
                    initCircleInfo();
                }else{
                    showTips(gridview,circleInfoModel.getError_desc(),null);
                }
            }
        });
    }

    private void initCircleInfo(){
        if(circleInfoModel != null) {
            // checkText puts in a placeholder when the server value is null or empty.
            this.name.setText(checkText(circleInfoModel.getCircle_name(),"该圈还没名字"));
            this.desc.setText(checkText(circleInfoModel.getCircle_desc(),"该圈还没描述"));
            this.topicNum.setText(String.format("话题 %d",circleInfoModel.getTopic_num()));
            // Images load only for a non-empty URL and while the view is present. onDestroy nulls
            // head and headBg.
            if(!TextUtils.isEmpty(circleInfoModel.getLogo_url()) && head != null){
                Glide.with(this).load(circleInfoModel.getLogo_url()).centerCrop().into(head);
            }
            if(!TextUtils.isEmpty(circleInfoModel.getBackground_url()) && headBg != null){
                Glide.with(this).load(circleInfoModel.getBackground_url()).centerCrop().into(headBg);
            }
            checkCollectBtn();
        }
    }

    private void checkCollectBtn(){
        // Only the string "1" counts as collected. Any other value, null included, shows the
        // uncollected label and icon.
        if(TextUtils.equals(circleInfoModel.getIs_collection(), "1")){
            changeCollectBtn("已收藏", R.mipmap.frg_index_collect_p);
        }else{
            changeCollectBtn("收藏", R.mipmap.frg_index_collect_n);
        }
    }

    private void changeCollectBtn(String txt,int resID){
        // The count is read from the model on each call, so it reflects the local adjustments made
        // in runCollect.
        this.collectNum.setText(String.format("收藏 %d",circleInfoModel.getCollection_num()));
        this.collectTxt.setText(txt);
        collectIcon.setBackgroundResource(resID);
    }

    /**
     * Returns txt unless TextUtils.isEmpty finds it null or empty, in which case the fallback is
     * returned.
     */
    private String checkText(String txt,String txt2){
        if(!TextUtils.isEmpty(txt)){
            return txt;
        }else{
            return txt2;
        }
    }

    /**
     * 初始化listview等
     */
    private void initList() {
        // The list is created once. Later loads only clear or add to it.
        topics = new ArrayList<>();
        adapter = new BarAdapter(getActivity(), topics, true);
        // Cards animation wraps BarAdapter and is told which grid it animates.
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
        animationAdapter.setAbsListView(gridview);
        // The header takes grid position 0, which is why itemClick subtracts one.
        gridview.addHeaderView(getHead());
        gridview.setAdapter(animationAdapter);
        gridview.setLoadNextListener(this);
        gridview.setOnItemClickListener((adapterView, view, i, l) -> itemClick(adapterView, view, i, l));

        swipelayout.setOnRefreshListener(() -> reFresh());
        // The footer starts at TheEnd until the first page arrives and updateTopic sets its real
        // state.
        gridview.setState(LoadingFooter.State.TheEnd);
    }

    /**
     * 刷新主题
     */
    final void reFresh() {
        // A cursor of 0 asks for the first page, and isClear makes that page replace the list.
        updateID = 0;
        isClear = true;
        getCircleData();
        getTopicData(updateID);
    }

    /**
     * 获取下一页
     */
    @Override
    public void onLoadNext() {
        // Appends the next page, using the cursor saved from the last id response.
        isClear = false;
        getTopicData(updateID);
    }

    /**
     * 展示按钮
     */
    @Override
    public void onScorllUp() {
        // mShow tracks whether the button is shown, so repeated scroll callbacks do not restart
        // the animation.
        if (!mShow) {
            buttonAnim(0);
            mShow = !mShow;
        }
    }

    /**
     * 隐藏按钮
     */
    @Override
    public void onScorllDown() {
        if (mShow) {
            buttonAnim(1);
            mShow = !mShow;
        }
    }

    /**
     * 实现按钮展示与隐藏效果的动画
     * @param scaleY 1 隐藏，其他值展示
     */
    private void buttonAnim(int scaleY) {
        // Cancelling first keeps two animators from driving translationY at once.
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.cancel();
        }
        if (scaleY == 1) {
            // Both animations start from the current offset, so reversing mid-way does not jump.
            // Hiding moves the button down by its height plus 100 px: a 120 px button ends at 220.
            mAnim = ObjectAnimator.ofFloat(btnAddTopic, "translationY", btnAddTopic.getTranslationY(),
                    btnAddTopic.getHeight() + 100);
        } else {
            mAnim = ObjectAnimator.ofFloat(btnAddTopic, "translationY", btnAddTopic.getTranslationY(),
                    0);
        }
        mAnim.start();
    }

    /**
     * 点击回调，用于导向详情
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    final void itemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid has a header view at position 0, so click position i maps to topic i - 1. The
        // header, the row shown when there are no topics and the loading footer open nothing.
        if(adapter == null || i < 1 || i > topics.size()) return;
        Bundle bundle = new Bundle();
        TopicModel model = this.adapter.getItem(i - 1);
        // KEY_VALUE tells runNext's screen which page to open, here the topic detail.
        bundle.putInt("CIRCLE_ID",circleID);
        bundle.putInt("KEY_TOPIC",model.getTopic_id());
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_topic.getValue());
        runNext(getActivity(),bundle,RESULT_TOPIC);
    }

    /**
     * 添加头部信息
     */
    private View getHead() {
        // Inflated with no parent. The grid attaches it as its header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_frg_bar_head, null);

        head = (ImageView) view.findViewById(R.id.frg_index_head_head);//头像
        name = (TextView) view.findViewById(R.id.frg_index_head_name);//名字
        topicNum = (TextView) view.findViewById(R.id.frg_index_head_topic_num);//话题
        collectNum = (TextView) view.findViewById(R.id.frg_index_head_collect_num);//收藏
        desc = (TextView) view.findViewById(R.id.frg_index_head_desc);//描述

        headBg = (ImageView) view.findViewById(R.id.frg_bar_bg);

        collect = (LinearLayout) view.findViewById(R.id.frg_index_collect);
        collectTxt = (TextView) view.findViewById(R.id.frg_index_collect_txt);
        collectIcon = view.findViewById(R.id.frg_index_collect_icon);

        // The chat button is wired only when the circle of DataManager's checked Wi-Fi is this
        // one.
        if (isCurrentCircle()) {
            chat = (Button) view.findViewById(R.id.frg_index_head_chat);

            chat.setVisibility(View.VISIBLE);

            chat.setOnClickListener(v->runChat());
        }

        // Tapping the logo opens the circle's info screen, and tapping the collect area toggles
        // collection.
        head.setOnClickListener(v->runCircleInfo());
        collect.setOnClickListener(v->runCollect());
        return view;
    }

    @OnClick(R.id.frg_index_add_topic)
    public void publishTopic() {
        ViewHolder holder = new ViewHolder(R.layout.layout_frg_bar_add);
        // Every click inside the dialog goes to addTopic, which tells the options apart by view
        // id.
        addTopicDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setMargin(0, 0, 0, 0)
                .setOnClickListener((dialogPlus,view)->addTopic(dialogPlus,view))
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        addTopicDialog.show();
    }

    final void addTopic(DialogPlus dialogPlus, View v) {
        switch (v.getId()) {
            case R.id.frg_add_pic://选择图片
                // The chosen images come back through onMultipleImageResult.
                choiceMutiAlbum(new ArrayList<>());
                break;
            case R.id.frg_add_text://文字
                // Text-only publish: both arguments null, so the bundle gets no KEY_PUBLISH list.
                goPublish(null, null);
                break;
            case R.id.frg_add_camera://选择拍摄
                // The photo path comes back through onCameraResult.
                choiceCamera(false);
                break;
            case R.id.frg_add_voice://声音
                // Voice goes straight to the record screen. Its OK result arrives under
                // RESULT_ADD.
                Bundle bundle = new Bundle();
                bundle.putInt("CIRCLE_ID",circleID);
                bundle.putInt("KEY_VALUE", FrgUtil.Frg_record.getValue());
                this.runNext(getActivity(), bundle, RESULT_ADD);
                break;
            case R.id.frg_add_topic_cancel://取消
                addTopicDialog.dismiss();
                break;
            // A tap on the dialog's own layout returns early, so the dialog stays open.
            case R.id.layout_add_topic_layout:
                return;
        }
        // The other options close the dialog after 300 ms. Cancel has already dismissed it and is
        // dismissed again here.
        new Handler().postDelayed(() -> addTopicDialog.dismiss(), 300);
    }

    @Override
    protected void onCameraResult(String picPath) {
        //如果使用相机拍摄
        goPublish(picPath, null);
    }

    @Override
    protected void onSingleImageResult(String imagePath) {
    }

    @Override
    protected void onMultipleImageResult(List<String> pathList) {
       // The list is cast to ArrayList because the Bundle needs an ArrayList of strings.
       goPublish(null,(ArrayList)pathList);
    }

    private void goPublish(String fileName, ArrayList pathList) {
        Bundle bundle = new Bundle();
        bundle.putInt("CIRCLE_ID",circleID);
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_publish.getValue());
        // A path list takes precedence over a single file, which is wrapped in a one-element list.
        if(pathList != null){
            bundle.putStringArrayList("KEY_PUBLISH", pathList);
        }else if(fileName != null){
            ArrayList<String> list = new ArrayList<>();
            list.add(fileName);
            bundle.putStringArrayList("KEY_PUBLISH", list);
        }
        runNext(getActivity(), bundle, RESULT_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case RESULT_ADD:
                    // After a successful publish or recording, the new topic, which the publish
                    // screen put first in the page cached in DataManager, joins the top of the list
                    // without a new request. RESULT_TOPIC results are ignored.
                    topics.add(0, DataManager.get().getTopicData(circleID).getContent().get(0));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 处理收藏
     */
    private void runCollect(){
        // The collect state and count come with the circle info; without it there is nothing to toggle.
        if(circleInfoModel == null) return;
        // The progress dialog is closed in both callbacks before anything else.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().circleCollection(DataManager.get().getSsid(), circleID, new OkHttpClientManager.ResultCallback<BaseData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
                showTips(gridview,ErrorCode.getMessage(10000),null);
            }

            @Override
            public void onResponse(BaseData baseData) {
                DialogHelp.get().closeDailog();
                int err = baseData.getError_code();
                // Code 0 means it is now collected and code 1 means it is now uncollected. The
                // count changes locally by one with no new fetch, so 5 becomes 6 or 4.
                switch (err){
                    case 0:
                        circleInfoModel.setIs_collection("1");
                        circleInfoModel.setCollection_num(circleInfoModel.getCollection_num()+1);
                        break;
                    case 1:
                        circleInfoModel.setIs_collection("0");
                        circleInfoModel.setCollection_num(circleInfoModel.getCollection_num()-1);
                        break;
                    default:
                        showTips(gridview,baseData.getError_desc(),null);
                        // For other codes the header keeps its old state.
                        return;//不走下面的逻辑
                }
                checkCollectBtn();
            }
        });
    }

    /**
     * 该圈的相关信息
     */
    private void runCircleInfo(){
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_circle_info.getValue());
        bundle.putInt("CIRCLE_ID", circleID);
        // Request code 0 matches no case in onActivityResult.
        runNext(getActivity(), bundle,0);
    }

    /**
     * 运行聊天
     */
    private void runChat(){
        //进入聊天界面
        if(circleInfoModel != null) {
            // Name and logo come from the loaded circle info, so chat opens only after
            // getCircleData has succeeded.
            UIHelper.showCircleChat(this, circleID, circleInfoModel.getCircle_name(), circleInfoModel.getLogo_url());
        }
    }

    private boolean isCurrentCircle(){
        CheckWifiModel model = DataManager.get().getCheckWifiModel();
        // False when DataManager has no checked Wi-Fi model.
        return (model != null) && (model.getCircle_id() == circleID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭播放音频
        if(RecordUtil.getInstance().isPlaying()){
            // Playback is stopped so audio does not go on after the fragment is gone.
            RecordUtil.getInstance().stopPlay();
        }
        // Drops the header image views. initCircleInfo checks them for null before loading.
        head = null;
        headBg = null;
    }
}
