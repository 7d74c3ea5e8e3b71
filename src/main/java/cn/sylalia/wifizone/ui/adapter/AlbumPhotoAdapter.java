/*
 * Supplies photo grid cells. Each cell loads the item's thumbnail path through Glide, or its full
 * photo path when there is no thumbnail. The thumbnail and the check image share one click
 * listener, and each is tagged with its position under R.id.position so the listener can find the
 * item. In multiple mode the check image reflects the item's selected flag; in single mode it is
 * hidden. Each cell's height is a third of the screen width minus 8.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.utils.DensityUtils;
import cn.sylalia.wifizone.utils.PhotoInfo;
import cn.sylalia.wifizone.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class AlbumPhotoAdapter extends ArrayAdapter<PhotoInfo> {

    private String TAG = "AlbumPhotoAdapter";
    private Context context;
    private List<PhotoInfo> mList;
    private View.OnClickListener listener;
    private boolean isMultiple = false;

    public AlbumPhotoAdapter(Context context, List<PhotoInfo> list, boolean isMultiple, View.OnClickListener listener) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.mList = list;
        this.context = context;
        this.isMultiple = isMultiple;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        // Reads mList directly, so the list passed to the constructor must not be null.
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_album_photo, parent, false);
            // Only fresh cells get the height; recycled cells keep the params they already have.
            setHeight(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        PhotoInfo photoInfo = getItem(position);
        String path = "";
        // A null item leaves the path empty, so Glide gets an empty path.
        if (photoInfo != null) {
            path = photoInfo.getThumbPath();
            if (StringUtils.isEmpty(path)) {
                path = photoInfo.getPhotoPath();
            }
        }

        // Reset to the placeholder first so a recycled cell does not show its previous photo while
        // loading.
        holder.ivThumb.setImageResource(R.mipmap.default_empty_icon);
        Glide.with(context).load(path).centerCrop().into(holder.ivThumb);
        // The shared listener reads this tag to know which position was clicked.
        holder.ivThumb.setTag(R.id.position, position);
        holder.ivThumb.setOnClickListener(listener);

        if (isMultiple) {
            // A selected value of 1 shows the check mark; any other value clears the image.
            if (photoInfo.getSelected() == 1) {
                holder.ivCheck.setImageResource(R.mipmap.frg_album_photo_check);
            } else {
                holder.ivCheck.setImageBitmap(null);
            }
            holder.ivCheck.setTag(R.id.position, position);
            holder.ivCheck.setOnClickListener(listener);
        } else {
            // The mode is fixed at construction, so the check image is never shown again for this
            // adapter.
            holder.ivCheck.setVisibility(View.GONE);
        }

        return convertView;
    }


    private void setHeight(View convertView) {
        int screenWidth = DensityUtils.getScreenW(context);
        // Example: a 1080 px wide screen gives 1080 / 3 - 8 = 352 px cells.
        int height = screenWidth / 3 - 8;
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

    }

    public static class ViewHolder {
        @Bind(R.id.frg_album_photo_thumb)
        public ImageView ivThumb;
        @Bind(R.id.frg_album_photo_check)
        public ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
