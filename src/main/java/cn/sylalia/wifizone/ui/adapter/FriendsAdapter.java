/*
 * Builds rows for the friends list, each showing a friend's head image, nickname and introduction.
 * Taps on a row's delete and info areas go to one click listener supplied by the caller. getView
 * reuses a recycled row's holder from its tag, or inflates a new row and stores a holder there.
 * Both tappable areas carry the row position as their plain tag, which is how the shared listener
 * tells which friend was tapped.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.FriendModel;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendsAdapter extends ArrayAdapter<FriendModel> {

    private Context context;
    private View.OnClickListener listener;
    private List<FriendModel> list;

    public FriendsAdapter(Context context, List<FriendModel> mList, View.OnClickListener listeners) {
        super(context, android.R.layout.simple_list_item_1, mList);

        this.context = context;
        this.list = mList;
        this.listener = listeners;
    }

    @Override
    public int getCount() {
        // Counts straight from the list passed to the constructor, so a null list makes this
        // throw.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendsAdapter.ViewHolder mHolder = null;
        if (convertView != null) {
            mHolder = (FriendsAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_friends, parent, false);
            mHolder = new FriendsAdapter.ViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        final FriendModel model = getItem(position);
        if (!StringUtils.isEmpty(model.getHead_img())) {
            Glide.with(context)
                    .load(model.getHead_img())
                    .centerCrop()
                    .into(mHolder.headImg);
        } else {
            // Clearing cancels any Glide load still pending from the friend this recycled row
            // showed before, so that load cannot later replace the default icon.
            Glide.clear(mHolder.headImg);
            mHolder.headImg.setImageResource(R.mipmap.default_head_icon);
        }
        mHolder.tvName.setText(model.getNick_name());
        mHolder.tvDesc.setText(model.getIntroduce());

        // The tag is reset on every bind, so after recycling it holds the position the row now
        // shows, not the one it was created for.
        mHolder.layoutDel.setTag(position);
        mHolder.layoutDel.setOnClickListener(listener);

        mHolder.layoutInfo.setTag(position);
        mHolder.layoutInfo.setOnClickListener(listener);

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_frg_friends_del) LinearLayout layoutDel;
        @Bind(R.id.item_frg_friends_info) LinearLayout layoutInfo;

        @Bind(R.id.layout_user_info_head) CircleImageView headImg;
        @Bind(R.id.layout_user_info_name) TextView tvName;
        @Bind(R.id.layout_user_info_desc) TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
