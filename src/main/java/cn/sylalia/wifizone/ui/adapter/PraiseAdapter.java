/*
 * Shows the avatars of the people who praised something, followed by one cell holding the total
 * count. getCount caps the cells at seven. getView decides for each position whether to show an
 * avatar or the count, using a single row layout in which it swaps which of the two views is
 * visible.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.PraiseModel;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功能描述：点赞列表条目的适配器
 */
public class PraiseAdapter extends ArrayAdapter<PraiseModel> {
    /**
     * Cell cap. With fewer than 7 entries there is one avatar per entry plus the count cell, so 4
     * entries give 5 cells. With 7 or more there are 7 cells: 6 avatars and the count.
     */
    private static final int NUMBER = 7;
    //存放点赞所有人的集合
    private List<PraiseModel> list;
    private Context context;
    
    public PraiseAdapter(Context context, List<PraiseModel> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
    }
    
    @Override
    public int getCount() {
        return list.size() < NUMBER ? list.size() + 1 : NUMBER;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        ImgHolder holder;
        if (convertView != null) {
            //如果是回收利用旧的View，则，直接从tag中获取Holder对象
            holder = (ImgHolder) convertView.getTag();
        } else {
            //如果为新的View，则直接加载item布局文件
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_praise, parent, false);
            //并构造一个Holder对象，并用ButterKnife进行注入
            holder = new ImgHolder(convertView);
            //然后为convertView设置tag
            convertView.setTag(holder);
        }
        
        // The count cell is the last cell: position list.size() when the list is short, and
        // position 6 once the cap applies. With 4 entries, position 4 shows the count; with 10,
        // positions 0 to 5 are avatars and position 6 shows 10.
        if (position != 6 && position != list.size()) {
            // Both visibilities are set on every bind, because a recycled view may last have been
            // the count cell.
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mTxt.setVisibility(View.GONE);
            PraiseModel imgEntity = getItem(position);
            //加载用户头像
            if (!TextUtils.isEmpty(imgEntity.getHead_img())) {
                Glide.with(context).load(imgEntity.getHead_img()).centerCrop().into(holder.mImg);
            } else {
                // Without a URL the default icon is set, so a recycled cell does not keep the
                // previous person's avatar.
                holder.mImg.setImageResource(R.mipmap.default_head_icon);
            }
        } else {
            holder.mImg.setVisibility(View.GONE);
            holder.mTxt.setVisibility(View.VISIBLE);
            // Shows the full list size, not just the number of avatars drawn.
            holder.mTxt.setText(list.size() + "");
        }
        
        return convertView;
    }
    
    
    /**
     * 功能描述：ViewHolder使用butterknife优化处理
     */
    static class ImgHolder {
        
        @Bind(R.id.item_frg_praise_head)
        CircleImageView mImg;
        
        @Bind(R.id.frg_praise_number)
        TextView mTxt;
        
        ImgHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
