/*
 * Shows visited circles in a list with two row layouts. The circle whose id equals DataManager's
 * current circle id gets a layout with a background image; every other circle gets one with
 * distance, date and a tag view. getItemViewType picks the type, getView inflates the matching
 * layout, binds the shared views through ButterKnife and the type-specific ones by findViewById,
 * then fills the fields. Null checks on the type-specific fields skip views the row's layout
 * lacks. Images load through Glide, distance uses App.myLocation with DistanceUtil, and dates are
 * formatted by StringUtils.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.App;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.utils.DistanceUtil;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class FootMarkAdapter extends ArrayAdapter<CircleInfoModel> {
    private Context context;
    private List<CircleInfoModel> list;

    public FootMarkAdapter(Context context, List<CircleInfoModel> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
    }

    /**
     * Two types let ListView hand back only convert views of the same layout, so a recycled holder
     * always has the views its type fills.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item counts as MY; otherwise the item's circle id is compared with DataManager's
        // current circle id.
        return getItem(position) == null ? ViewType.MY : DataManager.get().getCircleId() == getItem(position).getCircle_id() ? ViewType.MY : ViewType.OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The MY layout adds only the background view, and the OTHER layout adds the distance,
            // time, month, day and tag views; fields a layout lacks stay null, and the checks
            // below rely on that.
            if (getItemViewType(position) == ViewType.MY) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_footmark_m, parent, false);
                holder = new ViewHolder(convertView);
                holder.imgBg = (ImageView) convertView.findViewById(R.id.item_frg_cc_bg);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_footmark_o, parent, false);
                holder = new ViewHolder(convertView);
                holder.txtDistance = (TextView) convertView.findViewById(R.id.item_frg_footmark_distance);
                holder.txtTime = (TextView) convertView.findViewById(R.id.item_frg_footmark_time);
                holder.txtTimeLayout = (LinearLayout) convertView.findViewById(R.id.item_frg_footmark_time_md);
                holder.txtTimeM = (TextView) convertView.findViewById(R.id.item_frg_footmark_time_m);
                holder.txtTimeD = (TextView) convertView.findViewById(R.id.item_frg_footmark_time_d);
                holder.viewTag = convertView.findViewById(R.id.item_frg_footmark_tag_view);
            }
            convertView.setTag(holder);
        }
        // The tag view shows only on the last row, e.g. with 5 items only at position 4, and is
        // hidden again when a row is reused elsewhere.
        if (holder.viewTag != null) {
            if (position == (getCount() - 1)) {
                holder.viewTag.setVisibility(View.VISIBLE);
            } else {
                holder.viewTag.setVisibility(View.GONE);
            }
        }

        CircleInfoModel circleInfo = getItem(position);
        // Empty names and descriptions are set to "" and missing logos get a default icon, so a
        // recycled row never keeps the previous circle's values.
        if (circleInfo != null) {
            if (!TextUtils.isEmpty(circleInfo.getLogo_url())) {
                Glide.with(context).load(circleInfo.getLogo_url()).centerCrop().into(holder.imgHead);
            } else {
                holder.imgHead.setImageResource(R.mipmap.default_circle_icon3);
            }
            if (!TextUtils.isEmpty(circleInfo.getCircle_name())) {
                holder.txtName.setText(circleInfo.getCircle_name());
            } else {
                holder.txtName.setText("");
            }
            if (!TextUtils.isEmpty(circleInfo.getCircle_desc())) {
                holder.txtDesc.setText(circleInfo.getCircle_desc());
            } else {
                holder.txtDesc.setText("");
            }
            holder.txtFootmark.setText("" + circleInfo.getEnter_num());
            holder.txtTopics.setText("" + circleInfo.getPost_num());

            // Distance needs a known own location and nonzero coordinates; a circle with longitude
            // 0 or latitude 0 shows an empty distance.
            if (holder.txtDistance != null) {
                if (App.myLocation != null && circleInfo.getLongitude() != 0 && circleInfo.getLatitude() != 0) {
                    holder.txtDistance.setText(DistanceUtil.getInstance().getLongDistance(App.myLocation.longitude, App.myLocation.latitude, circleInfo.getLongitude(), circleInfo.getLatitude()));
                } else {
                    holder.txtDistance.setText("");
                }
            }
            if (holder.imgBg != null) {
                if (!TextUtils.isEmpty(circleInfo.getBackground_url())) {
                    Glide.with(context).load(circleInfo.getBackground_url()).centerCrop().into(holder.imgBg);
                } else {
                    holder.imgBg.setImageResource(R.mipmap.frg_bar_bg);
                }
            }
            // A time on the current day shows in the single time view; any other day hides it and
            // shows the separate day and month views instead.
            if (holder.txtTimeLayout != null) {
                if (StringUtils.isEqualCurDay(circleInfo.getTime())) {
                    holder.txtTime.setText(StringUtils.todyTime(circleInfo.getTime()));
                    holder.txtTime.setVisibility(View.VISIBLE);
                    holder.txtTimeLayout.setVisibility(View.GONE);
                } else {
                    holder.txtTime.setVisibility(View.GONE);
                    holder.txtTimeLayout.setVisibility(View.VISIBLE);
                    holder.txtTimeD.setText(StringUtils.friendlyDay(circleInfo.getTime()));
                    holder.txtTimeM.setText(StringUtils.friendlyMonth(circleInfo.getTime()));
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_frg_cc_name)
        TextView txtName;
        @Bind(R.id.item_frg_cc_desc)
        TextView txtDesc;
        @Bind(R.id.item_frg_cc_topics)
        TextView txtTopics;
        @Bind(R.id.item_frg_cc_footmark)
        TextView txtFootmark;
        TextView txtDistance;
        TextView txtTime;
        @Bind(R.id.item_frg_cc_head)
        ImageView imgHead;
        ImageView imgBg;

        TextView txtTimeM, txtTimeD;
        View viewTag;
        LinearLayout txtTimeLayout;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Values returned by getItemViewType; ListView needs them to lie from 0 up to
     * getViewTypeCount() minus one.
     */
    public interface ViewType {
        int MY = 0;
        int OTHER = 1;
    }
}
