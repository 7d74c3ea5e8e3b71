package cn.sylalia.wifizone.utils;

/**
 * A picture on the device: its file, its thumbnail file ("" if none) and whether it is selected
 * (1) or not (0).
 */
public class PhotoInfo {

    private String photoPath;
    private String thumbPath;
    private int selected;

    public PhotoInfo(String photoPath, String thumbPath) {
        this.photoPath = photoPath;
        this.thumbPath = thumbPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
