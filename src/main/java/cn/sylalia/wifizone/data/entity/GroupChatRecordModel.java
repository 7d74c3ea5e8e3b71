/*
 * A read-only record of one chat entry: talk id, sender id, name, head, an int talk_time, and a
 * nested ChatModel that holds the type and payload.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 群聊历史记录中的一条
 */
public class GroupChatRecordModel {
    private int talk_id;
    private String user_id;
    private String name;
    private String head;
    /**
     * An int, so the time arrives as a number, not as formatted text.
     */
    private int talk_time;
    private ChatModel content;

    public int getTalk_id() {
        return talk_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public int getTalk_time() {
        return talk_time;
    }

    public ChatModel getContent() {
        return content;
    }
}
