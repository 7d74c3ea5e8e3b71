/*
 * Holds a folder name and a mutable list of pictures; getPhotoList returns the live list, so
 * callers add pictures to it directly.
 */
package cn.sylalia.wifizone.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures and the pictures in it.
 */
public class PhotoFolderInfo {

    private String folderName;
    /**
     * Starts empty and is never null, so a new folder reads as size 0, for example in
     * AlbumFolderAdapter.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();

    public PhotoFolderInfo(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }
}
