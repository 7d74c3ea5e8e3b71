package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.ChatModel;

/**
 * 长连接推送的一条聊天消息(单聊与群聊)
 */
public class ChatData {
	private int talk_id;
	private String user_id;
	private int group_id;
	private String name;
	private String head;
	private int talk_time;
	private ChatModel content;
	private int undisturbed;

	public int getTalk_id() {
		return talk_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public int getGroup_id() {
		return group_id;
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

	public int getUndisturbed() {
		return undisturbed;
	}

}
