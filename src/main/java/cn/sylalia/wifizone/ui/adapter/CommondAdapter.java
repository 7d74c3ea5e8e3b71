/*
 * Renders a list of comments, one styled text line per row. getView reuses a row or inflates a new
 * one with a holder stored as its tag, then setName builds one string from the author name, an
 * optional reply target, the comment text, a relative time and, for the logged-in user's own
 * comments, a clickable delete label. The list given to the constructor backs the adapter.
 * isMyself reads the current user id from the login model in DataManager.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.sylalia.wifizone.data.entity.CommentTModel;
import cn.sylalia.wifizone.utils.NoLineClickSpan;
import cn.sylalia.wifizone.utils.StringUtils;

import java.util.List;

public class CommondAdapter extends ArrayAdapter<CommentTModel> {
    private Context context;
    private List<CommentTModel> list;

    /**
     * The framework layout id passed to super does not shape the rows, because getView inflates
     * item_frg_topic_commend itself.
     */
    public CommondAdapter(Context context, List<CommentTModel> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the ViewHolder set as its tag in the inflate branch, so
        // the view lookups are not repeated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_topic_commend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }

        // A row whose item is null is returned without new text, so it keeps what the reused view
        // last showed.
        CommentTModel commentTModel = getItem(position);
        if (commentTModel != null) {
            setName(holder.txtContent, commentTModel, position);
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_commend_content)
        TextView txtContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Matches when the decimal form of id equals the logged-in user's id string; "" + id is never
     * null, so a null user id never matches under TextUtils.equals.
     */
    private boolean isMyself(int id) {
        return TextUtils.equals("" + id, DataManager.get().getLoginModel().getUser_id());
    }

    /**
     * 设置 昵称内容时间
     */
    private void setName(TextView txtName, CommentTModel commentTModel, int position) {
        String name = commentTModel.getNick_name();
        String resName = commentTModel.getRes_nick_name();
        String content = commentTModel.getComment_content().getText();
        String time = StringUtils.friendlyTime(commentTModel.getPublish_time());
        String delete = getDeleteStr(commentTModel.getUser_id());

        // The rest of this method only appends, so without this reset a reused TextView would keep
        // the previous row's text in front.
        txtName.setText("");
        // With no reply target the color span covers the name plus its colon, e.g. name "ab" gives
        // "ab:" with span 0 to 3; with a target, the name and the target each get their own span
        // and the plain word 回复 sits uncolored between them.
        if (TextUtils.isEmpty(resName)) {
            SpannableString spbName = new SpannableString(name + ":");
            spbName.setSpan(new ForegroundColorSpan(Color.parseColor("#2876d6")), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbName);
        } else {
            SpannableString spbName = new SpannableString(name);
            spbName.setSpan(new ForegroundColorSpan(Color.parseColor("#2876d6")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbName);
            txtName.append("回复");
            SpannableString spbRecName = new SpannableString(resName + ":");
            spbRecName.setSpan(new ForegroundColorSpan(Color.parseColor("#2876d6")), 0, resName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbRecName);
        }
        txtName.append(content);

        // The two leading tabs stay at normal size: for time "5m" the string has 4 chars and the
        // 0.8 span runs from 2 to 4.
        SpannableString spbTime = new SpannableString("\t\t" + time);
        spbTime.setSpan(new RelativeSizeSpan(0.8f), 2, time.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtName.append(spbTime);

        // Only the user's own comments get the delete label; it is drawn at 0.75 size and given a
        // click span, and LinkMovementMethod is set so that span receives taps.
        if (!TextUtils.isEmpty(delete)) {
            SpannableString spbDelete = new SpannableString(delete);
            spbDelete.setSpan(new RelativeSizeSpan(0.75f), 0, spbDelete.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spbDelete.setSpan(new NoLineClickSpan(delete) {
                @Override
                public void onClick(View widget) {
                    Toast.makeText(context, "你点到我了", Toast.LENGTH_SHORT).show();
                }
            }, 0, spbDelete.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtName.append(spbDelete);
            txtName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns the delete label with two leading tabs for the current user's own comments and an
     * empty string otherwise, which setName uses to skip the label.
     */
    private String getDeleteStr(int userId) {
        return isMyself(userId) ? "\t\t删除" : "";
    }
}
