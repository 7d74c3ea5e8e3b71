/*
 * Shows one topic of a circle with its praises and a paged list of comments, and lets the user
 * send a reply made of text, pictures or a voice clip. onCreate takes the circle and topic ids
 * from the arguments and the topic from DataManager's cache. initUI then builds the list with a
 * header view, sets up the reply panel, and asks WifiSDK for the topic (when it was not cached) or
 * its praises, plus the first page of comments. postID is the paging cursor shared by
 * getDiscussData, handlerDiscuss and sentComment, while commentSModels and praises are the lists
 * the adapters display. Each network callback branches on the response's error code: 0 means
 * success, 1 means nothing to show for the list requests and a withdrawn praise for the praise
 * toggle.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import cn.sylalia.wifizone.data.DiscussData;
import cn.sylalia.wifizone.data.PraiseData;
import cn.sylalia.wifizone.data.PraiseHandleData;
import cn.sylalia.wifizone.data.TopicData;
import cn.sylalia.wifizone.data.entity.AudioModel;
import cn.sylalia.wifizone.data.entity.CommentSModel;
import cn.sylalia.wifizone.data.entity.ContentModel;
import cn.sylalia.wifizone.data.entity.ImgModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.PraiseModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.ImageActivity;
import cn.sylalia.wifizone.ui.adapter.ImgAdapter;
import cn.sylalia.wifizone.ui.adapter.PraiseAdapter;
import cn.sylalia.wifizone.ui.adapter.PublishAdapter;
import cn.sylalia.wifizone.ui.adapter.TopicAdapter;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.RecordUtil;
import cn.sylalia.wifizone.widget.MyVoiceView;
import cn.sylalia.wifizone.widget.audioButton.PublishVoiceButton;
import cn.sylalia.wifizone.widget.customLayout.KeyboardUtil;
import cn.sylalia.wifizone.widget.customLayout.PanelLayout;
import cn.sylalia.wifizone.widget.ninegrid.NineGridlayout;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.OnLoadNextListener;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.bumptech.glide.Glide;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class TopicFragment extends BasePhotoFragment implements OnLoadNextListener, View.OnClickListener {
    /**
     * KEY_TOPIC is read in onCreate and, with KEY_COMMEND and KEY_POST_ID, filled in by
     * goMoreCommend for the comment screen it opens.
     */
    public static final String KEY_TOPIC = "KEY_TOPIC";
    public static final String KEY_COMMEND = "KEY_COMMEND";
    public static final String KEY_POST_ID = "KEY_POST_ID";

    @Bind(R.id.frg_topic_gridview) PageStaggeredGridView listView;
    @Bind(R.id.panel_root) PanelLayout mPanelRoot;
    @Bind(R.id.dialog_edit) EditText mEdtTxt;
    @Bind(R.id.frg_chat_talk_icon) View edtMore;  //加号按钮
    @Bind(R.id.layout_edt_more) LinearLayout layoutMore;  //显示加号布局
    @Bind(R.id.layout_edt_pic) LinearLayout layoutPic;   //显示图片布局
    @Bind(R.id.layout_edt_voice) RelativeLayout layoutVoice;  //语音布局
    @Bind(R.id.layout_edt_emoji) LinearLayout layoutEmoji;  //表情布局

    @Bind(R.id.frg_publish_img_tips) TextView txtImgTips;   // 多张图片提示
    @Bind(R.id.frg_record_voice) MyVoiceView myVoice;  //语音
    @Bind(R.id.frg_record_start) PublishVoiceButton mBtStart;  //录音按钮
    @Bind(R.id.frg_record_tips) TextView mTvTips;  //录音时间显示
    @Bind(R.id.frg_record_play) Button mBtPlay;   //语音播放按钮
    @Bind(R.id.frg_publish_img) GridView picsList;  //图片

    private ImgAdapter imgAdapter;
    /**
     * praises and praiseAdapter are created in initHeadData, not initList, so they exist once a
     * topic is known. getPraiseData is started only after that point, both from initUI and from
     * getTopicModel.
     */
    private PraiseAdapter praiseAdapter;
    /**
     * Feeds the comment list from commentSModels. It is given this fragment as its click listener,
     * which is how comment item views reach onClick.
     */
    private TopicAdapter discussAdapter;
    private PublishAdapter mPublishAdapter; // 发布图片适配
    /**
     * Comments loaded so far; each page is appended. Positions in this list are what item views
     * carry in their R.id.position tag.
     */
    private List<CommentSModel> commentSModels;
    private List<PraiseModel> praises;
    private TopicModel topicModel;
    /**
     * Kept as fields so the dialogs' click lambdas can dismiss the dialog they belong to.
     */
    private DialogPlus moreDialog, reportDialog;
    /**
     * postID is the cursor sent to getDiscuss. It starts at 0 for the first page, and each page
     * that is not the last replaces it with that response's update_id.
     */
    private int topicID, circleID, postID;
    /**
     * Set when a recording finishes; frg_record_delete does nothing while it is empty.
     */
    private String mCurrentPath;  // 录音存储地址
    /**
     * Local picture paths for the reply, shared with mPublishAdapter and sent by publishPost. The
     * ArrayList casts elsewhere hold because initEditUI creates it as an ArrayList.
     */
    private List<String> pics;

    /**
     * Header views, looked up in getHead and filled by initHeadData.
     */
    private TextView txtName, txtAddress, txtContent;
    private GridView praiseList;
    private LinearLayout praiseLayout;
    private NineGridlayout nineLayout;
    private CircleImageView imgHead;
    private Button btnPraise;
    private MyVoiceView voiceView;

    //初始化UMeng
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, which is then sent as the id in every request.
            circleID = bundle.getInt("CIRCLE_ID");
            topicID = bundle.getInt(KEY_TOPIC);
            // The topic comes from DataManager's cache and may be null; initUI then fetches it
            // before filling the header. postID is not read from the bundle, so paging starts at 0.
            topicModel = DataManager.get().getTopicInfo(circleID, topicID);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_topic;
    }

    @Override
    protected void initUI() {
        // initList must come first: it inflates the header, and with a cached topic it creates
        // praises, which getPraiseData later appends to.
        initList();
        initEditUI();
        // Exactly one fetch runs here. A cached topic has already filled the header, so only
        // praises are needed; otherwise getTopicModel fills the header first and then asks for the
        // praises itself.
        if (topicModel == null) getTopicModel(); else getPraiseData(); //获取点赞数据
        // postID still holds its default 0 here, so the first page is requested.
        getDiscussData();//获取评论列表
        setUMengShare(); //设置友盟分享
    }

    private void initEditUI() {
        pics = new ArrayList<>();
        mPublishAdapter = new PublishAdapter(getContext(), pics);
        picsList.setAdapter(mPublishAdapter);
        // A position equal to pics.size() is treated as the add cell after the pictures. For
        // example, with 2 pictures, positions 0 and 1 open that picture's path in ImageActivity,
        // and position 2 opens the picture chooser.
        picsList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == pics.size()) {
                frg_published_add_img();
            } else {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra("URL", pics.get(position));
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });

        // The recorder reports its start, each second, and the finished file. onFinish hands the
        // file to myVoice, whose path and length sentComment sends, and keeps the path in
        // mCurrentPath for frg_record_delete.
        mBtStart.setOnRecordListener(new PublishVoiceButton.OnRecordListener() {
            @Override
            public void onStar() {
                mTvTips.setVisibility(View.VISIBLE);
                mTvTips.setText(String.format("正在录音:%d\"", 0));
            }

            @Override
            public void onRecording(int second) {
                mTvTips.setText(String.format("正在录音:%d\"", second));
            }

            @Override
            public void onFinish(int second, String audioFilePath) {
                mTvTips.setVisibility(View.GONE);
                myVoice.setVisibility(View.VISIBLE);
                myVoice.setVoicePath(audioFilePath,second);
                mTvTips.setText(String.format("%d\"", second));
                mCurrentPath=audioFilePath;
            }
        });

        // Swaps the play button's picture to pause while myVoice plays and back to play when it
        // stops.
        myVoice.setPlayListener(new MyVoiceView.PlayListener() {
            @Override
            public void start() {
                mBtPlay.setBackgroundResource(R.drawable.frg_record_pause);
            }

            @Override
            public void stop() {
                mBtPlay.setBackgroundResource(R.drawable.frg_record_play);
            }
        });

    }

    /**
     * Registers two WeChat handlers with the social SDK: a plain one for chats, and one flagged
     * setToCircle for Moments. performShare chooses between them by its SHARE_MEDIA value.
     */
    private void setUMengShare() {
        // 微信分享
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    //设置微信朋友圈分享内容: 话题的文字, 作者和第一张图片, 在话题数据到达时由initHeadData调用
    private void setShareContent(){
        ContentModel content = topicModel.getTopic_content();
        // Missing parts become null. No content gives neither text nor image, and a null or empty
        // picture list gives text without an image. When pictures exist, only the first one's
        // origin_url is shared.
        List<ImgModel> imgs = content == null ? null : content.getImg();
        UMImage image = imgs == null || imgs.isEmpty() ? null : new UMImage(getActivity(), imgs.get(0).getOrigin_url());
        String text = content == null ? null : content.getText();
        CircleShareContent circleMedia=new CircleShareContent();
        circleMedia.setShareContent(text);
        // The author's nickname is the title. The chat content below is built from the same text,
        // title and image and handed to the same mController.
        circleMedia.setTitle(topicModel.getNick_name());
        circleMedia.setShareImage(image);
        circleMedia.setTargetUrl("http://www.baidu.com");
        mController.setShareMedia(circleMedia);

        //微信分享
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(text);
        weixinContent.setTitle(topicModel.getNick_name());
        weixinContent.setShareImage(image);
        weixinContent.setTargetUrl("http://www.baidu.com");
        mController.setShareMedia(weixinContent);
    }

    private void getDiscussData() {
        // The progress dialog is closed by both callbacks. On error nothing else happens, and
        // postID and the footer stay as they were.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().getDiscuss(DataManager.get().getSsid(), circleID, topicID, postID, new OkHttpClientManager.ResultCallback<DiscussData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(DiscussData response) {
                DialogHelp.get().closeDailog();
                handlerDiscuss(response);
            }
        });
    }

    private void handlerDiscuss(DiscussData response) {
        // The fragment's views may be unbound by the time the reply arrives; in that case the
        // response is dropped.
        if (listView == null) return;
        //0表示获取到数据
        if (response.getError_code() == 0) {
            // A code 0 reply with an empty page changes nothing, so the footer keeps whatever
            // state it had.
            if (response.getContent() == null || response.getContent().size() == 0) return;
            commentSModels.addAll(response.getContent());
            discussAdapter.notifyDataSetChanged();
            //设置下一页状态
            if (response.getIs_end() == 1) {
                listView.setState(LoadingFooter.State.TheEnd);
            } else {
                postID = response.getUpdate_id();
                listView.setState(LoadingFooter.State.Idle);
            }

        } else if (response.getError_code() != 1) {//1表示没有数据
            // Any code other than 0 and 1 is shown as a tip with the message ErrorCode maps it to.
            showTips(listView, ErrorCode.getMessage(response.getError_code()), null);
        }
    }

    //主题不在缓存中时向服务器获取, 然后填充头布局并获取点赞数据
    private void getTopicModel() {
        // The topic id is sent as a one-element JSON array, and the first topic in the reply
        // becomes topicModel.
        WifiSDK.get().getTopicInfo(DataManager.get().getSsid(), circleID, new JSONArray().put(topicID), new OkHttpClientManager.ResultCallback<TopicData>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(TopicData response) {
                // Error codes, empty replies and replies that arrive after unbind are dropped, as
                // are network errors above. In those cases the header stays blank and praises are
                // never fetched.
                if (listView != null && response.getError_code() == 0 && response.getContent() != null && response.getContent().size() > 0) {
                    topicModel = response.getContent().get(0);
                    initHeadData();
                    getPraiseData();
                }
            }
        });
    }

    private void getPraiseData() {
        // The last two request arguments are the literals 1 and 0. A code 0 reply with praises
        // appends all of them to the list that initHeadData created.
        WifiSDK.get().getPraise(DataManager.get().getSsid(), circleID, topicID, 1, 0, new OkHttpClientManager.ResultCallback<PraiseData>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PraiseData response) {
                if (response.getError_code() == 0) {
                    if (response.getPraise_list() == null || response.getPraise_list().size() <= 0)
                        return;
                    praises.addAll(response.getPraise_list());
                    praiseAdapter.notifyDataSetChanged();
                    // Runs after appending, so the praise row's visibility follows the new list
                    // size.
                    checkBtnPraise();
                } else if (response.getError_code() != 1) {
                    showTips(listView, ErrorCode.getMessage(response.getError_code()), null);
                }
            }
        });
    }

    private void initList() {
        commentSModels = new ArrayList<>();
        discussAdapter = new TopicAdapter(getActivity(), commentSModels, this);
        // CardsAnimationAdapter wraps the comment adapter and is given the list view it animates.
        // The header is added before the wrapped adapter is set.
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(discussAdapter);
        animationAdapter.setAbsListView(listView);
        listView.addHeaderView(getHead());
        listView.setAdapter(animationAdapter);
        listView.setLoadNextListener(this);
        // The footer starts as TheEnd, so no next page is asked for until handlerDiscuss sets it
        // Idle.
        listView.setState(LoadingFooter.State.TheEnd);

        // 触摸列表时收起键盘和底部面板
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                KeyboardUtil.hideKeyboard(mEdtTxt);
                mPanelRoot.setVisibility(View.GONE);
            }
            return false;
        });
    }

    //更新图片显示
    private void updateImage() {
        if (mPublishAdapter != null) {
            mPublishAdapter.notifyDataSetChanged();
        }
        // The tip counts down from nine. For example, with 3 pictures chosen it reports 3 chosen
        // and 6 left.
        txtImgTips.setText(String.format("已选%d张,还有%d张可以选", pics.size(), 9 - pics.size()));
    }

    //点击了发布页面添加图片按钮
    private void frg_published_add_img() {
        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.item_frg_pic))
                .setGravity(Gravity.BOTTOM)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener((d, view) -> {
                    // The dialog dismisses itself before acting. The camera choice arrives through
                    // onCameraResult and adds one picture; the album choice arrives through
                    // onMultipleImageResult and replaces pics.
                    d.dismiss();
                    switch (view.getId()) {
                        case R.id.item_frg_pic_camera:
                            choiceCamera(false);
                            break;
                        case R.id.item_frg_pic_phone:
                            choiceMutiAlbum((ArrayList<String>) pics);
                            break;
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        dialog.show();
    }

    //添加头布局
    private View getHead() {
        // Inflated without a parent so the list can take it as a header. Every header view is
        // looked up here before initHeadData fills them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_frg_topic_head, null);

        view.findViewById(R.id.layout_frg_topic_discuss).setOnClickListener(v -> discuss(v));
        view.findViewById(R.id.layout_frg_topic_more).setOnClickListener(v -> more(v));      //初始化更多

        btnPraise = (Button) view.findViewById(R.id.layout_frg_topic_praise);
        btnPraise.setOnClickListener(v -> clickPraise(v));
        imgHead = (CircleImageView) view.findViewById(R.id.layout_frg_topic_head);
        imgHead.setOnClickListener(v -> headClick(v));

        txtName = (TextView) view.findViewById(R.id.layout_frg_topic_name);
        txtAddress = (TextView) view.findViewById(R.id.layout_frg_topic_address);
        txtContent = (TextView) view.findViewById(R.id.layout_frg_topic_content);
        praiseList = (GridView) view.findViewById(R.id.layout_frg_topic_praise_gridview);
        praiseLayout = (LinearLayout) view.findViewById(R.id.layout_frg_topic_praise_layout);

        nineLayout = (NineGridlayout) view.findViewById(R.id.layout_frg_topic_imgs);
        voiceView = (MyVoiceView) view.findViewById(R.id.item_frg_topic_voice);

        // This runs before the header is attached. When the topic was cached, this is where
        // praises and praiseAdapter are first created.
        initHeadData();
        return view;
    }

    final void headClick(View view) {  //点击了头像 跳转到个人详情处
        Bundle bundle = new Bundle();
        // Builds the bundle runNext uses to open another screen: KEY_VALUE selects the user-info
        // screen, and the author's id goes along as a string with the nickname as the title.
        bundle.putString("bundle_key_user_id", topicModel.getUser_id() + "");
        bundle.putString("KEY_TITLE", topicModel.getNick_name());
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_user_info.getValue());
        runNext(getActivity(), bundle, 0);
    }

    //填充主题的头布局的数据
    private void initHeadData() {
        // With no topic yet, praises and praiseAdapter are created once getTopicModel has it.
        if (topicModel == null) return;
        // With no head_img, Glide is not called and imgHead keeps its layout default. The address
        // and text below are likewise left unset when empty.
        if (!TextUtils.isEmpty(topicModel.getHead_img()))
            Glide.with(getActivity())
                    .load(topicModel.getHead_img())
                    .centerCrop()
                    .into(imgHead);

        txtName.setText(topicModel.getNick_name());
        //地址
        if (!TextUtils.isEmpty(topicModel.getAddress())) txtAddress.setText(topicModel.getAddress());
        if (topicModel.getTopic_content() != null && !TextUtils.isEmpty(topicModel.getTopic_content().getText())) {
            txtContent.setText(topicModel.getTopic_content().getText());
        }

        //语音数据
        List<AudioModel> audioModels = topicModel.getTopic_content() == null ? null : topicModel.getTopic_content().getAudio();
        // Only the first audio clip is shown. No clips, or a null first entry, hides the voice
        // view.
        if (audioModels != null && !audioModels.isEmpty()) {
            AudioModel audioModel = audioModels.get(0);
            if (audioModel != null) {
                voiceView.setVisibility(View.VISIBLE);
                voiceView.setVoicePath(audioModel.getUrl(), audioModel.getSecond());
            } else {
                voiceView.setVisibility(View.GONE);
            }
        } else {
            voiceView.setVisibility(View.GONE);
        }

        //初始化点赞
        praises = new ArrayList<>();
        praiseAdapter = new PraiseAdapter(getActivity(), praises);
        praiseList.setAdapter(praiseAdapter);
        //初始化图片九宫格
        List<ImgModel> imgModels = topicModel.getTopic_content() == null ? null : topicModel.getTopic_content().getImg();
        // A non-null but empty picture list still makes the grid visible, handing it an empty
        // adapter.
        if (imgModels != null) {
            nineLayout.setVisibility(View.VISIBLE);
            imgAdapter = new ImgAdapter(getContext(), imgModels, false);
            nineLayout.setAdapter(imgAdapter);
            nineLayout.setOnItemClickListerner((v, position) -> imgClick(v, position));
        } else {
            nineLayout.setVisibility(View.GONE);
        }
        // Share content is set here because this is the first point where topicModel is known.
        setShareContent();
    }

    //图片点击事件
    public void imgClick(View view, int position) {
        // Passes circle and topic ids and the tapped index rather than a URL, unlike the reply
        // preview in initEditUI, which passes a local path.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("CIRCLE_ID", circleID);
        intent.putExtra("TOPIC_ID", topicID);
        intent.putExtra("POSITION", position);
        startActivity(intent);
    }

    //点赞按钮状态[设置已点赞/未点赞]
    private void checkBtnPraise() {
        // The button picture follows topicModel's is_prase flag, not the praise list. The praise
        // row is shown only when the list has at least one entry.
        if (topicModel.getIs_prase() == 1) {
            btnPraise.setBackgroundResource(R.mipmap.frg_info_more_praise_p);
        } else {
            btnPraise.setBackgroundResource(R.mipmap.frg_info_more_praise);
        }

        if (praises != null && praises.size() > 0) {
            praiseLayout.setVisibility(View.VISIBLE);
        } else {
            praiseLayout.setVisibility(View.GONE);
        }
    }

    //在详情中点赞帖子
    final void clickPraise(View view) {
        // Until the topic has arrived there are no praises to add to or take from.
        if (topicModel == null) return;
        // One request toggles the praise. handlerPraiseData reads code 0 as a praise added and 1
        // as a praise removed.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().topicPraise(DataManager.get().getSsid(), circleID, topicID, new OkHttpClientManager.ResultCallback<PraiseHandleData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(PraiseHandleData response) {
                DialogHelp.get().closeDailog();
                handlerPraiseData(response);
            }
        });
    }

    private void handlerPraiseData(PraiseHandleData response) {
        // The login model supplies the avatar and id for the local praise entry, so the row
        // updates without fetching praises again.
        LoginModel loginModel = DataManager.get().getLoginModel();
        if (response.getError_code() == 0) {  //点赞成功
            topicModel.setIs_prase(1);
            PraiseModel praiseModel = new PraiseModel();
            praiseModel.setHead_img(loginModel.getHead_img());
            // LoginModel holds the user id as a string. A value that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            praiseModel.setUser_id(Integer.valueOf(loginModel.getUser_id()));
            praises.add(praiseModel);
            praiseAdapter.notifyDataSetChanged();
        } else if (response.getError_code() == 1) {  //取消点赞
            topicModel.setIs_prase(0);
            for (int i = 0; i < praises.size(); i++) {
                // Entries are matched by comparing user ids as strings.
                if (TextUtils.equals(praises.get(i).getUser_id() + "", loginModel.getUser_id())) {
                    praises.remove(i);
                }
                praiseAdapter.notifyDataSetChanged();
            }
        } else {
            showTips(listView, ErrorCode.getMessage(response.getError_code()), null);
        }
        // Runs for every outcome, including errors, so the button picture and the praise row match
        // the current flag and list.
        checkBtnPraise();
    }


    //在详情中的更多按钮
    final void more(View view) {
        final ViewHolder holder = new ViewHolder(R.layout.item_frg_topic_more);
        // Stored in moreDialog so moreClick can dismiss it after handling the tapped item.
        moreDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.BOTTOM)
                .setMargin(32, 0, 32, 0)
                .setOnClickListener((plus, v) -> moreClick(plus, v))
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        moreDialog.show();

    }

    final void moreClick(DialogPlus dialogPlus, View view) {
        switch (view.getId()) {
            case R.id.item_frg_msg_info_more_weixin: //点击分享微信
                performShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.item_frg_msg_info_more_friend:  //点击分享朋友圈
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.item_frg_msg_info_more_report:
                report();
                break;
        }
        // Dismisses for any tapped view, including ids with no case above.
        moreDialog.dismiss();
    }

    //执行分享
    private void performShare(SHARE_MEDIA platform) {
        mController.postShare(getActivity(), platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                String showText = platform.toString();
                // Only eCode 200 counts as success. The toast text starts with the platform's name
                // either way.
                if (eCode == 200) {
                    showText += "分享成功";
                } else {
                    showText += "分享失败";
                }
                Toast.makeText(getActivity(), showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void report() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", "举报帖子");
        // Fills WifiSDK.urlReport's format with the ssid, topic id and circle id, in that order,
        // and opens it in the web screen. reportCommend's report choice calls this too, with the
        // same topic URL.
        bundle.putString("URL", String.format(WifiSDK.urlReport, DataManager.get().getSsid(), topicID, circleID));
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
        runNext(getActivity(), bundle, 0);
    }

    final void discuss(View view) {
    }

    @Override
    public void onClick(View v) {
        // Receives clicks from comment item views because discussAdapter was given this fragment
        // as its listener. Other ids are ignored.
        switch (v.getId()) {
            case R.id.item_frg_topic_commNum:
                goMoreCommend(v);
                break;
            case R.id.item_frg_topic_commond_more://每个评论的右侧的按钮
                reportCommend(v);
                break;
        }
    }

    private void reportCommend(View v) {   //点击评论右侧的更多按钮
        // The tapped row's position comes from the view's tag and indexes commentSModels.
        int position = (Integer) v.getTag(R.id.position);
        // getReportLayout gives the delete layout for the user's own comment and the report layout
        // for anyone else's. The lambda below handles the ids from both.
        ViewHolder holder = new ViewHolder(getReportLayout(position));
        reportDialog = DialogPlus.newDialog(getActivity()).setContentHolder(holder).setGravity(Gravity.BOTTOM).setMargin(32, 0, 32, 0)
                .setOnClickListener((dialogPlus, view) -> {
                    reportDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.item_frg_delete:
                            deleteCommend(position);
                            break;
                        case R.id.item_frg_report:
                            report();
                            break;
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(true)
                .create();
        reportDialog.show();
    }

    private void deleteCommend(int position) {
        DialogHelp.get().showDailog(getActivity());
        // position is the index captured when the dialog was built. The comment's post_id names it
        // to the server.
        WifiSDK.get().deletePost(DataManager.get().getSsid(), circleID, topicID, commentSModels.get(position).getPost_id(), new OkHttpClientManager.ResultCallback<BaseData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(BaseData response) {
                DialogHelp.get().closeDailog();
                if (response.getError_code() == 0) {
                    // Only a code 0 reply removes the entry locally. Every other code shows a tip
                    // and leaves the list as it was.
                    commentSModels.remove(position);
                    discussAdapter.notifyDataSetChanged();
                } else {
                    showTips(listView, ErrorCode.getMessage(response.getError_code()), null);
                }
            }
        });
    }

    private int getReportLayout(int position) {
        // Ids are compared as text. The comment's int user_id is turned into a string to match
        // DataManager's user id.
        if (!TextUtils.equals(commentSModels.get(position).getUser_id() + "", DataManager.get().getUserid())) {
            return R.layout.item_frg_report;
        } else {
            return R.layout.item_frg_delete;
        }
    }

    private void goMoreCommend(View v) {  //点击了列表下方评论按钮
        // This local postID shadows the field, so opening a comment leaves the paging cursor
        // alone.
        int postID = (Integer) v.getTag(R.id.post_id);
        int position = (Integer) v.getTag(R.id.position);
        Bundle bundle = new Bundle();
        bundle.putInt("CIRCLE_ID", circleID);
        bundle.putInt(KEY_TOPIC, topicID);
        bundle.putInt(KEY_POST_ID, postID);
        // The comment object itself goes along as a Serializable, next to the post id read from
        // its tag.
        bundle.putSerializable(KEY_COMMEND, commentSModels.get(position));
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_more_commend.getValue());
        runNext(getActivity(), bundle, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header clip's playback before dropping the reference.
        voiceView.stopVoice();
        voiceView = null;
    }

    @Override
    public void onLoadNext() {
        // Fetches the page after the current postID cursor; handlerDiscuss appends it.
        getDiscussData();
    }

    @Override
    public void onScorllUp() {
    }

    @Override
    public void onScorllDown() {
    }

    @OnClick(R.id.frg_chat_talk_icon)
    public void moreIcon() {
        // Shows the plus panel, hides the other three, hides the keyboard, then shows the panel
        // root. emojiIcon does the same for the emoji panel.
        layoutMore.setVisibility(View.VISIBLE);
        layoutPic.setVisibility(View.GONE);
        layoutVoice.setVisibility(View.GONE);
        layoutEmoji.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(mEdtTxt);
        mPanelRoot.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.dialog_edit)
    public void edtTxt() {
        KeyboardUtil.showKeyboard(mEdtTxt);
    }

    @OnClick(R.id.frg_chat_express_icon)
    public void emojiIcon() {
        layoutEmoji.setVisibility(View.VISIBLE);
        layoutMore.setVisibility(View.GONE);
        layoutPic.setVisibility(View.GONE);
        layoutVoice.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(mEdtTxt);
        mPanelRoot.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.dialog_send)
    public void sentComment() {
        // Text, voice length, voice path and pictures are read straight from the input widgets,
        // and 1 is passed as a literal. On error only the dialog closes, so the input stays and
        // can be sent again.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().publishPost(mEdtTxt.getText().toString(),
                DataManager.get().getSsid(), topicID,
                circleID, myVoice.getVoiceSecond(), 1,
                pics, myVoice.getVoicePath(), new OkHttpClientManager.ResultCallback<DiscussData>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                    }

                    @Override
                    public void onResponse(DiscussData response) {
                        // Any response, whatever its error code, clears the input, its pictures and
                        // voice, and the list, then reloads the comments from the first page.
                        DialogHelp.get().closeDailog();
                        mEdtTxt.setText("");
                        pics.clear();
                        updateImage();
                        layoutPic.setVisibility(View.GONE);
                        frg_record_delete();
                        // getDiscussData reads the field, so it must be reset before that call,
                        // together with clearing the list.
                        postID = 0;
                        commentSModels.clear();
                        getDiscussData();
                    }
                });
    }

    @OnClick(R.id.frg_record_play)
    public void frg_record_play() {
        // Asks RecordUtil's shared player whether anything is playing, rather than myVoice, to
        // choose between stop and play.
        if (RecordUtil.getInstance().isPlaying()) {
            myVoice.stopVoice();
        } else {
            myVoice.playVoice(null);
        }
    }

    @OnClick(R.id.frg_record_delete)
    public void frg_record_delete() {
        // Does nothing until a recording has finished. After that it deletes the file and empties
        // myVoice so the next reply sends no voice. File.delete reports failure only by returning
        // false, which is ignored here.
        if (!TextUtils.isEmpty(mCurrentPath)) {
            File file = new File(mCurrentPath);
            file.delete();
            myVoice.setVoicePath("", 0);
            myVoice.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.frg_add_pic)
    public void setPicUI() {
        // Choosing pictures drops any recording, so a reply carries either pictures or voice.
        // setVoiceUI does the reverse by clearing pics.
        choiceMutiAlbum((ArrayList<String>) pics);
        frg_record_delete();
    }

    @OnClick(R.id.frg_add_camera)
    public void setCameraUI() {
        choiceCamera(false);
        frg_record_delete();
    }

    @OnClick(R.id.frg_add_voice)
    public void setVoiceUI() {
        layoutMore.setVisibility(View.GONE);
        layoutVoice.setVisibility(View.VISIBLE);
        // Clearing pics and refreshing the grid and tip means a reply with voice sends no
        // pictures.
        pics.clear();
        updateImage();
    }

    @Override
    protected void onSingleImageResult(String picPath) {

    }

    @Override
    protected void onMultipleImageResult(List<String> path) {
        // An album result replaces the whole selection, while onCameraResult appends one picture
        // to whatever is already chosen.
        layoutMore.setVisibility(View.GONE);
        layoutPic.setVisibility(View.VISIBLE);
        pics.clear();
        pics.addAll(path);
        updateImage();
    }

    @Override
    protected void onCameraResult(String path) {

        layoutMore.setVisibility(View.GONE);
        layoutPic.setVisibility(View.VISIBLE);
        pics.add(path);
        updateImage();
    }
}
