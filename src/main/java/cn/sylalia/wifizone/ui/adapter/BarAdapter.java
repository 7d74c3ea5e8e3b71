/*
 * Supplies list rows for topics: the poster's head, name, address, comment and praise counts, and
 * the topic's text, images and voice clip. With an empty list it can instead offer one placeholder
 * row, so the row count, the view type and the layout all depend on whether the list is empty.
 * Rows are recycled through a ButterKnife-bound holder stored as the row's tag. Tapping an image
 * in a row's grid comes back to onItemClick, which reads the circle and topic ids left as tags on
 * the grid and opens ImageActivity.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.AudioModel;
import cn.sylalia.wifizone.data.entity.ContentModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.ui.ImageActivity;
import cn.sylalia.wifizone.widget.MyVoiceView;
import cn.sylalia.wifizone.widget.ninegrid.NineGridlayout;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BarAdapter extends ArrayAdapter<TopicModel> implements NineGridlayout.OnItemClickListerner{
    private Context context;
    private List<TopicModel> list;
    /**
     * When true, an empty list yields one placeholder row; when false, an empty list yields no
     * rows at all.
     */
    private boolean isShowEmptyView;

    public interface ViewType{
        int EMPTY = 0;
        int NARMOL = 1;
    }

    public BarAdapter(Context context, List<TopicModel> list, boolean isShowEmptyView) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
        this.isShowEmptyView = isShowEmptyView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position: every row is
        // EMPTY when there are no topics and NARMOL otherwise. ListView recycles rows only within
        // the same type, so a placeholder row is not handed back for a topic.
        return list.size() == 0? ViewType.EMPTY : ViewType.NARMOL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Example: no topics with isShowEmptyView true gives 1, the placeholder; no topics with
        // false gives 0; three topics give 3.
        return list.size() == 0 && isShowEmptyView ? 1 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if(convertView != null){
            mHolder = (ViewHolder) convertView.getTag();
        }else{
            if(getItemViewType(position) == ViewType.EMPTY) {
                // The placeholder layout gets no holder and no tag, because the binding below is
                // skipped while the list is empty.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_frg_bar_empty, parent, false);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_bar, parent, false);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            }
        }

        // Each field is set on both branches of its check, so a recycled row keeps no text, image
        // or visibility from the topic it showed before.
        if(list.size() != 0){
            TopicModel info = getItem(position);
            if(info != null){
                mHolder.txtName.setText(info.getNick_name());
                if(!TextUtils.isEmpty(info.getAddress())){
                    mHolder.txtAddress.setText(info.getAddress());
                }else {
                    mHolder.txtAddress.setText("");
                }
                mHolder.txtDiscuss.setText("" + info.getAll_comments_num());
                mHolder.txtPraise.setText("" + info.getPraise());

                if(!TextUtils.isEmpty(info.getHead_img())){
                    Glide.with(context)
                            .load(info.getHead_img())
                            .centerCrop()
                            .into(mHolder.imgHead);
                }else {
                    mHolder.imgHead.setImageResource(R.mipmap.default_head_icon);
                }

                ContentModel content = info.getTopic_content();
                if(content != null){
                    if(!TextUtils.isEmpty(content.getText())){
                        mHolder.txtContent.setVisibility(View.VISIBLE);
                        mHolder.txtContent.setText(content.getText());
                    }else {
                        mHolder.txtContent.setVisibility(View.GONE);
                    }

                    // The image area appears only when the content has at least one image. The
                    // circle and topic ids are stored on the grid under their own tag keys so that
                    // onItemClick can recover them from the tapped child's parent.
                    if((content.getImg() != null) && (content.getImg().size() > 0)){
                        mHolder.img_layout.setVisibility(View.VISIBLE);
                        ImgAdapter imgAdapter = new ImgAdapter(context, content.getImg(), true);
                        mHolder.imgs.setAdapter(imgAdapter);
                        mHolder.imgs.setTag(R.id.circle_id, Integer.valueOf(info.getCircle_id()));
                        mHolder.imgs.setTag(R.id.topic_id, Integer.valueOf(info.getTopic_id()));
                        mHolder.imgs.setOnItemClickListerner(this);
                        // The count label appears only above three images: for example, five
                        // images show the label with 5, while three show none.
                        if(content.getImg().size() > 3){
                            mHolder.img_num.setVisibility(View.VISIBLE);
                            mHolder.img_num.setText(String.format("共%d张", content.getImg().size()));
                        }else {
                            mHolder.img_num.setVisibility(View.GONE);
                        }
                    }else {
                        mHolder.img_layout.setVisibility(View.GONE);
                    }

                    List<AudioModel> audioModelList = content.getAudio();
                    // Only the first audio entry is used; its URL and length go to the voice view.
                    if((audioModelList != null) && !audioModelList.isEmpty() && (audioModelList.get(0) != null)){
                        mHolder.voice.setVisibility(View.VISIBLE);
                        mHolder.voice.setVoicePath(audioModelList.get(0).getUrl(), audioModelList.get(0).getSecond());
                    }else {
                        mHolder.voice.setVisibility(View.GONE);
                    }
                }else {
                    mHolder.txtContent.setVisibility(View.GONE);
                    mHolder.img_layout.setVisibility(View.GONE);
                    mHolder.voice.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // view.getParent() must be the grid that getView tagged, so the tapped view has to be a
        // direct child of it. The two ids and the tapped position become the extras CIRCLE_ID,
        // TOPIC_ID and POSITION.
        int circleID = (Integer) ((View)view.getParent()).getTag(R.id.circle_id);
        int topicID = (Integer) ((View)view.getParent()).getTag(R.id.topic_id);
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("CIRCLE_ID", circleID);
        intent.putExtra("TOPIC_ID", topicID);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    static class ViewHolder {
        @Bind(R.id.item_frg_index_head)
        CircleImageView imgHead;
        @Bind(R.id.item_frg_index_name)
        TextView txtName;
        @Bind(R.id.item_frg_index_address)
        TextView txtAddress;
        @Bind(R.id.item_frg_index_discuss)
        TextView txtDiscuss;
        @Bind(R.id.item_frg_index_praise)
        TextView txtPraise;
        @Bind(R.id.item_frg_index_content)
        TextView txtContent;
        @Bind(R.id.item_frg_index_voice)
        MyVoiceView voice;
        @Bind(R.id.item_frg_index_imgs)
        NineGridlayout imgs;
        @Bind(R.id.item_frg_index_imgs_num)
        TextView img_num;
        @Bind(R.id.item_frg_index_imgs_layout)
        FrameLayout img_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
