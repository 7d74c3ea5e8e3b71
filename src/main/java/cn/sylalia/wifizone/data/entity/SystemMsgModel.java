/*
 * Holds one system message as mutable fields: a message id, a user's id, nickname and avatar, a
 * time, action and return text, the circle, topic and post ids it points to, and the source image
 * and content. Each field has only a getter and a setter, and no method combines or checks them.
 */
package cn.sylalia.wifizone.data.entity;

public class SystemMsgModel {
    private int message_id;
    private String user_id;
    private String nick_name;
    private String head_img;
    /**
     * time is a long, whereas TopicModel and UserChatRecordModel keep their times in int fields;
     * copying from those widens the value, and copying back needs a cast that can truncate.
     */
    private long time;
    private String action_desc;
    private String return_content;

    /**
     * These three ids default to 0 until set, so a message that names no circle, topic or post
     * looks the same as one pointing at id 0.
     */
    private int circle_id;
    private int topic_id;
    private int post_id;//评论的id

    private String sour_img;//原画的图片
    private String sour_content;//原画的内容

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    public String getReturn_content() {
        return return_content;
    }

    public void setReturn_content(String return_content) {
        this.return_content = return_content;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getSour_img() {
        return sour_img;
    }

    public void setSour_img(String sour_img) {
        this.sour_img = sour_img;
    }

    public String getSour_content() {
        return sour_content;
    }

    public void setSour_content(String sour_content) {
        this.sour_content = sour_content;
    }
}
