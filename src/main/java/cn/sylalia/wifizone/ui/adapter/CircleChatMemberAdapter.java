package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.MemberUserModel;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * List adapter for circle chat members. Row taps go to the caller's listener with the row position
 * as the tag.
 */
public class CircleChatMemberAdapter extends ArrayAdapter<MemberUserModel> {
    private Context context;
    private View.OnClickListener listener;
    private List<MemberUserModel> list;

    public CircleChatMemberAdapter(Context context, List<MemberUserModel> list, View.OnClickListener listener) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Reads the same list passed to the superclass, so both see changes made to it.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if(convertView != null){
            mHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_user_info2, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }

        //赋值
        MemberUserModel data = getItem(position);
        // The position is set under its own key on each bind so the shared listener can tell which
        // member was tapped in a recycled row; the row's plain tag stays the ViewHolder.
        mHolder.layoutMain.setTag(R.id.position, position);
        mHolder.layoutMain.setOnClickListener(listener);
        mHolder.tvName.setText(data.getNick_name());

        // The head image is loaded only when a URL is present; otherwise a recycled row shows the
        // default head, not the previous member's.
        if(!StringUtils.isEmpty(data.getHead_img())){
            Glide.with(context)
                    .load(data.getHead_img())
                    .centerCrop()
                    .into(mHolder.headImg);
        }else {
            Glide.clear(mHolder.headImg);
            mHolder.headImg.setImageResource(R.mipmap.default_head_icon);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.layout_user_info_main)
        RelativeLayout layoutMain;
        @Bind(R.id.layout_user_info_head)
        CircleImageView headImg;
        @Bind(R.id.layout_user_info_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
