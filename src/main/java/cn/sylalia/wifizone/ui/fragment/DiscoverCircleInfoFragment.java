/*
 * Header card for one circle. newInstance packs the id, title, visit count, topic count, address
 * and background URL into the arguments; onCreate reads them back under the same keys, and initUI
 * writes them into the bound views. A click on the card calls runNext with a bundle holding
 * Frg_bar's value and the circle id.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

public class DiscoverCircleInfoFragment extends BaseFragment {

    private int mCirclrID;
    private String mTitle;
    private int mEnterNum;
    private int mTopicNum;
    private String mAddr;
    private String mBackgroundUrl;

    @Bind(R.id.frg_discover_circle_info_title)
    TextView mTvTitle;
    @Bind(R.id.frg_discover_num_show)
    TextView mTvNum;
    @Bind(R.id.frg_discover_circle_info_addr)
    TextView mTvAddr;
    @Bind(R.id.frg_discover_circle_bg)
    ImageView mIvCircleBg;
    @Bind(R.id.frg_discover_shadow)
    ImageView mIvShadow;

    /**
     * The keys written here must match those read in onCreate; the circle id uses the same key
     * that CircleChatMemberFragment reads.
     */
    public static DiscoverCircleInfoFragment newInstance(int circle_id, String title,
                                                         int enter_num, int topic_num, String addr,
                                                         String background_url) {
        final DiscoverCircleInfoFragment f = new DiscoverCircleInfoFragment();
        final Bundle args = new Bundle();
        args.putInt("bundle_key_circle_id", circle_id);
        args.putString("TITLE", title);
        args.putInt("ENTER_NUM", enter_num);
        args.putInt("TOPIC_NUM", topic_num);
        args.putString("ADDRESS", addr);
        args.putString("BACKGROUND_URL", background_url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing numeric keys default to 0, and missing strings come back null.
        mCirclrID = getArguments().getInt("bundle_key_circle_id", 0);
        mTitle = getArguments().getString("TITLE");
        mEnterNum = getArguments().getInt("ENTER_NUM", 0);
        mTopicNum = getArguments().getInt("TOPIC_NUM", 0);
        mAddr = getArguments().getString("ADDRESS");
        mBackgroundUrl = getArguments().getString("BACKGROUND_URL");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frg_discover_circle_info;
    }

    @Override
    protected void initUI() {
        mTvTitle.setText(mTitle);
        // For example, 12 visits and 3 topics are shown as 12人来过/3个话题.
        mTvNum.setText(String.format("%d人来过/%d个话题", mEnterNum, mTopicNum));
        mTvAddr.setText(mAddr);
        // The shadow is shown and the image loaded only when isEmpty reports a URL; otherwise the
        // shadow is hidden and no load starts.
        if (!StringUtils.isEmpty(mBackgroundUrl)) {
            mIvShadow.setVisibility(View.VISIBLE);
            Glide.with(this).load(mBackgroundUrl).centerCrop().into(mIvCircleBg);
        } else {
            mIvShadow.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.frg_discover_circle_info_layout)
    public void frg_discover_circle_info_layout() {
        // The circle id goes under CIRCLE_ID here, not the bundle_key_circle_id key used for this
        // fragment's own arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_bar.getValue());
        bundle.putInt("CIRCLE_ID", mCirclrID);
        runNext(getActivity(), bundle, 0);
    }
}
