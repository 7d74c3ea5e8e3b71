/*
 * Builds rows for a list of circles, each showing a logo, a circle name and a description. getView
 * reuses the holder kept in a recycled row's tag, or inflates a new row and stores a holder there.
 * It then fills that holder from the item at the given position.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * There is no getCount override, so the row count comes from ArrayAdapter and the list handed to
 * the constructor.
 */
public class HistoryAdapter extends ArrayAdapter<CircleInfoModel> {

    private Context context;

    public HistoryAdapter(Context context, List<CircleInfoModel> mList) {
        super(context, android.R.layout.simple_list_item_1, mList);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryAdapter.ViewHolder mHolder = null;
        if (convertView != null) {
            mHolder = (HistoryAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_history, parent, false);
            mHolder = new HistoryAdapter.ViewHolder(convertView);
            convertView.setTag(mHolder);
        }

        CircleInfoModel circleInfoModel = getItem(position);
        // A null item leaves a recycled row showing whatever it held before.
        if (circleInfoModel != null) {
            if (!TextUtils.isEmpty(circleInfoModel.getLogo_url()) ) {
                Glide.with(context).load(circleInfoModel.getLogo_url()).centerCrop().into(mHolder.imgHead);
            } else {
                mHolder.imgHead.setImageResource(R.mipmap.default_circle_icon3);
            }

            mHolder.txtName.setText(circleInfoModel.getCircle_name());
            if (!TextUtils.isEmpty(circleInfoModel.getCircle_desc())) {
                mHolder.txtDesc.setText(circleInfoModel.getCircle_desc());
            } else {
                // Explicit empty text is needed because a recycled row would otherwise keep the
                // previous circle's description.
                mHolder.txtDesc.setText("");
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_frg_histoty_head) ImageView imgHead;  //头像图片
        @Bind(R.id.item_frg_histoty_name) TextView txtName;   //圈名
        @Bind(R.id.item_frg_histoty_desc) TextView txtDesc;   //备注

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
