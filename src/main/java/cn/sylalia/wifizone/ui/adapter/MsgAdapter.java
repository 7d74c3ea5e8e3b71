/*
 * Builds rows for the message list, each showing a title, a friendly time, content, an unread
 * badge and an avatar. Taps on the delete and info areas go to one listener supplied by the
 * caller. getView reuses a recycled row's holder from its tag, or inflates a new row and stores a
 * holder there, then fills every field from the item at that position. Both tappable areas carry
 * the row position as their tag, so the shared listener can find the message. When an item has no
 * head image, its note type picks a built-in icon instead.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.type.EMsg;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MsgAdapter extends ArrayAdapter<MsgModel> {

    private Context context;
    private View.OnClickListener listener;
    private List<MsgModel> list;

    public MsgAdapter(Context context, List<MsgModel> msgDatas, View.OnClickListener listeners) {
        super(context, android.R.layout.simple_list_item_1, msgDatas);

        this.context = context;
        this.list = msgDatas;
        this.listener = listeners;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_msg, parent, false);
            mHolder = new ViewHolder(convertView);

            convertView.setTag(mHolder);
        }
        final MsgModel model = getItem(position);

        mHolder.tvName.setText(model.getTitle());
        mHolder.tvTime.setText(StringUtils.friendlyTime(model.getTime()));

        mHolder.tvDesc.setText(model.getContent());
        // The badge is hidden at zero unread. Both branches set visibility because a recycled row
        // may carry the other state. Example: 3 unread makes the badge visible with the text "3".
        if (model.getNo_read_num() == 0) {
            mHolder.tvNum.setVisibility(View.GONE);
        } else {
            mHolder.tvNum.setVisibility(View.VISIBLE);
            mHolder.tvNum.setText(model.getNo_read_num() + "");
        }

        // Tags are reset on every bind, so a recycled row reports the position it now shows.
        mHolder.layoutDel.setTag(position);
        mHolder.layoutDel.setOnClickListener(listener);

        mHolder.layoutMsgInfo.setTag(position);
        mHolder.layoutMsgInfo.setOnClickListener(listener);

        if (!StringUtils.isEmpty(model.getHead_img())) {
            Glide.with(context)
                    .load(model.getHead_img())
                    .centerCrop()
                    .into(mHolder.headImg);
        } else {
            // Each of the five message type codes maps to its own icon. A type matching none of
            // them leaves the image unchanged, which on a recycled row is the previous message's
            // avatar.
            int note_type = model.getNote_type();
            if (note_type == EMsg.System.getCode()) {               //系统消息
                mHolder.headImg.setImageResource(R.mipmap.frg_msg_item_system);

            } else if (note_type == EMsg.Official.getCode()) {      //官方消息
                mHolder.headImg.setImageResource(R.mipmap.frg_msg_item_official);

            } else if (note_type == EMsg.Friend.getCode()) {        //好友消息
                mHolder.headImg.setImageResource(R.mipmap.frg_msg_item_friend);

            } else if (note_type == EMsg.CircleChat.getCode()) {    //圈聊
                mHolder.headImg.setImageResource(R.mipmap.default_circle_icon);

            } else if (note_type == EMsg.UserChat.getCode()) {      //个人聊天
                mHolder.headImg.setImageResource(R.mipmap.default_head_icon);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.frg_msg_item_del) LinearLayout layoutDel;
        @Bind(R.id.layout_msg_info_layout) RelativeLayout layoutMsgInfo;

        @Bind(R.id.layout_msg_info_head) CircleImageView headImg;
        @Bind(R.id.layout_msg_info_name) TextView tvName;
        @Bind(R.id.layout_msg_info_desc) TextView tvDesc;
        @Bind(R.id.layout_msg_info_time) TextView tvTime;
        @Bind(R.id.layout_msg_info_num) TextView tvNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
