/*
 * Serializable page of comments on one topic, extending BaseData. It carries circle_id and
 * topic_id to identify the topic, update_id, is_end and user_time as paging values, the
 * all_comments_num total and the CommentSModel list, and toString prints all of them.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.CommentSModel;

import java.io.Serializable;
import java.util.List;

public class DiscussData extends BaseData implements Serializable {

	private int update_id;
	private int circle_id;
	private int is_end;
	/**
	 * A separate total that is not derived from content, so it can differ from the list size.
	 */
	private int all_comments_num;
	private int topic_id;
	private int user_time;
	/**
	 * For Java serialization to succeed, the list and every CommentSModel in it must be
	 * serializable too.
	 */
	private List<CommentSModel> content;

	public int getUpdate_id() {
		return update_id;
	}

	public void setUpdate_id(int update_id) {
		this.update_id = update_id;
	}

	public int getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(int circle_id) {
		this.circle_id = circle_id;
	}

	public int getIs_end() {
		return is_end;
	}

	public void setIs_end(int is_end) {
		this.is_end = is_end;
	}

	public int getAll_comments_num() {
		return all_comments_num;
	}

	public void setAll_comments_num(int all_comments_num) {
		this.all_comments_num = all_comments_num;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public int getUser_time() {
		return user_time;
	}

	public void setUser_time(int user_time) {
		this.user_time = user_time;
	}

	public List<CommentSModel> getContent() {
		return content;
	}

	public void setContent(List<CommentSModel> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// Prints content through the list's own toString, which in turn calls toString on each
		// CommentSModel.
		return "DiscussData{" + "update_id=" + update_id + ", circle_id="
				+ circle_id + ", is_end=" + is_end + ", all_comments_num="
				+ all_comments_num + ", topic_id=" + topic_id + ", user_time="
				+ user_time + ", content=" + content + '}';
	}
}
