/*
 * Builds the folder lists for the picture picker. getThumbs first loads a map from picture id to
 * thumbnail file. getAllPhotoFolder then walks MediaStore's external images newest first and adds
 * each picture to the all-pictures folder and to the folder of its bucket. The same PhotoInfo
 * object sits in both lists, so selecting it in one shows in the other.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sylalia.wifizone.R;

/**
 * Reads the device's pictures from MediaStore.
 */
public class PhotoTools {

    /**
     * The pictures grouped by folder, newest first. The first folder always exists and holds
     * every picture.
     */
    public static List<PhotoFolderInfo> getAllPhotoFolder(Context context) {
        PhotoFolderInfo all = new PhotoFolderInfo(context.getString(R.string.widgets_album_all));
        // LinkedHashMap keeps folders in first-seen order, and rows come newest first, so rows A
        // in Camera, B in Screenshots, C in Camera give [all: A, B, C], [Camera: A, C],
        // [Screenshots: B].
        Map<String, PhotoFolderInfo> folders = new LinkedHashMap<>();
        // Loaded before the main query so each picture row finds its thumbnail with one map
        // lookup.
        Map<Long, String> thumbs = getThumbs(context);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the id, 1 the file path, 2 the
                // bucket name.
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path)) continue;
                String thumb = thumbs.get(cursor.getLong(0));
                // A picture with no thumbnail row gets "" rather than null.
                PhotoInfo info = new PhotoInfo(path, thumb == null ? "" : thumb);
                all.getPhotoList().add(info);
                String bucket = cursor.getString(2);
                PhotoFolderInfo folder = folders.get(bucket);
                if (folder == null) {
                    folder = new PhotoFolderInfo(bucket);
                    folders.put(bucket, folder);
                }
                folder.getPhotoList().add(info);
            }
            cursor.close();
        }
        List<PhotoFolderInfo> list = new ArrayList<>();
        list.add(all);
        list.addAll(folders.values());
        return list;
    }

    /**
     * Thumbnail files by picture id.
     */
    private static Map<Long, String> getThumbs(Context context) {
        Map<Long, String> thumbs = new HashMap<>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // When several thumbnail rows share a picture id, the last one read wins.
                thumbs.put(cursor.getLong(0), cursor.getString(1));
            }
            cursor.close();
        }
        return thumbs;
    }
}
