/*
 * Builds rows for a list of circles shown inside a fragment, and handles taps on them itself.
 * getView fills each row from its item and puts the circle id on the row's click area under the
 * R.id.circle_id tag key. onClick reads that id back, and clickCircle packs it with a fragment
 * selector into a Bundle that the owning fragment's runNext receives. The fragment passed in must
 * be a BaseFragment, because clickCircle casts it.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 当前圈子 - 热门圈子
 */
public class HonorCircleAdaper extends ArrayAdapter<CircleInfoModel> implements View.OnClickListener {

    private Fragment frg;
    private Context context;
    private List<CircleInfoModel> list;

    public HonorCircleAdaper(Fragment frg, List<CircleInfoModel> mList) {
        // The context is taken from the fragment here, so the fragment must already be attached; a
        // detached fragment returns a null context.
        super(frg.getContext(), android.R.layout.simple_list_item_1, mList);

        this.list = mList;
        this.frg = frg;
        this.context = frg.getContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_circle_item, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }

        CircleInfoModel model = getItem(position);

        // The adapter handles its own row clicks. The tag carries the circle id and is replaced on
        // every bind, so a recycled row opens the circle it now shows. mLayout is the row itself,
        // whose plain tag holds the ViewHolder, so the id goes under R.id.circle_id.
        mHolder.mLayout.setOnClickListener(this);
        mHolder.mLayout.setTag(R.id.circle_id, model.getCircle_id());

        mHolder.circleName.setText(model.getCircle_name());
        mHolder.circleDesc.setText(model.getCircle_desc());
        if (!StringUtils.isEmpty(model.getLogo_url())) {
            Glide.with(context)
                    .load(model.getLogo_url())
                    .centerCrop()
                    .into(mHolder.circleImg);
        } else {
            // Clearing cancels any Glide load still pending from the circle this recycled row
            // showed before, so it cannot replace the default logo.
            Glide.clear(mHolder.circleImg);
            mHolder.circleImg.setImageResource(R.mipmap.default_circle_icon3);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.layout_common_circle_item) LinearLayout mLayout;

        @Bind(R.id.commom_circle_img) ImageView circleImg;
        @Bind(R.id.commom_circle_name) TextView circleName;
        @Bind(R.id.commom_circle_desc) TextView circleDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the row area is registered with this listener, so this one case covers every click
        // the adapter receives.
        switch (v.getId()) {

            case R.id.layout_common_circle_item:
                // The tag was set from getCircle_id(); unboxing it into the int parameter throws
                // if the stored value is null.
                clickCircle((Integer) v.getTag(R.id.circle_id));
                break;
        }
    }

    /**
     * 点击圈子跳转圈子界面
     */
    private void clickCircle(int circle_id) {
        Bundle bundle = new Bundle();
        // KEY_VALUE carries FrgUtil.Frg_bar's value and CIRCLE_ID the tapped circle; runNext
        // receives both in the one Bundle.
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_bar.getValue());
        bundle.putInt("CIRCLE_ID", circle_id);

        // The cast throws ClassCastException if the fragment given to the constructor is not a
        // BaseFragment.
        BaseFragment baseFrg = (BaseFragment) frg;
        baseFrg.runNext(frg.getActivity(), bundle, 0);
    }
}
