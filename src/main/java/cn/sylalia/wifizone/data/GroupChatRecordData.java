/*
 * Chat history for one group: group_id, last_talk_id and the GroupChatRecordModel list in
 * talk_content. Unlike most data classes here it does not extend BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.GroupChatRecordModel;

import java.util.List;

public class GroupChatRecordData {

	private int group_id;
	private int last_talk_id;
	private List<GroupChatRecordModel> talk_content;

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getLast_talk_id() {
		return last_talk_id;
	}

	public void setLast_talk_id(int last_talk_id) {
		this.last_talk_id = last_talk_id;
	}

	public List<GroupChatRecordModel> getTalk_content() {
		return talk_content;
	}

	public void setTalk_content(List<GroupChatRecordModel> talk_content) {
		this.talk_content = talk_content;
	}

}
