/*
 * Holds one image as four Strings: original and thumbnail URLs plus original height and width. The
 * only constructor takes the original URL, so no no-arg constructor exists. The class is
 * Serializable, and toString labels its output ImgEntity rather than ImgModel.
 */
package cn.sylalia.wifizone.data.entity;

import java.io.Serializable;

/**
 * 独立的图片实体
 */
public class ImgModel implements Serializable{

    /**
     * Sizes are Strings here while ChatImgModel keeps them as ints, so a value from one cannot be
     * assigned to the other without conversion.
     */
    private String origin_height;
    private String origin_url;
    private String thumb_url;
    private String origin_width;

    /**
     * The other three fields start as null until their setters are called.
     */
    public ImgModel(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getOrigin_height() {
        return origin_height;
    }

    public void setOrigin_height(String origin_height) {
        this.origin_height = origin_height;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getOrigin_width() {
        return origin_width;
    }

    public void setOrigin_width(String origin_width) {
        this.origin_width = origin_width;
    }

    @Override
    public String toString() {
        return "ImgEntity{" +
                "origin_height='" + origin_height + '\'' +
                ", origin_url='" + origin_url + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", origin_width='" + origin_width + '\'' +
                '}';
    }
}
