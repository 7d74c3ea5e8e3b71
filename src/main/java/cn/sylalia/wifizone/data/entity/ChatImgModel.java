/*
 * Holds one chat image record: an original URL with its integer height and width, plus a thumbnail
 * URL, each with a plain setter and getter.
 */
package cn.sylalia.wifizone.data.entity;

public class ChatImgModel {
    /**
     * The int sizes default to 0 when never set, so a 0 cannot be told apart from a missing value;
     * ImgModel keeps the same sizes as Strings instead.
     */
    private int origin_height;
    private String origin_url;
    private int origin_width;
    private String thumb_url;

    public void setOrigin_height(int origin_height) {
        this.origin_height = origin_height;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setOrigin_width(int origin_width) {
        this.origin_width = origin_width;
    }

    public int getOrigin_height() {
        return origin_height;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public int getOrigin_width() {
        return origin_width;
    }
}
