/*
 * Lists a user's honors, one row per UserHonorModel, each with a clickable title and up to three
 * member circles below it. getView puts the honor id and name into keyed tags on the title bar,
 * and each circle id into the plain tag of its circle view. onClick reads those tags back to open
 * either the honor's circle list or one circle's detail page. Member circles come from a second
 * list given through setHonorCircles and are matched to rows by honor id. The owning fragment must
 * be both a PersonalHonorFragment and a BaseFragment for the two clicks to work.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.HonorCircleModel;
import cn.sylalia.wifizone.data.entity.UserHonorModel;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.ui.fragment.me.PersonalHonorFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.utils.UIHelper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 功能介绍：显示圈子条目的适配器
 */
public class PersonalHonorAdapter extends ArrayAdapter<UserHonorModel> implements View.OnClickListener {
    
    //显示的圈子集合
    private List<UserHonorModel> list;
    /**
     * Circles for each honor, searched by honor id in getView; while it is null, no row shows any
     * circles.
     */
    private List<HonorCircleModel> honorCircles;
    
    //所在的Fragment
    private Fragment frg;
    
    /**
     * The list is kept by reference and also handed to ArrayAdapter, so getItem and getCount read
     * the same list. simple_list_item_1 is never inflated, because getView inflates its own
     * layout.
     */
    public PersonalHonorAdapter(Fragment frg, List<UserHonorModel> list) {
        super(frg.getContext(), android.R.layout.simple_list_item_1, list);
        this.frg = frg;
        this.list = list;
    }
    
    /**
     * Only swaps the reference and does not refresh the list; rows already on screen keep their
     * old circles until they are drawn again.
     */
    public void setHonorCircles(List<HonorCircleModel> honorCircles) {
        this.honorCircles = honorCircles;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        if (convertView != null) {
            //如果是回收利用旧的View，则，直接从tag中获取Holder对象
            holder = (ViewHolder) convertView.getTag();
        } else {
            //如果为新的View，则直接加载item布局文件
            convertView = LayoutInflater.from(frg.getContext()).inflate(R.layout.item_frg_personal_honor, parent, false);
            //并构造一个Holder对象，并用ButterKnife进行注入
            holder = new ViewHolder(convertView);
            //然后为convertView设置tag
            convertView.setTag(holder);
        }
        
        //获取当前数据项
        UserHonorModel data = getItem(position);
        
        //设置标题，并在标题栏上记录荣誉id和名称
        holder.tvTitle.setText(String.format("%s(%d)", data.getHonor_name(), data.getCircle_num()));
        holder.layoutTitle.setTag(R.id.tag_honor_circle_id, data.getHonor_id());
        holder.layoutTitle.setTag(R.id.tag_honor_circle_title, data.getHonor_name());
        // The adapter itself is the listener; onClick tells a title click from a circle click by
        // the clicked view's id.
        holder.layoutTitle.setOnClickListener(this);
        
        // A recycled row still holds the circle views of the row it last showed, so they are
        // removed before this honor's circles are added.
        holder.layout.removeAllViews();
        
        HonorCircleModel honorCircle = null;
        // A linear search with the first match winning, so a later entry with the same honor id is
        // never used.
        if (honorCircles != null) {
            for (HonorCircleModel h : honorCircles) {
                if (h.getHonor_id() == data.getHonor_id()) {
                    honorCircle = h;
                    break;
                }
            }
        }
        
        if (honorCircle != null && honorCircle.getMember() != null) {
            // Caps the circles at three: a member list of 5 gives count 3, and a list of 2 gives
            // 2.
            int count = honorCircle.getMember().size() > 3 ? 3 : honorCircle.getMember().size();
            for (int i = 0; i < count; i++) {
                CircleInfoModel member = honorCircle.getMember().get(i);
                
                // Inflated with no parent, so the root's XML layout params are dropped; addView
                // then gives it the default params of holder.layout.
                LinearLayout tempLayout = (LinearLayout) LayoutInflater.from(frg.getContext()).inflate(R.layout.layout_common_circle_item, null);
                
                TextView tvName = (TextView) tempLayout.findViewById(R.id.commom_circle_name);
                TextView tvDesc = (TextView) tempLayout.findViewById(R.id.commom_circle_desc);
                ImageView ivImg = (ImageView) tempLayout.findViewById(R.id.commom_circle_img);
                
                tvName.setText(member.getCircle_name());
                tvDesc.setText(member.getCircle_desc());
                
                // With an empty logo URL no request is made, and the freshly inflated ImageView
                // keeps what its layout sets.
                if (!StringUtils.isEmpty(member.getLogo_url())) {
                    Glide.with(frg.getContext()).load(member.getLogo_url()).centerCrop().into(ivImg);
                }
                
                int circle_id = member.getCircle_id();
                // The circle id goes in the plain tag, and onClick unboxes it back to an int.
                tempLayout.setTag(circle_id);
                tempLayout.setOnClickListener(this);
                
                holder.layout.addView(tempLayout);
                
            }
        }
        
        
        return convertView;
    }
    
    /**
     * 功能描述：点击复合标题跳转到复合圈子发现Fragment
     */
    private void clickTitle(int honor_id, String title) {
        //获得传进来的Fragment
        PersonalHonorFragment personalHonorFragment = (PersonalHonorFragment) frg;
        // The cast fails with ClassCastException unless the owning fragment is a
        // PersonalHonorFragment, which also supplies the user id.
        UIHelper.showHonorCircle(frg, title, honor_id, personalHonorFragment.getUserID());
    }
    
    /**
     * 功能描述：点击子圈子跳转到圈子详情地步Fragment
     */
    private void clickCircle(final int circle_id) {
        Bundle bundle = new Bundle();
        // The target page is chosen by FrgUtil.Frg_bar's value under KEY_VALUE, and the circle
        // goes under CIRCLE_ID. runNext of the owning fragment, cast to BaseFragment, receives the
        // bundle with 0 as its last argument.
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_bar.getValue());
        bundle.putInt("CIRCLE_ID", circle_id);
        //跳转到FrgBar详情页面
        BaseFragment baseFragment = (BaseFragment) frg;
        baseFragment.runNext(frg.getActivity(), bundle, 0);
    }
    
    @Override
    public void onClick(View view) {
        // Clicks on views with any other id match no case and do nothing.
        switch (view.getId()) {
            case R.id.item_frg_personal_honor_main:
                int honor_id = (int) view.getTag(R.id.tag_honor_circle_id);
                String title = (String) view.getTag(R.id.tag_honor_circle_title);
                clickTitle(honor_id, title);
                break;
            case R.id.layout_common_circle_item:
                int circle_id = (int) view.getTag();
                clickCircle(circle_id);
                break;
        }
    }
    
    /**
     * 功能描述：item的ViewHoleder，使用ButterKnife注入进行优化
     */
    static class ViewHolder {
        @Bind(R.id.item_frg_personal_honor_main)
        RelativeLayout layoutTitle;

        @Bind(R.id.item_frg_personal_honor_title)
        TextView tvTitle;

        @Bind(R.id.item_frg_personal_honor_layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
}
