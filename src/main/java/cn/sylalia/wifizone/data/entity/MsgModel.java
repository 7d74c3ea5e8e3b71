/*
 * A mutable row holder for type, id, unread count, head image, title, content and time, each with
 * a getter and a setter. update_id has only a getter, so no method outside the class can change it
 * once the row is loaded.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 消息中心的一行
 */
public class MsgModel {
    private int note_type;
    private int note_id;
    /**
     * The count has a setter, so a row can be updated in place after loading.
     */
    private int no_read_num;
    private String head_img;
    private String title;
    private String content;
    /**
     * An int, so the time is a number, not display text.
     */
    private int time;
    /**
     * With no setter this stays 0 unless the value is filled without one.
     */
    private int update_id;

    public int getNote_type() {
        return note_type;
    }

    public void setNote_type(int note_type) {
        this.note_type = note_type;
    }

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public int getNo_read_num() {
        return no_read_num;
    }

    public void setNo_read_num(int no_read_num) {
        this.no_read_num = no_read_num;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getUpdate_id() {
        return update_id;
    }
}
