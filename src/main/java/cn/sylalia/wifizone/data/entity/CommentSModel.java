/*
 * Holds one post with its content, author details and a list of CommentTModel replies, and is
 * Serializable so it can be passed on as a whole object graph. The reply list is created lazily:
 * getComment replaces a null list with a new empty ArrayList and stores it, so callers can add to
 * the returned list directly. toString reads the field, not the getter, so it shows comment=null
 * until getComment or setComment has run.
 */
package cn.sylalia.wifizone.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so if ContentModel or CommentTModel is not
 * Serializable, writing this object throws NotSerializableException.
 */
public class CommentSModel implements Serializable{

    private ContentModel post_content;
    private String address;
    private int post_id;
    private int user_id;
    private int post_comments_num;
    private int publish_time;
    private String head_img;
    private String nick_name;

    public ContentModel getPost_content() {
        return post_content;
    }

    public void setPost_content(ContentModel post_content) {
        this.post_content = post_content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * May hold null, either before first access or after setComment(null); getComment then puts a
     * new empty list in its place.
     */
    private List<CommentTModel> comment;

    private String phone_model;

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPost_comments_num() {
        return post_comments_num;
    }

    public void setPost_comments_num(int post_comments_num) {
        this.post_comments_num = post_comments_num;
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

    public List<CommentTModel> getComment() {
        // The new list is stored, so repeated calls return the same instance and items added
        // through one call are seen through the next.
        if (comment == null){
            comment = new ArrayList<>();
        }
        return comment;
    }

    public void setComment(List<CommentTModel> comment) {
        this.comment = comment;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    @Override
    public String toString() {
        return "CommentSModel{" +
                "post_content=" + post_content +
                ", address='" + address + '\'' +
                ", post_id=" + post_id +
                ", user_id=" + user_id +
                ", post_comments_num=" + post_comments_num +
                ", publish_time=" + publish_time +
                ", head_img='" + head_img + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", comment=" + comment +
                ", phone_model='" + phone_model + '\'' +
                '}';
    }
}
