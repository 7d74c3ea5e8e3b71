/*
 * A Serializable content holder with text, a list of images and a list of audio clips; any of the
 * three stays null when it is not filled.
 */
package cn.sylalia.wifizone.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题/回复/评论的内容: 文字, 图片, 语音
 */
public class ContentModel implements Serializable {
    private String text;
    private List<ImgModel> img;
    private List<AudioModel> audio;

    public String getText() {
        return text;
    }

    public List<ImgModel> getImg() {
        return img;
    }

    public List<AudioModel> getAudio() {
        return audio;
    }
}
