package cn.sylalia.wifizone.data.entity;

/**
 * 好友
 */
public class FriendModel {
    private String user_id;
    private String nick_name;
    private String head_img;
    private String introduce;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIntroduce() {
        return introduce;
    }
}
