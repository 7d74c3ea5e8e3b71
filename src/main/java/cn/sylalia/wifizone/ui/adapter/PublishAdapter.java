/*
 * Backs a grid of picked image paths for publishing, with at most nine cells. While fewer than
 * nine paths are held, the last cell shows an add image instead of a path. Every other cell shows
 * its image and a delete button that removes that path from the shared list and redraws the grid.
 * Each newly inflated cell is given a height of a quarter of the screen width minus 18, so a width
 * of 1080 gives 252, and recycled cells keep that height.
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

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 功能描述：发布页GridView的适配器
 */
public class PublishAdapter extends ArrayAdapter<String> {
    private String TAG = PublishAdapter.class.getSimpleName();
    /**
     * The same list given to ArrayAdapter; clickDelete removes from it directly, so the caller's
     * list shrinks as well.
     */
    private List<String> mList;
    private Context context;
    
    public PublishAdapter(Context context, List<String> mList) {
        super(context, android.R.layout.simple_list_item_1, mList);
        this.context = context;
        this.mList = mList;
    }
    
    @Override
    public int getCount() {
        // Adds one cell for the add image until nine paths are held: 3 paths give 4 cells, while 9
        // or more give 9 cells and no add cell.
        return mList.size() < 9 ? (mList.size() + 1) : 9;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        if (convertView != null) {
            //如果是回收利用旧的View，则，直接从tag中获取Holder对象
            holder = (ViewHolder) convertView.getTag();
        } else {
            //如果为新的View，则直接加载item布局文件
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_publish, parent, false);
            //设置高度
            setHeight(convertView);
            //并构造一个Holder对象，并用ButterKnife进行注入
            holder = new ViewHolder(convertView);
            //然后为convertView设置tag
            convertView.setTag(holder);
        }
        
        //如果当前位置是最后一个，而且集合的长度小于9的时候
        if (position == getCount() - 1 && mList.size() < 9) {
            // The add cell exists only while mList has fewer than 9 paths; with 3 paths it is
            // position 3. Its image is a drawable resource loaded through Glide.
            Glide.with(context).load(R.mipmap.frg_published_add).centerCrop().into(holder.img);
            //隐藏删除按钮
            holder.delete.setVisibility(View.GONE);
        } else {
            // Here position is below mList.size(), so getItem returns a real path.
            String path = getItem(position);//获取数据项
            //设置图片
            Glide.with(context).load(path).centerCrop().into(holder.img);
            //显示删除按钮
            holder.delete.setVisibility(View.VISIBLE);
            //添加监听器
            holder.delete.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every bind, so a recycled cell deletes the position it
                // shows now, captured from the final parameter.
                @Override
                public void onClick(View view) {
                    //删除当前位置的数据项并刷新
                    clickDelete(position);
                }
            });
        }
        
        
        return convertView;
    }
    
    /**
     * 功能描述：设置Item的高度
     */
    private void setHeight(View convertView) {
        //获取屏幕的宽度
        int screenWidth = DensityUtils.getScreenW(context);
        //对屏幕的宽度做四等分并减去18得到item的高度
        int height = screenWidth / 4 - 18;
        //为convertView设置布局参数，宽度填满父布局
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
    
    /**
     * 功能描述：用以处理删除的动作，删除位置为position的数据项并刷新
     */
    public void clickDelete(int position) {
        // Positions at or past the list size, such as the add cell, are ignored. Removing shifts
        // later paths down by one, and notifyDataSetChanged rebinds the cells so their listeners
        // capture the new positions.
        if (position < mList.size()) {
            mList.remove(position);
            this.notifyDataSetChanged();
        }
    }
    
    
    /**
     * 功能描述：用以优化Item的ViewHoleder
     */
    static class ViewHolder {
        
        @Bind(R.id.frg_pulished_item)
        public ImageView img;
        
        @Bind(R.id.frg_published_item_delete)
        public View delete;
        
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
