/*
 * Supplies thumbnail image views for a nine-grid of images, showing at most three when
 * isLimitImgNum is set. It reads the list held by NineGridAdapter and returns a count capped by
 * that flag. getUrl gives each item's thumbnail URL. Each grid cell gets an ImageView into which
 * Glide loads that URL, reusing the passed view when it is already an ImageView.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.sylalia.wifizone.data.entity.ImgModel;
import cn.sylalia.wifizone.widget.ninegrid.NineGridAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 微圈(动态)表格适配器
 */
public class ImgAdapter extends NineGridAdapter {

    private Context context;
    private boolean isLimitImgNum;

    private List<ImgModel> mList;

    public ImgAdapter(Context context, List list, boolean isLimitImgNum) {
        super(context, list);

        this.context = context;
        this.mList = list;
        this.isLimitImgNum = isLimitImgNum;
    }

    @Override
    public int getCount() {
        int len = 0;
        if (list == null) {
            len = 0;
        } else {
            // Example: five images with the flag set give a count of 3, so only positions 0 to 2
            // are requested; with the flag off, all five show.
            if (isLimitImgNum && list.size() > 3) {  //最多显示3张
                len = 3;
            } else {
                len = list.size();
            }
        }
        return len;
    }

    @Override
    public String getUrl(int position) {
        // Items must be ImgModel; a null list or a null item yields a null URL.
        return getItem(position) == null ? null : ((ImgModel) getItem(position)).getThumb_url();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view) {
        ImageView imageView = null;
        // A fresh ImageView is made when there is nothing to reuse or the passed view is of some
        // other type.
        if (view == null || !(view instanceof ImageView)) {
            imageView = new ImageView(context);
        } else {
            imageView = (ImageView) view;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background is fully transparent, so no colour shows around or behind the cropped
        // image.
        imageView.setBackgroundColor(Color.parseColor("#00000000"));

        Glide.with(context)
                .load(getUrl(i))
                .centerCrop()
                .into(imageView);

        return imageView;
    }
}
