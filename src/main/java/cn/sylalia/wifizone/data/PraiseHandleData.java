/*
 * Holds the reply to a praise action: the topic id, the new praise count, the topic's content, the
 * id of the user who posted the topic, and the user_time and php_used_time values. It extends
 * BaseData for the error fields and only stores what it is given.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.ContentModel;

/**
 * <p>	功能说明: 点赞返回的数据模型<br/><p/>
 */
public class PraiseHandleData extends BaseData{
	private int update_id;// 话题id
	private int praise_num;// 点赞数
	/**
	 * Null until setTopic_content is called.
	 */
	private ContentModel topic_content;// 话题内容
	private int topic_user_id;// 发此条话题的用户id
	private int user_time;
	/**
	 * The only double field here; the rest are ints or a model object.
	 */
	private double php_used_time;

	public PraiseHandleData() {
		super();
	}

	public void setUpdate_id(int update_id) {
		this.update_id = update_id;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}

	public void setTopic_content(ContentModel topic_content) {
		this.topic_content = topic_content;
	}

	public void setTopic_user_id(int topic_user_id) {
		this.topic_user_id = topic_user_id;
	}

	public void setUser_time(int user_time) {
		this.user_time = user_time;
	}

	public void setPhp_used_time(double php_used_time) {
		this.php_used_time = php_used_time;
	}

	public int getUpdate_id() {
		return update_id;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public ContentModel getTopic_content() {
		return topic_content;
	}

	public int getTopic_user_id() {
		return topic_user_id;
	}

	public int getUser_time() {
		return user_time;
	}

	public double getPhp_used_time() {
		return php_used_time;
	}

	@Override
	public String toString() {
		// Lists every field declared here but leaves out the error_code inherited from BaseData.
		return "PraiseHandleData{update_id=" + update_id + ", praise_num="
				+ praise_num + ", topic_content=" + topic_content
				+ ", topic_user_id=" + topic_user_id + ", user_time="
				+ user_time + ", php_used_time=" + php_used_time + "}";
	}

}
