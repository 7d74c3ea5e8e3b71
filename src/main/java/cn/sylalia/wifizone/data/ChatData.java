/*
 * Adds a group id and an undisturbed value to the inherited chat record fields; neither has a
 * setter.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.GroupChatRecordModel;

/**
 * 长连接推送的一条聊天消息(单聊与群聊)
 */
public class ChatData extends GroupChatRecordModel {
	private int group_id;
	private int undisturbed;

	public int getGroup_id() {
		return group_id;
	}

	public int getUndisturbed() {
		return undisturbed;
	}
}
