/*
 * Shows chat messages from a cursor as list rows, using one of six layouts per row chosen by the
 * row's _type value: received or sent text, voice or image. getView does all the work itself. It
 * moves the shared cursor to the row, inflates a new row and caches its holder, wires the caller's
 * click listener with the row position as a tag, then fills the views from columns read by name.
 * Received messages show a time header when their _time exceeds the previous row's by more than
 * 180. Sent messages show a sending spinner or a failure icon depending on _issend.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.utils.SmileUtils;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 聊天适配器
 * <p>
 * Cursor adapter for chat messages, with six row layouts chosen by the _type column.
 */
public class ChatAdapter extends SimpleCursorAdapter {
    private Context context;
    private View.OnClickListener listener;//listView条目的子控件点击监听
    /**
     * Column names handed to the cursor adapter; getView reads the same names through
     * getColumnIndex, so each of them must exist in the cursor.
     */
    public final static String[] from = {
            "_id",
            "_ownerid",
            "_chattype",
            "_chatid",
            "_talkid",
            "_userid",
            "_type",
            "_head",
            "_name",
            "_time",
            "_textinfo",
            "_issend",
            "_second",
            "_islisten",
            "_isplaying",
            "_imginfo",
            "_voicepath"
    };

    /**
     * 消息类型
     */
    public interface IMsgViewType {
        int TEXT_COM_MSG = 0;//收到文字消息
        int TEXT_TO_MSG = 1;//自己发文字消息
        int VOICE_COM_MSG = 2;//收到语音消息
        int VOICE_TO_MSG = 3;//自己发语音消息
        int IMG_COM_MSG = 4;//收到图片消息
        int IMG_TO_MSG = 5;//自己发图片消息
    }

    public ChatAdapter(Context context, Cursor cursor, View.OnClickListener listener) {
        // Layout 0 and a null target array are passed because getView below builds and fills every
        // row itself instead of using the adapter's own binding.
        super(context, 0, cursor, from, null);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of IMsgViewType values, since each _type from 0 to 5 is returned
        // as a view type and ListView requires types below this count.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        // Reading _type needs the cursor on this row. getView moves the cursor again before using
        // it, so this move leaves no state that getView relies on.
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndex("_type"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        // The type is read once here and used both to pick the layout for a new row and to pick
        // which columns to show.
        int msgType = getMsgInt(cursor, "_type");//消息类型（文字、语音、图片）

        ViewHolder holder;
        // A new row is inflated for its type, and only the views that layout contains are looked
        // up. The other holder fields stay null, which the null checks and the per-type switch
        // below depend on.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (msgType) {
                case IMsgViewType.TEXT_COM_MSG://收到文字
                    convertView = inflater.inflate(R.layout.layout_frg_chat_left_txt, parent, false);
                    holder.mTime = (TextView) convertView.findViewById(R.id.frg_chat_ltxt_time);
                    holder.mName = (TextView) convertView.findViewById(R.id.frg_chat_ltxt_name);
                    holder.mContent = (TextView) convertView.findViewById(R.id.frg_chat_ltxt_content);
                    break;

                case IMsgViewType.TEXT_TO_MSG://发出文字
                    convertView = inflater.inflate(R.layout.layout_frg_chat_right_txt, parent, false);
                    holder.mContent = (TextView) convertView.findViewById(R.id.frg_chat_rtxt_content);
                    holder.mFailTips = convertView.findViewById(R.id.frg_chat_tips_failed);
                    holder.mLoading = (ProgressBar) convertView.findViewById(R.id.frg_chat_rtxt_loading);
                    break;

                case IMsgViewType.VOICE_COM_MSG://收到语音
                    convertView = inflater.inflate(R.layout.layout_frg_chat_left_voice, parent, false);
                    holder.mTime = (TextView) convertView.findViewById(R.id.frg_chat_lvoice_time);
                    holder.mName = (TextView) convertView.findViewById(R.id.frg_chat_lvoice_name);
                    holder.mSecond = (TextView) convertView.findViewById(R.id.frg_chat_lvoice_second);
                    holder.mRead = convertView.findViewById(R.id.frg_chat_lvoice_read);
                    holder.mVoiceLayout = (RelativeLayout) convertView.findViewById(R.id.frg_chat_voice_tag);
                    holder.mVoiceIcon = convertView.findViewById(R.id.frg_chat_voice_icon);
                    break;

                case IMsgViewType.VOICE_TO_MSG://发出语音
                    convertView = inflater.inflate(R.layout.layout_frg_chat_right_voice, parent, false);
                    holder.mSecond = (TextView) convertView.findViewById(R.id.frg_chat_rvoice_second);
                    holder.mFailTips = convertView.findViewById(R.id.frg_chat_tips_failed);
                    holder.mLoading = (ProgressBar) convertView.findViewById(R.id.frg_chat_rvoice_loading);
                    holder.mVoiceLayout = (RelativeLayout) convertView.findViewById(R.id.frg_chat_voice_tag);
                    holder.mVoiceIcon = convertView.findViewById(R.id.frg_chat_voice_icon);
                    break;

                case IMsgViewType.IMG_COM_MSG://收到图片
                    convertView = inflater.inflate(R.layout.layout_frg_chat_left_img, parent, false);
                    holder.mTime = (TextView) convertView.findViewById(R.id.frg_chat_limg_time);
                    holder.mName = (TextView) convertView.findViewById(R.id.frg_chat_limg_name);
                    holder.mImg = (ImageView) convertView.findViewById(R.id.frg_chat_img_content);
                    break;

                case IMsgViewType.IMG_TO_MSG://发出图片
                    convertView = inflater.inflate(R.layout.layout_frg_chat_right_img, parent, false);
                    holder.mLoading = (ProgressBar) convertView.findViewById(R.id.frg_chat_rimg_loading);
                    holder.mFailTips = convertView.findViewById(R.id.frg_chat_tips_failed);
                    holder.mImg = (ImageView) convertView.findViewById(R.id.frg_chat_img_content);
                    break;

                default:
                    break;
            }
            // Every layout is expected to hold the head image under the same id, so it is looked
            // up once for all types.
            holder.mHead = (CircleImageView) convertView.findViewById(R.id.frg_chat_item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener and position tag are set on every bind, not only on inflation, because a
        // recycled row now shows a different position; the single listener tells rows apart by
        // reading tag_chat_item_position.
        if (holder.mVoiceLayout != null) {
            holder.mVoiceLayout.setOnClickListener(listener);//设置语音播放按钮的点击监听
            holder.mVoiceLayout.setTag(R.id.tag_chat_item_position, position);//给这个View设置tag，标记是listview中的哪一个条目数据
        }
        if (holder.mImg != null) {
            holder.mImg.setOnClickListener(listener);//设置图片点击监听
            holder.mImg.setTag(R.id.tag_chat_item_position, position);
        }
        if (holder.mHead != null) {
            holder.mHead.setOnClickListener(listener);//设置头像点击监听
            holder.mHead.setTag(R.id.tag_chat_item_position, position);
        }

        String headUrl = getMsgStr(cursor, "_head");//获取用户头像的URL
        if(!StringUtils.isEmpty(headUrl)){
            Glide.with(context)
                    .load(headUrl)//加载头像URL
                    .centerCrop()
                    .into(holder.mHead);//展示到控件上
        }else {
            holder.mHead.setImageResource(R.mipmap.default_head_icon);//显示默认头像
        }

        // Both times are parsed from the _time text. At position 0 there is no previous row, so
        // pTime stays 0 and the header shows whenever the time is above 180.
        long nTime = StringUtils.toLong(getMsgStr(cursor, "_time"));//当前消息的时间
        long pTime = 0;//上一条消息的时间
        if (position > 0) {
            cursor.moveToPosition(position - 1);
            pTime = StringUtils.toLong(getMsgStr(cursor, "_time"));//获取上一条消息的时间
            // The cursor must return to this row, because every column read below takes the
            // current row.
            cursor.moveToPosition(position);
        }
        switch (msgType) {
            case IMsgViewType.TEXT_COM_MSG://收到的文字
                setTimeView(pTime, nTime, holder.mTime);//是否显示对话开始时间
                setChatText(holder.mName, getMsgStr(cursor, "_name"));//设置名称
                setChatText(holder.mContent, getMsgStr(cursor, "_textinfo"));//设置内容
                break;

            case IMsgViewType.TEXT_TO_MSG://发出的文字
                setChatText(holder.mContent, getMsgStr(cursor, "_textinfo"));
                isSend(cursor, holder);
                break;

            case IMsgViewType.VOICE_COM_MSG://收到语音
                setTimeView(pTime, nTime, holder.mTime);
                setChatText(holder.mName, getMsgStr(cursor, "_name"));
                // The seconds text gets two quote marks appended; for example, a _second of 5
                // shows as 5''.
                setChatText(holder.mSecond, getMsgStr(cursor, "_second") + "''");
                // An _islisten of 1 hides the unread mark; any other value shows it.
                if(getMsgInt(cursor, "_islisten") == 1) {
                    holder.mRead.setVisibility(View.GONE);
                } else{
                    holder.mRead.setVisibility(View.VISIBLE);
                }
                setVoiceIcon(cursor, holder.mVoiceIcon, R.drawable.frg_chat_lvoice_anim, R.mipmap.frg_chat_voice3);
                break;

            case IMsgViewType.VOICE_TO_MSG://发出语音
                setChatText(holder.mSecond, getMsgStr(cursor, "_second") + "''");
                isSend(cursor, holder);
                setVoiceIcon(cursor, holder.mVoiceIcon, R.drawable.frg_chat_rvoice_anim, R.mipmap.frg_chat_voice6);
                break;

            case IMsgViewType.IMG_COM_MSG://收到图片
                setTimeView(pTime, nTime, holder.mTime);
                setChatText(holder.mName, getMsgStr(cursor, "_name"));
                Glide.with(context)
                        .load(getMsgStr(cursor, "_imginfo"))//加载图片
                        .centerCrop()
                        .into(holder.mImg);//显示图片
                break;

            case IMsgViewType.IMG_TO_MSG://发出图片
                isSend(cursor, holder);
                Glide.with(context)
                        .load(getMsgStr(cursor, "_imginfo"))
                        .centerCrop()
                        .into(holder.mImg);
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * 显示时间
     */
    private void setTimeView(long pTime, long nTime, TextView vTime) {
        // Example: a previous time of 1000 and a current time of 1200 differ by 200, which is
        // above 180, so the header shows the current time; 1000 and 1100 differ by 100 and hide
        // it.
        if (nTime - pTime > 180) {
            vTime.setVisibility(View.VISIBLE);
            setChatText(vTime, StringUtils.todyTime(nTime));
        } else {
            vTime.setVisibility(View.GONE);
        }
    }

    /**
     * 获取int类型的值
     */
    private int getMsgInt(Cursor cursor, String key) {
        // getColumnIndex gives -1 for an unknown name, so every key passed in must be a column of
        // the cursor.
        return cursor.getInt(cursor.getColumnIndex(key));
    }

    /**
     * 获取String类型的值
     */
    private String getMsgStr(Cursor cursor, String key) {
        return cursor.getString(cursor.getColumnIndex(key));
    }

    /**
     * 设置文字内容
     */
    private void setChatText(TextView mTxt, String str) {
        // A null or empty string empties the view. Face codes such as [ee_1] show as their
        // pictures, as in the input box.
        if (!TextUtils.isEmpty(str)) {
            mTxt.setText(SmileUtils.getSmiledText(context, str));
        } else {
            mTxt.setText("");
        }
    }

    /**
     * 设置发送状态，是否显示进度条和重发按钮
     */
    private void isSend(Cursor cursor, ViewHolder viewHolder) {
        // A value of 0 shows the spinner, 1 hides both views and 2 shows the failure icon; any
        // other value leaves both views as the recycled row had them. Only the sent-message
        // layouts look up mLoading and mFailTips, so this is called only for those types.
        switch (getMsgInt(cursor, "_issend")) {
            case 0://发送中
                viewHolder.mLoading.setVisibility(View.VISIBLE);
                viewHolder.mFailTips.setVisibility(View.GONE);
                break;

            case 1://已经发送
                viewHolder.mLoading.setVisibility(View.GONE);
                viewHolder.mFailTips.setVisibility(View.GONE);
                break;

            case 2://发送失败
                viewHolder.mLoading.setVisibility(View.GONE);
                viewHolder.mFailTips.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 播放语音图标
     */
    private void setVoiceIcon(Cursor cursor, View mVoiceIcon, int frg_chat_voice_anim, int frg_chat_voice) {
        // While _isplaying is 1, the icon background becomes the given animation resource and the
        // animation is started; that resource must be an animation list for the cast to succeed.
        // Otherwise the static image replaces the background, which also drops any animation left
        // from a recycled row.
        if (getMsgInt(cursor, "_isplaying") == 1){//如果正在播放
            mVoiceIcon.setBackgroundResource(frg_chat_voice_anim);//设置为语音播放动画
            AnimationDrawable animation = (AnimationDrawable) mVoiceIcon.getBackground();
            animation.start();//播放动画
        } else {
            mVoiceIcon.setBackgroundResource(frg_chat_voice);//设置为静态图
        }
    }

    /**
     * One holder shape serves all six layouts; each row's holder has only the fields its layout
     * found, and the rest stay null.
     */
    private class ViewHolder {
        CircleImageView mHead;//用户头像
        TextView mName;//用户名称
        TextView mContent;//消息内容（文字）
        ImageView mImg;//消息内容（图片）
        View mFailTips;//重发消息的图标
        TextView mTime;//消息发送时间
        ProgressBar mLoading;//等待消息发送结果的进度条
        View mRead;//是否听了这条语音
        TextView mSecond;//语音时长
        RelativeLayout mVoiceLayout;//播放语音的按钮区域
        View mVoiceIcon;//播放语音的按钮
    }
}
