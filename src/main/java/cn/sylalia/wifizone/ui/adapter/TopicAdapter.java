/*
 * Fills each row of a topic list from a CommentSModel: author, friendly time, optional text, first
 * voice clip, image grid, avatar, and up to two comment previews with a counter for more comments.
 * getView reuses a row's ViewHolder through the view tag. It sets both the shown and the hidden
 * state of every optional part, so a recycled row carries no earlier post's content. Avatar clicks
 * are handled here: they open a user-info screen through ToolBarActivity, using user id and
 * nickname tags written in getView. Clicks on the comment-more area and the counter go to the
 * listener given to the constructor. Comment lines are built from colored and resized spans by
 * initTwoComm and setName.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.AudioModel;
import cn.sylalia.wifizone.data.entity.CommentSModel;
import cn.sylalia.wifizone.data.entity.CommentTModel;
import cn.sylalia.wifizone.data.entity.ImgModel;
import cn.sylalia.wifizone.ui.ToolBarActivity;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.NoLineClickSpan;
import cn.sylalia.wifizone.utils.StringUtils;
import cn.sylalia.wifizone.widget.MyVoiceView;
import cn.sylalia.wifizone.widget.ninegrid.NineGridlayout;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 结交话题 adaper
 */

public class TopicAdapter extends ArrayAdapter<CommentSModel> implements View.OnClickListener{
    private Context context;
    private List<CommentSModel> list;
    /**
     * Caller's listener for the comment-more area and the counter. It receives views tagged with
     * R.id.position, and the counter also carries R.id.post_id.
     */
    private View.OnClickListener clickListener;

    /**
     * The list goes to ArrayAdapter, so getItem and the row count read from this same list.
     */
    public  TopicAdapter(Context context, List<CommentSModel> list,View.OnClickListener clickListener){
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag. A new row is inflated without
        // being attached to parent, and its holder is bound once and stored as the tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_topic, parent, false);
            holder = new ViewHolder(context, convertView);
            convertView.setTag(holder);
        }

        CommentSModel commentSModel = getItem(position);
        if (commentSModel != null) {
            //昵称
            holder.txtName.setText(commentSModel.getNick_name());
            //发布时间
            holder.txtTime.setText(StringUtils.friendlyTime(commentSModel.getPublish_time()));
            //内容
            if (commentSModel.getPost_content().getText()!=null){
                // Only a null text hides the view; an empty string still shows it.
                holder.txtContent.setVisibility(View.VISIBLE);
                holder.txtContent.setText(commentSModel.getPost_content().getText());
            }else{
                holder.txtContent.setVisibility(View.GONE);
            }

            //声音文件
            if(commentSModel.getPost_content().getAudio()!=null){
                // Only the first entry of the audio list is shown, with its url and getSecond
                // value passed to the voice view.
                AudioModel audioModel = commentSModel.getPost_content().getAudio().get(0);
                holder.myVoiceView.setVisibility(View.VISIBLE);
                holder.myVoiceView.setVoicePath(audioModel.getUrl(), audioModel.getSecond());
            }else{
                holder.myVoiceView.setVisibility(View.GONE);
            }

            //图片
            List<ImgModel> imgModels = commentSModel.getPost_content().getImg();
            if (imgModels != null) {
                holder.nineGridlayout.setVisibility(View.VISIBLE);
                // A new ImgAdapter is made on every bind, so the grid always shows this post's own
                // images.
                ImgAdapter imgAdapter = new ImgAdapter(getContext(), imgModels, false);
                holder.nineGridlayout.setAdapter(imgAdapter);
            } else {
                holder.nineGridlayout.setVisibility(View.GONE);
            }

            //设置头像
            if (commentSModel.getHead_img() != null){
                // Both branches start a Glide load into imgHead, so a recycled row always replaces
                // the previous avatar. default_head_icon is used when the post has no head image.
                Glide.with(context).load(commentSModel.getHead_img()).centerCrop().into(holder.imgHead);
            }else{
                Glide.with(context).load(R.mipmap.default_head_icon).centerCrop().into(holder.imgHead);
            }
            //跳转
            holder.imgHead.setTag(R.id.user_id,commentSModel.getUser_id());
            // User id and nickname are stored as keyed tags on the avatar, so the shared onClick
            // can read them back without knowing the row.
            holder.imgHead.setTag(R.id.nick_name,commentSModel.getNick_name());
            holder.imgHead.setOnClickListener(this);

            //查看全部评论
            holder.commentMore.setTag(R.id.position,position);
            // Only the row position is tagged here; what to open is left to the constructor's
            // listener.
            holder.commentMore.setOnClickListener(clickListener);

            //评论
            int commentNum = commentSModel.getPost_comments_num();
            // The count chooses how much of the comment block shows. With 0, the line, both
            // previews and the counter are hidden. With 1, the line and the first preview show.
            // With 2, the second preview is added. With 3 or more, the counter shows too. The
            // preview text comes from getComment, not from the count.
            switch (commentNum) {
                case 0:
                    setCommVisiable(holder, View.GONE, View.GONE, View.GONE, View.GONE);
                    break;
                case 1:
                    initTwoComm(holder.txtCommFirst, holder.txtCommSecond, commentSModel.getComment());
                    setCommVisiable(holder, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                    break;
                case 2:
                    initTwoComm(holder.txtCommFirst, holder.txtCommSecond, commentSModel.getComment());
                    setCommVisiable(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                    break;
                default:
                    initTwoComm(holder.txtCommFirst, holder.txtCommSecond, commentSModel.getComment());
                    initNum(holder.txtNum, commentNum, commentSModel.getPost_id(),position);
                    setCommVisiable(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Both tags were set in getView; the int cast unboxes the stored user id.
        int userID = (int) view.getTag(R.id.user_id);
        String nickName = (String) view.getTag(R.id.nick_name);
        Bundle bundle = new Bundle();
        // The user id travels as a string. KEY_TITLE carries the nickname, and KEY_VALUE carries
        // FrgUtil.Frg_user_info's value.
        bundle.putString("bundle_key_user_id","" + userID);
        bundle.putString("KEY_TITLE", nickName);
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_user_info.getValue());
        Intent intent = new Intent(context, ToolBarActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 查看更多评论
     * @param txtCommend
     * @param count
     */
    private void initNum(TextView txtCommend, int count, int postId,int position) {
        // The text counts only the comments beyond the two previews, e.g. a count of 7 gives
        // 更多5条评论. The post id and position tags let the shared listener identify the post.
        txtCommend.setText(String.format("更多%d条评论", count - 2));
        txtCommend.setTag(R.id.post_id,postId);
        txtCommend.setTag(R.id.position,position);
        txtCommend.setOnClickListener(clickListener);
    }

    /**
     * visiable
     *
     * @param holder
     * @param v1
     * @param v2
     * @param v3
     * @param v4
     */
    private void setCommVisiable(ViewHolder holder, int v1, int v2, int v3, int v4) {
        // v1 to v4 map, in order, to the divider line, first preview, second preview and counter.
        holder.commentLine.setVisibility(v1);
        holder.txtCommFirst.setVisibility(v2);
        holder.txtCommSecond.setVisibility(v3);
        holder.txtNum.setVisibility(v4);
    }

    /**
     * 设置评论
     *
     * @param txtCommFirst
     * @param txtCommSecond
     * @param comment
     */
    private void initTwoComm(TextView txtCommFirst, TextView txtCommSecond, List<CommentTModel> comment) {
        // Both views are emptied first, so a recycled row shows no other post's comments. A null
        // list returns early and leaves them empty.
        txtCommFirst.setText("");
        txtCommSecond.setText("");
        if (comment == null) {
            return;
        }
        // Only the first two entries are read. A list with one entry leaves the second view empty.
        setName(txtCommFirst, comment.get(0));
        if (comment.size() == 1) {
            return;
        }
        setName(txtCommSecond, comment.get(1));
    }

    /**
     * set name +content
     *
     * @param txtName
     * @param commentTModel
     */
    private void setName(TextView txtName, CommentTModel commentTModel) {
        String name = commentTModel.getNick_name();
        String resName = commentTModel.getRes_nick_name();
        String content = commentTModel.getComment_content().getText();
        String time = StringUtils.friendlyTime(commentTModel.getPublish_time());
        //判断是否是自己的评论
        String delete = getDeleteStr(commentTModel.getUser_id());

        // The view is cleared first because everything below appends to it.
        txtName.setText("");
        if (TextUtils.isEmpty(resName)) {
            // With no reply target the prefix is the name plus a colon, both colored. For example,
            // the name Li gives Li: with the color over 0 to 3.
            SpannableString spbName = new SpannableString(name + ":");
            spbName.setSpan(new ForegroundColorSpan(Color.parseColor("#2876d6")), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbName);
        } else {
            // With a reply target, the name is colored, the word 回复 keeps the default color, and
            // then the target and its colon are colored.
            SpannableString spbName = new SpannableString(name);
            spbName.setSpan(new ForegroundColorSpan(Color.parseColor("#2876d6")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbName);//用户名
            txtName.append("回复");//回复
            SpannableString spbRecName = new SpannableString(resName + ":");
            spbRecName.setSpan(new ForegroundColorSpan(Color.parseColor("#2876d6")), 0, resName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbRecName);//回复者名字
        }
        txtName.append(content);//评论内容

        SpannableString spbTime = new SpannableString("\t\t" + time);
        // Two tabs separate the time from the content. The 0.8 size span runs from 2 to
        // time.length()+2, covering just the time; a five-character time spans 2 to 7.
        spbTime.setSpan(new RelativeSizeSpan(0.8f), 2, time.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//评论时间
        txtName.append(spbTime);

        // delete is non-empty only for the logged-in user's own comment, as decided by
        // getDeleteStr.
        if (!TextUtils.isEmpty(delete)) {
            SpannableString spbDelete = new SpannableString(delete);
            // The delete text, tabs included, is shrunk to 0.75 over its whole length and made
            // clickable. A click only shows a toast.
            spbDelete.setSpan(new RelativeSizeSpan(0.75f), 0, spbDelete.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//删除
            spbDelete.setSpan(new NoLineClickSpan(delete) {
                @Override
                public void onClick(View widget) {
                    Toast.makeText(context, "你点到我了", Toast.LENGTH_SHORT).show();
                }
            }, 0, spbDelete.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbDelete);//设置自己的能删除
            // LinkMovementMethod routes touches on the text to its click span. Without it the
            // delete span would get no clicks.
            txtName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 获取是否添加删除 文本
     *
     * @param userId
     * @return
     */
    private String getDeleteStr(int userId) {
        // Returns two tabs plus 删除 for the user's own comment, otherwise an empty string, which
        // setName skips.
        return isMyself(userId) ? "\t\t删除" : "";
    }

    /**
     * 验证当前是否是自己的评论
     *
     * @param id
     * @return
     */
    private boolean isMyself(int id) {
        // The int id becomes a string and is compared with the login model's string user id.
        // TextUtils.equals returns false, without throwing, when that stored id is null.
        return TextUtils.equals("" + id, DataManager.get().getLoginModel().getUser_id());
    }


    static class ViewHolder {
        @Bind(R.id.item_frg_topic_head)
        CircleImageView imgHead;
        @Bind(R.id.item_frg_topic_name)
        TextView txtName;
        @Bind(R.id.item_frg_topic_time)
        TextView txtTime;
        @Bind(R.id.item_frg_topic_content)
        TextView txtContent;
        @Bind(R.id.item_frg_topic_line)
        View commentLine;
        @Bind(R.id.txt_commend_first)
        TextView txtCommFirst;
        @Bind(R.id.txt_commend_seconds)
        TextView txtCommSecond;
        @Bind(R.id.item_frg_topic_commond_more)
        View commentMore;
        @Bind(R.id.item_frg_topic_commNum)
        TextView txtNum;
        @Bind(R.id.item_frg_topic_voice)
        MyVoiceView myVoiceView;
        @Bind(R.id.layout_frg_topic_imgs)
        NineGridlayout nineGridlayout;


        ViewHolder(Context context, View view) {
            ButterKnife.bind(this, view);
        }
    }
}
