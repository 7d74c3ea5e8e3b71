package cn.sylalia.wifizone.data.entity;

/**
 * 好友消息(好友请求), state 见 FriendMsgAdapter
 */
public class FriendMsgModel {
    private String user_id;
    private String nick_name;
    private String head_img;
    private int state;
    private String content;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }
}
