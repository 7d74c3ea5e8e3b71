/*
 * Lists friend request messages, backed by the list given to the constructor. getView reuses or
 * inflates a row, loads the head image, then checks the message state against EFriendMsgState
 * codes to choose the description and whether the accept button or the accepted label shows. Each
 * clickable view gets the row position as its tag, so the shared listener can map a tap back to a
 * list entry.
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
import cn.sylalia.wifizone.data.entity.FriendMsgModel;
import cn.sylalia.wifizone.type.EFriendMsgState;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for friend request messages. Taps on the accept button, the delete button and the row
 * all go to the one listener passed in.
 */
public class FriendMsgAdapter extends ArrayAdapter<FriendMsgModel> {
    private Context context;
    private List<FriendMsgModel> list;
    /**
     * One listener for the accept button, the row and the delete layout; getView stores the row
     * position in each of these views' tags for it.
     */
    private View.OnClickListener listener;

    public FriendMsgAdapter(Context context, List<FriendMsgModel> list,View.OnClickListener l) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
        listener=l;
    }
    /**
     * The count comes straight from the stored list, the same list getView indexes.
     */
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendMsgAdapter.ViewHolder holder;
        if (convertView != null) {
            holder = (FriendMsgAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_friend_msg, parent, false);
            holder = new FriendMsgAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Reads the list field directly, so position must be below list.size() and the list must
        // not change without the adapter being told.
        FriendMsgModel data=list.get(position);
        if(!StringUtils.isEmpty(data.getHead_img())){
            Glide.with(context)
                    .load(data.getHead_img())
                    .centerCrop()
                    .into(holder.headImg);
        }else {
            // Clearing cancels any pending Glide load for this reused image view, so a late
            // request cannot replace the default head icon set next.
            Glide.clear(holder.headImg);
            holder.headImg.setImageResource(R.mipmap.default_head_icon);
        }
        holder.tvName.setText(data.getNick_name());
        // INotAccept and IAccept show the message content, or a default request text when it is
        // empty; ONotAccept and OAccept show fixed status texts. Only INotAccept shows the accept
        // button with a position tag and the listener. A state matching none of the four leaves
        // these views as the reused row had them.
        if(data.getState()== EFriendMsgState.INotAccept.getCode()){
            holder.tvRecv.setVisibility(View.VISIBLE);
            holder.tvRecv.setTag(position);
            holder.tvRecv.setOnClickListener(listener);
            holder.tvShowRecv.setText("");
            if(StringUtils.isEmpty(data.getContent())){
                holder.tvDesc.setText("请求添加你为好友");
            }else{
                holder.tvDesc.setText(data.getContent());
            }

        }else if(data.getState()==EFriendMsgState.IAccept.getCode()){
            holder.tvRecv.setVisibility(View.GONE);
            holder.tvShowRecv.setText("已接受");
            if(StringUtils.isEmpty(data.getContent())){
                holder.tvDesc.setText("请求添加你为好友");
            }else{
                holder.tvDesc.setText(data.getContent());
            }
        }else if(data.getState()==EFriendMsgState.ONotAccept.getCode()){
            holder.tvRecv.setVisibility(View.GONE);
            holder.tvShowRecv.setText("");
            holder.tvDesc.setText("对方还未接受你的请求");
        }else if(data.getState()==EFriendMsgState.OAccept.getCode()){
            holder.tvRecv.setVisibility(View.GONE);
            holder.tvShowRecv.setText("");
            holder.tvDesc.setText("我们已成为好友，可以聊天了");
        }
        // Tags are reset on every call because a reused row may now stand at a different position.
        holder.layoutMsg.setTag(position);
        holder.layoutMsg.setOnClickListener(listener);
        holder.layoutDel.setTag(position);
        holder.layoutDel.setOnClickListener(listener);
        return convertView;
    }


    public static   class ViewHolder {
        @Bind(R.id.layout_friend_msg_head)
        CircleImageView headImg;
        @Bind(R.id.layout_friend_msg_name)
        TextView tvName;
        @Bind(R.id.layout_friend_msg_desc)
        TextView tvDesc;
        @Bind(R.id.layout_friend_msg_recv)
        TextView tvRecv;
        @Bind(R.id.layout_friend_msg_show_recv)
        TextView tvShowRecv;
        @Bind(R.id.layout_friend_msg_layout)
        RelativeLayout layoutMsg;
        @Bind(R.id.frg_friend_msg_item_del)
        LinearLayout layoutDel;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
