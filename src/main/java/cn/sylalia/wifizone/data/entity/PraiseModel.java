/*
 * A mutable pair of user id and head image; unlike in MemberUserModel, the user id here is an int,
 * not a string.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 点赞的用户
 */
public class PraiseModel {
    private int user_id;
    private String head_img;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
