/*
 * Holds one page of topic ids for the current user, with the newest topic id and an int flag
 * saying whether the end of the unread records was reached. Error fields come from BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.TopicIDModel;

import java.util.List;

public class MyTopicIDData extends BaseData {
	private int topic_update_id;// 最新话题id

	private int is_end;// 是否刷新到用户的未读记录底部

	/**
	 * Null until setContent is called.
	 */
	private List<TopicIDModel> content;// 话题id list

	public int getIs_end() {
		return is_end;
	}

	public void setIs_end(int is_end) {
		this.is_end = is_end;
	}

	public int getTopic_update_id() {
		return topic_update_id;
	}

	public void setTopic_update_id(int topic_update_id) {
		this.topic_update_id = topic_update_id;
	}

	public List<TopicIDModel> getContent() {
		return content;
	}

	public void setContent(List<TopicIDModel> content) {
		this.content = content;
	}

}
