/*
 * Shows system messages, one row per SystemMsgModel, with an avatar, name, action, optional reply
 * text, time and an optional quoted source. getView binds each row from mList and tags the
 * clickable views with the row's position. The listener passed in from outside handles avatar and
 * source clicks and reads that position back from the tags. The source area comes in two variants,
 * text only or text with an image, and at most one of them is visible.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.SystemMsgModel;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功能介绍：显示系统消息条目的适配器
 */
public class SystemMsgAdapter extends ArrayAdapter<SystemMsgModel> {
    
    //用来显示系统消息的集合
    private List<SystemMsgModel> mList;
    //当前Fragment的对象
    private Fragment frg;
    /**
     * Taken from the fragment once, at construction, and used for inflating rows and for Glide
     * requests.
     */
    private Context context;
    /**
     * Shared by every avatar and source view. It must read the row position from R.id.position on
     * the avatar, and from the plain tag on the two topic layouts.
     */
    private View.OnClickListener listener;
    
    public SystemMsgAdapter(Fragment frg, List<SystemMsgModel> mList, View.OnClickListener listener) {
        super(frg.getContext(), android.R.layout.simple_list_item_1, mList);
        this.context = frg.getContext();
        this.frg = frg;
        this.mList = mList;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return mList.size();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_system_msg, parent, false);
            //并构造一个Holder对象，并用ButterKnife进行注入
            holder = new ViewHolder(convertView);
            //然后为convertView设置Tag
            convertView.setTag(holder);
        }
        
        SystemMsgModel data = mList.get(position);
        
        if (!StringUtils.isEmpty(data.getHead_img())) {
            Glide.with(context).load(data.getHead_img()).centerCrop().into(holder.headImg);
        } else {
            // Cancels any Glide request still pending on a recycled avatar, so a late image for an
            // earlier row cannot replace the default icon.
            Glide.clear(holder.headImg);
            holder.headImg.setImageResource(R.mipmap.default_head_icon);
        }
        // The position tag is overwritten on every bind, so a recycled view reports its current
        // row. It is kept under R.id.position: Glide keeps its request in the plain tag.
        holder.headImg.setTag(R.id.position, position);
        holder.headImg.setOnClickListener(listener);
        
        holder.tvName.setText(data.getNick_name());
        holder.tvActionDesc.setText(data.getAction_desc());
        holder.tvTime.setText(StringUtils.friendlyTime(data.getTime()));
        
        // Visibility is set in both branches, because a recycled row may have shown reply text
        // before.
        if (!StringUtils.isEmpty(data.getReturn_content())) {
            holder.tvReturnContent.setVisibility(View.VISIBLE);
            holder.tvReturnContent.setText(data.getReturn_content());
        } else {
            holder.tvReturnContent.setVisibility(View.GONE);
        }
        
        // With both source text and an image, the image variant is used: layoutTopic1 is hidden
        // and layoutTopic2 gets the position in its plain tag.
        if (!StringUtils.isEmpty(data.getSour_content()) && !StringUtils.isEmpty(data.getSour_img())) {
            holder.layoutTopic1.setVisibility(View.GONE);
            holder.layoutTopic2.setVisibility(View.VISIBLE);
            holder.layoutTopic2.setTag(position);
            holder.layoutTopic2.setOnClickListener(listener);
            
            Glide.with(context).load(data.getSour_img()).centerCrop().into(holder.ivSourImg);
            holder.tvSourContent2.setText(String.format("“%s”", data.getSour_content()));
        } else if (!StringUtils.isEmpty(data.getSour_content()) && StringUtils.isEmpty(data.getSour_img())) {
            // Text without an image uses the text-only layoutTopic1, tagged the same way.
            holder.layoutTopic1.setVisibility(View.VISIBLE);
            holder.layoutTopic2.setVisibility(View.GONE);
            holder.layoutTopic1.setTag(position);
            holder.layoutTopic1.setOnClickListener(listener);
            
            holder.tvSourContent1.setText(String.format("“%s”", data.getSour_content()));
        } else {
            // Reached when there is no source text, even if a source image URL is present; both
            // variants are then hidden.
            holder.layoutTopic1.setVisibility(View.GONE);
            holder.layoutTopic2.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    
    /**
     * Holds the ten views of one row, found once when the row is inflated and reused each time the
     * row is recycled.
     */
    public static class ViewHolder {
        @Bind(R.id.frg_system_msg_head)
        CircleImageView headImg;

        @Bind(R.id.frg_system_msg_name)
        TextView tvName;

        @Bind(R.id.frg_system_msg_action_desc)
        TextView tvActionDesc;

        @Bind(R.id.frg_system_msg_return_content)
        TextView tvReturnContent;

        @Bind(R.id.frg_system_msg_time)
        TextView tvTime;

        @Bind(R.id.frg_system_msg_topic_layout1)
        RelativeLayout layoutTopic1;

        @Bind(R.id.frg_system_msg_sour_content1)
        TextView tvSourContent1;

        @Bind(R.id.frg_system_msg_topic_layout2)
        RelativeLayout layoutTopic2;

        @Bind(R.id.frg_system_msg_sour_img)
        ImageView ivSourImg;

        @Bind(R.id.frg_system_msg_sour_content2)
        TextView tvSourContent2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
