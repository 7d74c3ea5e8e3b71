/*
 * Holds a page of topic ids with a boolean end flag and the topic update id, plus the error fields
 * from BaseData. Here is_end is a boolean, while the other topic id holder uses an int.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.TopicIDModel;

import java.util.List;

/**
 * 
 * 话题消息返回实体
 *
 */
public class TopicIDData extends BaseData{
	/**
	 * 是否更新完毕
	 */
	private boolean is_end;
	/**
	 * 话题更新id
	 */
	private int topic_update_id;
	
	/**
	 * 话题id集合
	 */
	private List<TopicIDModel> content;

	
	
	/**
	 * The accessor is named is_end() rather than getIs_end(), while the setter follows the
	 * setIs_end pattern.
	 */
	public boolean is_end() {
		return is_end;
	}

	public void setIs_end(boolean is_end) {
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

	@Override
	public String toString() {
		// Leaves out the error_code inherited from BaseData.
		return "TopicIDData{" +
				"is_end=" + is_end +
				", topic_update_id=" + topic_update_id +
				", content=" + content +
				'}';
	}
}
