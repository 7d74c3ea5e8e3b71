/*
 * Records one chat entry: a talk id, user id, time, a ChatModel content object, a group id and an
 * undisturbed flag, each kept in its own field with a getter and setter.
 */
package cn.sylalia.wifizone.data.entity;

public class UserChatRecordModel {
    private int talk_id;
    private String user_id;
    private int talk_time;
    private ChatModel content;
    private int group_id;
    private int undisturbed;

    public int getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(int talk_id) {
        this.talk_id = talk_id;
    }

    public int getTalk_time() {
        return talk_time;
    }

    public void setTalk_time(int talk_time) {
        this.talk_time = talk_time;
    }

    /**
     * Unlike TopicModel's content getter, this returns the stored ChatModel as is, so it is null
     * until setContent is called.
     */
    public ChatModel getContent() {
        return content;
    }

    public void setContent(ChatModel content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getUndisturbed() {
        return undisturbed;
    }

    public void setUndisturbed(int undisturbed) {
        this.undisturbed = undisturbed;
    }
}
