/*
 * Holds one reply to a post: its author, its text as a ContentModel, a comment id, a phone model
 * and a second set of user fields prefixed res_. All accessors store and return values unchanged,
 * and the class is Serializable, so ContentModel must be Serializable too for Java serialization
 * to succeed.
 */
package cn.sylalia.wifizone.data.entity;

import java.io.Serializable;

public class CommentTModel implements Serializable{

    private int user_id;
    private int publish_time;
    private String head_img;
    private String nick_name;
    private ContentModel comment_content;
    private int comment_id;
    private String phone_model;

    /**
     * The res_ fields mirror head_img, nick_name and user_id; res_user_id defaults to 0 and the
     * Strings to null when never set.
     */
    private String res_head_img;
    private String res_nick_name;
    private int res_user_id;

    public int getRes_user_id() {
        return res_user_id;
    }

    public void setRes_user_id(int res_user_id) {
        this.res_user_id = res_user_id;
    }

    public String getRes_nick_name() {
        return res_nick_name;
    }

    public void setRes_nick_name(String res_nick_name) {
        this.res_nick_name = res_nick_name;
    }

    public String getRes_head_img() {
        return res_head_img;
    }

    public void setRes_head_img(String res_head_img) {
        this.res_head_img = res_head_img;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public ContentModel getComment_content() {
        return comment_content;
    }

    public void setComment_content(ContentModel comment_content) {
        this.comment_content = comment_content;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    @Override
    public String toString() {
        // Prints the first seven fields only; res_head_img, res_nick_name and res_user_id are left
        // out, so a log line never shows them. comment_content is printed through its own
        // toString.
        return "CommentTModel{" +
                "user_id=" + user_id +
                ", publish_time=" + publish_time +
                ", head_img='" + head_img + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", comment_content=" + comment_content +
                ", comment_id=" + comment_id +
                ", phone_model='" + phone_model + '\'' +
                '}';
    }
}
