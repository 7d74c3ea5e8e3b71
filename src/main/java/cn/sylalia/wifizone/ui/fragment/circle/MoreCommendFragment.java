/*
 * Shows one comment as a header above a paged, animated grid of its replies. onCreate reads the
 * circle, topic, post and header comment from the arguments; initUI builds the list, adapter and
 * header, then fetches the first page. Each response is appended to the shared list and either
 * ends the footer or stores a cursor in updateID and sets the footer idle; onLoadNext repeats the
 * fetch with that cursor.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MoreCommentData;
import cn.sylalia.wifizone.data.entity.CommentSModel;
import cn.sylalia.wifizone.data.entity.CommentTModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.adapter.CommondAdapter;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.widget.staggerGridView.CardsAnimationAdapter;
import cn.sylalia.wifizone.widget.staggerGridView.LoadingFooter;
import cn.sylalia.wifizone.widget.staggerGridView.OnLoadNextListener;
import cn.sylalia.wifizone.widget.staggerGridView.PageStaggeredGridView;

import com.bumptech.glide.Glide;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.squareup.okhttp.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MoreCommendFragment extends BaseFragment implements OnLoadNextListener {

    @Bind(R.id.frg_more_commend_gridview)
    PageStaggeredGridView gridView;

    private CommondAdapter adapter;
    private int circleID;
    private int topicID;
    /**
     * Paging cursor sent with each request: 0 for the first page, then the post_id of the latest
     * response.
     */
    private int updateID;
    private int postID;

    /**
     * Backing list shared with CommondAdapter; the shown code only appends to it, one page at a
     * time.
     */
    private List<CommentTModel> list;
    private CommentSModel commentSModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleID = bundle.getInt("CIRCLE_ID");
            topicID = bundle.getInt("KEY_TOPIC");
            postID = bundle.getInt("KEY_POST_ID");
            commentSModel = (CommentSModel) bundle.getSerializable("KEY_COMMEND");
            // Reset so the first request starts from the beginning.
            updateID = 0;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_morecommend;
    }

    @Override
    protected void initUI() {
        // initList must run first, because getData's callback appends to list and notifies
        // adapter, and both are created there.
        initList();
        getData();
    }

    private void getData() {
        // A progress dialog covers each request and is closed on both success and error.
        DialogHelp.get().showDailog(getActivity());
        WifiSDK.get().topicMoreCommend(DataManager.get().getSsid(), circleID, topicID, postID, updateID, new OkHttpClientManager.ResultCallback<MoreCommentData>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogHelp.get().closeDailog();
            }

            @Override
            public void onResponse(MoreCommentData moreCommentData) {
                DialogHelp.get().closeDailog();
                if (moreCommentData.getContent() == null) return;
                // gridView is nulled on unbind, so a response that arrives after the view is gone
                // is dropped.
                if (gridView == null) return;
                list.addAll(moreCommentData.getContent());
                adapter.notifyDataSetChanged();
                // Compares the loaded count with the server total: with 25 comments in pages of
                // 10, sizes 10 and 20 keep paging and the third response reaches 25 and ends it.
                if (list.size() >= moreCommentData.getPost_comments_num()) {
                    gridView.setState(LoadingFooter.State.TheEnd);
                } else {
                    updateID = moreCommentData.getPost_id();
                    gridView.setState(LoadingFooter.State.Idle);
                }
            }
        });
    }

    private void initList() {
        list = new ArrayList<>();
        adapter = new CommondAdapter(getActivity(), list);
        AnimationAdapter swingAdapter = new CardsAnimationAdapter(adapter);
        swingAdapter.setAbsListView(gridView);
        gridView.addHeaderView(getHead());
        gridView.setAdapter(swingAdapter);
        gridView.setLoadNextListener(this);
        // The footer starts as ended; only a response with comments still left switches it to
        // idle.
        gridView.setState(LoadingFooter.State.TheEnd);
    }

    private View getHead() {
        // Inflated without a parent; the header keeps its layout defaults when no comment was
        // passed.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_frg_commend_head, null);
        CircleImageView imgHead = (CircleImageView) view.findViewById(R.id.item_frg_more_comm_head);
        TextView name = (TextView) view.findViewById(R.id.item_frg_more_comm_name);
        TextView time = (TextView) view.findViewById(R.id.item_frg_more_comm_time);
        TextView content = (TextView) view.findViewById(R.id.item_frg_more_comm_content);
        if (commentSModel != null) {
            // The avatar is loaded only for a non-empty URL; name, friendly time and text are set
            // whenever the comment exists.
            if (!TextUtils.isEmpty(commentSModel.getHead_img())) {
                Glide.with(getActivity()).load(commentSModel.getHead_img()).centerCrop().into(imgHead);
            }
            name.setText(commentSModel.getNick_name());
            time.setText(StringUtils.friendlyTime(commentSModel.getPublish_time()));
            content.setText(commentSModel.getPost_content().getText());
        }
        return view;
    }

    @Override
    public void onLoadNext() {
        // Fetches the next page using the updateID stored by the previous response.
        getData();
    }

    @Override
    public void onScorllUp() {

    }

    @Override
    public void onScorllDown() {

    }
}
