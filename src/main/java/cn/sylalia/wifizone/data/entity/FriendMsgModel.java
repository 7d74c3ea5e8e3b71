/*
 * A member user with a request content text and a state; state is the only field with a setter, so
 * it can change after loading.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 好友消息(好友请求), state 见 FriendMsgAdapter
 */
public class FriendMsgModel extends MemberUserModel {
    private int state;
    private String content;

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
