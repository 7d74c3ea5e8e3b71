/*
 * Read-only user id, nick name and head image strings; FriendModel and FriendMsgModel extend it
 * and add their own fields.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 圈子成员
 */
public class MemberUserModel {
    private String user_id;
    private String nick_name;
    private String head_img;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
