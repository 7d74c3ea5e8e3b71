/*
 * Binds each folder to a row view, reusing convertView when one is given, and loads the folder's
 * first photo path into the cover through Glide. A folder with a null or empty photo list shows no
 * cover and a count of 0.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.utils.PhotoFolderInfo;
import cn.sylalia.wifizone.utils.PhotoInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Folder rows of the album: the first picture as cover, the folder name and its picture count.
 */
public class AlbumFolderAdapter extends ArrayAdapter<PhotoFolderInfo> {

    public AlbumFolderAdapter(Context context, List<PhotoFolderInfo> list) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default text view.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row its layout params without attaching it
            // twice.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_album_folder_item, parent, false);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.album_folder_item_cover);
        TextView name = (TextView) convertView.findViewById(R.id.album_folder_item_name);
        TextView count = (TextView) convertView.findViewById(R.id.album_folder_item_count);

        PhotoFolderInfo folder = getItem(position);
        List<PhotoInfo> photos = folder.getPhotoList();
        // A null list counts as empty, so size is 0 and the count string still formats.
        int size = photos == null ? 0 : photos.size();
        name.setText(folder.getFolderName());
        count.setText(getContext().getString(R.string.widgets_album_count, size));
        // Only a non-empty folder gets a cover, and photos.get(0) is its first picture.
        if (size > 0) {
            Glide.with(getContext()).load(photos.get(0).getPhotoPath()).centerCrop().into(cover);
        } else {
            // On a recycled row this cancels any Glide load still bound to the cover and drops the
            // old image, so another folder's picture cannot appear here.
            Glide.clear(cover);
            cover.setImageDrawable(null);
        }
        return convertView;
    }
}
