/*
 * Wraps a list of ChatImgModel entries under the field img; getImg returns null until setImg has
 * been called.
 */
package cn.sylalia.wifizone.data.entity;

import java.util.List;

public class ChatImageUrlModel {

    private List<ChatImgModel> img;

    public void setImg(List<ChatImgModel> img) {
        this.img = img;
    }

    public List<ChatImgModel> getImg() {
        return img;
    }
}
