/*
 * Represents a topic post: its ids, praise count and flag, location text, comment count, author
 * avatar and nickname, phone model, timing values and a nested ContentModel. Plain getters and
 * setters cover the fields, except that the content getter creates an empty ContentModel when none
 * is stored, so callers can chain onto it without a null check. toString lists every field.
 */
package cn.sylalia.wifizone.data.entity;

import cn.sylalia.wifizone.data.BaseData;

public class TopicModel extends BaseData{
    private int topic_id;
    private int user_id;
    private int circle_id;
    private int praise;
    private int is_praise;
    private String address;
    private int all_comments_num;
    private String head_img;
    private String nick_name;
    private String phone_model;
    private int publish_time;
    private int replay_time;
    private int update_id;
    private ContentModel topic_content;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    /**
     * The praise flag is read and written as getIs_prase and setIs_prase although the field is
     * is_praise, and toString labels it is_prase, so callers must use the is_prase spelling.
     */
    public int getIs_prase() {
        return is_praise;
    }

    public void setIs_prase(int is_prase) {
        this.is_praise = is_prase;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAll_comments_num() {
        return all_comments_num;
    }

    public void setAll_comments_num(int all_comments_num) {
        this.all_comments_num = all_comments_num;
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

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getReplay_time() {
        return replay_time;
    }

    public void setReplay_time(int replay_time) {
        this.replay_time = replay_time;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    /**
     * Never returns null: if no content was set, or null was passed to setTopic_content, the first
     * call stores a fresh ContentModel and later calls return that same instance, so edits to it
     * stay in this topic.
     */
    public ContentModel getTopic_content() {
        if (topic_content == null) {
            topic_content = new ContentModel();
        }
        return topic_content;
    }

    public void setTopic_content(ContentModel topic_content) {
        this.topic_content = topic_content;
    }

    @Override
    public String toString() {
        // Reads topic_content directly rather than through its getter, so it prints null for a
        // topic whose content was never set or fetched, and it never creates one as a side effect.
        return "TopicModel{" +
                "topic_id=" + topic_id +
                ", user_id=" + user_id +
                ", circle_id=" + circle_id +
                ", praise=" + praise +
                ", is_prase=" + is_praise +
                ", address='" + address + '\'' +
                ", all_comments_num=" + all_comments_num +
                ", head_img='" + head_img + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", phone_model='" + phone_model + '\'' +
                ", publish_time=" + publish_time +
                ", replay_time=" + replay_time +
                ", update_id=" + update_id +
                ", topic_content=" + topic_content +
                '}';
    }
}
